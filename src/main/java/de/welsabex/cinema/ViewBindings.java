/*
 * Static helpers that set up Android views from bound values: RecyclerView adapters, layout
 * managers and decorations, Glide image loading, map setup, search and refresh listeners, HTML
 * text, visibility and clipboard copying. The helpers keep no state of their own. Anything that
 * lasts between calls lives in the views, such as the adapter and item decorations already
 * attached to a RecyclerView. The event helpers turn widget callbacks into onNext calls on rx
 * PublishSubjects, so subscribers elsewhere receive each user action. Image loading runs through
 * post on the view and map setup runs in the getMapAsync callback, so both finish after the helper
 * has returned.
 */
package de.welsabex.cinema;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import de.welsabex.cinema.recyclerview.DividerDecoration;
import de.welsabex.cinema.recyclerview.NonScrollableLinearLayoutManager;
import de.welsabex.cinema.recyclerview.SpacingDecoration;

import film.at.em.R;

import java.util.ArrayList;
import java.util.List;

import rx.Single;

public class ViewBindings {

    /**
     * A new DataBindingAdapter replaces the current one when diff is true or no adapter is set
     * yet. When diff is false and an adapter already exists, that adapter and its list stay in
     * place and items is ignored. If items is an ObservableList, the new adapter registers its own
     * callback on it, so later edits to the list reach the RecyclerView without another call.
     */
    public static void setAdapter(final RecyclerView recyclerView, final List items, int layoutId, boolean diff, boolean divider) {
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (diff || adapter == null) {
			// 11 is the id of the binding variable each row item is bound to
			final DataBindingAdapter dataBindingAdapter = new DataBindingAdapter(items, layoutId, 11);
			recyclerView.setAdapter(dataBindingAdapter);
        }

		// Only with the list's first adapter, so a binding that runs again adds no second divider.
		if (divider && adapter == null) {
			recyclerView.addItemDecoration(new DividerDecoration(recyclerView.getContext()));
		}
    }

    public static void setFixedSize(RecyclerView recyclerView, boolean fixedSize) {
        recyclerView.setHasFixedSize(fixedSize);
    }

    /**
     * The layout manager is replaced on every call, but the divider is added on top of any
     * decorations already attached. reverseLayout is false in both branches, so items run from
     * start to end in the given orientation.
     */
    public static void setLinearLayout(RecyclerView recyclerView, int orientation, boolean divider, boolean disableScrolling) {
        final LinearLayoutManager layoutManager;
        if (disableScrolling) {
            layoutManager = new NonScrollableLinearLayoutManager(recyclerView.getContext(), orientation, false);
        } else {
            layoutManager = new LinearLayoutManager(recyclerView.getContext(), orientation, false);

        }
        recyclerView.setLayoutManager(layoutManager);
        if (divider) {
			final DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), orientation);
			recyclerView.addItemDecoration(itemDecoration);
		}
    }

    /**
     * Makes a vertical grid with spanCount columns, where each item takes one cell.
     */
    public static void setGridLayout(RecyclerView recyclerView, int spanCount) {
        final GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
    }

	public static void addSpacingDecoration(RecyclerView recyclerView, float space, boolean includeEdge) {
        // space is cut to an int toward zero, so 7.8 becomes 7 before it reaches
        // SpacingDecoration.
        recyclerView.addItemDecoration(new SpacingDecoration((int) space, includeEdge));
    }

    public static void loadImage(ImageView imageView, String url, Drawable placeholder, Drawable fallback) {
        // A null url shows the fallback drawable at once and never starts a Glide request.
        if (url == null) {
            imageView.setImageDrawable(fallback);
            return;
        }

        RequestOptions requestOptions = new RequestOptions();
        if (placeholder != null) {
            requestOptions.fallback(placeholder);
        }
        if (fallback != null) {
            requestOptions.placeholder(fallback).fallback(fallback);
        }

        // post runs the load later on the view's UI thread. This lets the width read in
        // loadImageUrl be the laid-out width rather than zero.
        imageView.post(() -> loadImageUrl(url, imageView, requestOptions));
    }

    private static void loadImageUrl(String url, ImageView imageView, RequestOptions requestOptions) {
        // the image service scales on demand, so request half of the view's width
        String adjustedUrl = url.contains("example-image-service") ? (url + "&width=" + imageView.getWidth() / 2) : url;
        // Example: a matching url in a view 600 pixels wide gets &width=300 appended. Integer
        // division drops the remainder, so a width of 601 also gives 300.
        com.bumptech.glide.Glide.with(imageView.getContext())
                .load(adjustedUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Builds a vertical grid and adds a decoration. Every item gets top and right spacing, and
     * left spacing only when its adapter position is not a multiple of spanCount.
     */
    public static void setGridLayoutWithSpacing(RecyclerView recyclerView, int spanCount, float spacing, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        final Context context = recyclerView.getContext();
        final GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
        if (spanSizeLookup != null) {
            layoutManager.setSpanSizeLookup(spanSizeLookup);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                outRect.top = (int) spacing;
                // Example: with spanCount 3 and spacing 8, positions 0, 3 and 6 get left 0 and all
                // others get left 8. A view without an adapter position (-1) gives -1 % 3 = -1, so
                // it also gets left spacing.
                outRect.left = (position % spanCount != 0) ? (int) spacing : 0;
                outRect.right = (int) spacing;
            }
        });
    }

    /**
     * Acts on every scroll event when the manager is a LinearLayoutManager, which includes
     * GridLayoutManager as a subclass. It emits the current item count once the last visible
     * position comes within threshold of the end.
     */
    public static void addLoadMoreListener(RecyclerView recyclerView, final rx.subjects.PublishSubject<Integer> loadMore, final int threshold) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    int itemCount = linearLayoutManager.getItemCount();
                    // Example: with threshold 5 and 20 items, seeing position 16 emits 20, since
                    // 16 + 5 > 20. Every further scroll while this still holds emits 20 again.
                    if (lastVisibleItemPosition + threshold > itemCount) {
                        loadMore.onNext(itemCount);
                    }
                }
            }
        });
    }

    public static void setMapLocation(MapView mapView, final OnMapReadyCallback callback, final String title, double latitude, double longitude, float zoom, Drawable markerIconDrawable, boolean showMapToolbar) {
        // All map work happens in the getMapAsync callback, so this returns before the style,
        // camera or marker are applied.
        mapView.getMapAsync(googleMap -> applyMapOptions(title, callback, latitude, longitude, zoom, markerIconDrawable, showMapToolbar, googleMap));
    }

    private static void applyMapOptions(String title, OnMapReadyCallback callback, double latitude, double longitude, float zoom, Drawable markerIconDrawable, boolean showMapToolbar, GoogleMap googleMap) {
        if (title != null) {
            // MapStyleOptions reads its argument as a style JSON string. A null title keeps the
            // map's default style.
            final MapStyleOptions options = new MapStyleOptions(title);
            googleMap.setMapStyle(options);
        }

        if (callback != null) {
            // The caller's callback runs before the camera move below, so any camera position it
            // sets is replaced by moveCamera.
            callback.onMapReady(googleMap);
        }

        LatLng cinemaLocation = new LatLng(latitude, longitude);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cinemaLocation, zoom));

        // Only a BitmapDrawable produces a marker. Any other drawable type adds no marker at all.
        if (markerIconDrawable != null && markerIconDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) markerIconDrawable).getBitmap();
            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap);
            googleMap.addMarker(new MarkerOptions()
                    .position(cinemaLocation)
                    .icon(icon));
        }

        googleMap.getUiSettings().setMapToolbarEnabled(showMapToolbar);
    }

    public static void setSuggestions(FloatingSearchView searchView, List<? extends SearchSuggestion> items) {
        // Because of the copy, later changes to items do not change the list already handed to the
        // search view.
        searchView.swapSuggestions(new ArrayList<>(items));
    }

    public static void setViewPagerWithIndicator(ViewPager pager, PagerAdapter adapter, me.relex.circleindicator.CircleIndicator indicator) {
        // A null pager does nothing. The indicator is attached only after the adapter has been set
        // on the pager.
        if (pager != null) {
            pager.setAdapter(adapter);
            if (indicator != null) {
                indicator.setViewPager(pager);
            }
        }
    }

    public static void setOnQueryChange(FloatingSearchView view, final rx.subjects.PublishSubject<CharSequence> query) {
        view.setOnQueryChangeListener((oldQuery, newQuery) -> notifyQueryChange(query, oldQuery, newQuery));
    }

    private static void notifyQueryChange(rx.subjects.PublishSubject<CharSequence> query, String oldQuery, String newQuery) {
        // Only the new query is forwarded, and oldQuery is dropped.
        query.onNext(newQuery);
    }

    /**
     * Either subject may be null. A null subject only skips its own emission, while the keyboard
     * and focus handling in onSuggestionClicked still run.
     */
    public static void setOnSearchListener(final FloatingSearchView view, final rx.subjects.PublishSubject<SearchSuggestion> onSuggestion, final rx.subjects.PublishSubject<String> query, final boolean hideKeyboardOnSearch) {
        view.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                if (onSuggestion != null) {
                    onSuggestion.onNext(searchSuggestion);
                    // Suggestions are cleared only when a suggestion subject is present.
                    view.clearSuggestions();
                }

                if (hideKeyboardOnSearch) {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }

                // Focus is cleared on every suggestion click, whatever the flags and subjects are.
                view.clearSearchFocus();
            }

            @Override
            public void onSearchAction(String s) {
                if (query != null) {
                    query.onNext(s);
                }
            }
        });
    }

    public static void setMenuItemClickListener(FloatingSearchView view, final rx.subjects.PublishSubject<Integer> menuItemSelected) {
        view.setOnMenuItemClickListener(item -> emitMenuItemId(menuItemSelected, item));
    }

    private static void emitMenuItemId(rx.subjects.PublishSubject<Integer> menuItemSelected, MenuItem item) {
        menuItemSelected.onNext(item.getItemId());
    }

    public static void setupTabsWithPager(TabLayout tabLayout, ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
    }

	public static void setSearchQueryListeners(SearchView view, final rx.subjects.PublishSubject<CharSequence> onSubmit, final rx.subjects.PublishSubject<CharSequence> onChange) {
        view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled by the subject. With no subject,
                // false lets SearchView apply its default handling.
                if (onSubmit != null) {
                    onSubmit.onNext(query);
                    return true;
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (onChange != null) {
                    onChange.onNext(newText);
                    return true;
                }
                return false;
            }
        });
    }

	@SuppressWarnings("deprecation")
    public static void setHtmlText(TextView textView, String html) {
		// A null html clears the text rather than passing null to Html.fromHtml. The one-argument
		// fromHtml is deprecated, which is what the suppression covers.
		if (html == null) {
			textView.setText("");
		} else {
			textView.setText(Html.fromHtml(html));
		}
    }

    public static void setRefreshListener(SwipeRefreshLayout layout, final rx.subjects.PublishSubject<Void> onRefresh) {
        // With no subject, the layout keeps whatever refresh listener it already had.
        if (onRefresh == null) {
            return;
        }
        layout.setOnRefreshListener(() -> emitRefresh(onRefresh));
    }

    private static void emitRefresh(rx.subjects.PublishSubject<Void> onRefresh) {
        // A Void subject can only carry null, so the emission itself is the signal.
        onRefresh.onNext(null);
    }

    public static void setNavigationClickListener(Toolbar toolbar, View.OnClickListener onClickListener) {
        // A null listener leaves any existing navigation click handler in place.
        if (onClickListener != null) {
            toolbar.setNavigationOnClickListener(onClickListener);
        }
    }

    /**
     * Visibility is set from visibilityInit right away. It is then overwritten on the main thread
     * by the Single's value when that arrives. A Single emits at most once, so later changes need
     * another call.
     */
    public static void bindVisibility(View view, Single<Boolean> isVisibleStream, boolean visibilityInit) {
        view.setVisibility(visibilityInit ? View.VISIBLE : View.GONE);
        if (isVisibleStream == null) {
            return;
        }

        isVisibleStream.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(isVisible -> setVisibilityFlag(view, isVisible));
    }

    private static void setVisibilityFlag(View view, Boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public static void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    public static void setCopyOnClick(TextView tv,boolean copyClipBoard){
    	// With false no listener is set, and any earlier click listener stays.
    	if(copyClipBoard){
			tv.setOnClickListener(click -> copyTextToClipboard(tv, click));
		}
	}

	private static void copyTextToClipboard(TextView tv, View click) {
		// The application context supplies both the clipboard service and the toast. The clip is
		// labelled with the app_name string and holds the text shown at click time, not the text
		// shown at binding time.
		Context context = tv.getContext().getApplicationContext();
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText(context.getString(R.string.app_name),tv.getText().toString());
		clipboard.setPrimaryClip(clip);
		Toast.makeText(context, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
	}

}
