/*
 * Binds one movie row of a cinema's programme: poster, title and genres, a nested list of
 * showtimes, and a tap on the root that opens the movie. There are two observable slots, 0 for the
 * movie and 1 for its ObservableList of times. executeBindings re-registers slot 1 on every pass,
 * so it always follows the current movie's list. A change of the movie (0x1) or a full rebind
 * (0x4) refreshes everything. A change of the times list alone (0x2) only rebinds the nested list.
 * The click listener and the nested list's layout are set once, on the full rebind.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.welsabex.cinema.ViewBindings;
import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.moviedetail.Labeled;
import de.welsabex.cinema.moviedetail.MovieViewModel;

import film.at.em.R;

/**
 * Binding of item_cinema_movie: one movie of a cinema's programme with poster, title, genres and
 * its times on the chosen day. A tap opens the movie. Dirty bits: 0x1 item, 0x2 times, 0x4 full
 * rebind.
 */
public class ItemCinemaMovieBinding extends ViewDataBinding implements ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    public final ImageView posterImage;
    public final AppCompatTextView titleText;
    public final AppCompatTextView genresText;
    public final RecyclerView timesList;
    private MovieViewModel mItem;
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public ItemCinemaMovieBinding(DataBindingComponent bindingComponent, View root) {
        // Five tagged slots: root 0, poster 1, title 2, genres 3, times 4.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.posterImage = (ImageView) bindings[1];
        this.posterImage.setTag(null);
        this.titleText = (AppCompatTextView) bindings[2];
        this.titleText.setTag(null);
        this.genresText = (AppCompatTextView) bindings[3];
        this.genresText.setTag(null);
        this.timesList = (RecyclerView) bindings[4];
        this.timesList.setTag(null);
        setRootTag(root);
        mCallback1 = new ItemClickListener(this, 1);
        // This replaces the initial all-bits value with 0x4, so the first bind runs every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (11 == variableId) {
            setItem((MovieViewModel) variable);
            return true;
        }
        return false;
    }

    public void setItem(MovieViewModel Item) {
        // Slot 0 now watches the new movie, and slot 1 is re-pointed at its list during the next
        // executeBindings.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 is the item, 1 its times; only whole-object changes count.
        if (fieldId == 0 && (localFieldId == 0 || localFieldId == 1)) {
            synchronized(this) {
                    // Example: a change in the times list arrives with localFieldId 1, so 0x2 is
                    // set. Then 0x2 & 0x7 is non-zero, so the list is re-registered and rebound,
                    // while 0x2 & 0x5 is 0, so the poster and texts are left alone.
                    mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MovieViewModel item = mItem;
        String itemTitle = null;
        String itemPosterUrl = null;
        String itemGenresText = null;
        ObservableList<Labeled> itemItems = null;
        if ((dirtyFlags & 0x7L) != 0) {
            if (item != null) {
                // Title, poster and genres are read only when the movie changed or a full rebind
                // is due, not when only its times changed.
                if ((dirtyFlags & 0x5L) != 0) {
                    itemTitle = item.getTitle();
                    itemPosterUrl = item.getPosterUrl();
                    itemGenresText = item.getGenresText();
                }
                // The public items field is read directly on every dirty pass, so the list
                // registered below is always the current movie's.
                itemItems = item.items;
            }
            // Runs even for a null item, and then passes null so that no old list remains observed
            // in slot 1.
            updateRegistration(1, itemItems);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
            // Set up once with fixed arguments, before any adapter is attached.
            ViewBindings.setLinearLayout(this.timesList, 0, false, false);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindings.loadImage(this.posterImage, itemPosterUrl, (Drawable) null, getDrawableFromResource(this.posterImage, R.drawable.ic_movie));
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
            TextViewBindingAdapter.setText(this.genresText, itemGenresText);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // a recycled row gets the new movie's times: the adapter is replaced, not kept
            ViewBindings.setAdapter(this.timesList, itemItems, R.layout.item_time, (dirtyFlags & 0x5L) != 0, false);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The position argument is not used. Does nothing while no movie is set.
        MovieViewModel item = mItem;
        if (item != null) {
            item.openMovie();
        }
    }
}
