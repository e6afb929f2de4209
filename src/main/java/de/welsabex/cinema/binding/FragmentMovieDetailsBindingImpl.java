/*
 * Binds the movie-details screen to a MovieDetailViewModel: header image, title, description,
 * trailer button, favorite checkbox, cast, media, related movies, days and show-time lists, plus
 * two included layouts for stats and reviews that receive the same model. Setters and observer
 * callbacks only set bits in mDirtyFlags and request a rebind; executeBindings takes and clears
 * the bits under the lock, derives visibility, and updates only the views tied to those bits
 * before running the included bindings. Clicks come back through onItemClick, and the favorite
 * checkbox writes its state back to the model through an inverse listener.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import de.welsabex.cinema.ViewBindings;
import de.welsabex.cinema.ViewVisibility;
import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.showtimes.viewmodel.CinemaGroupViewModel;
import de.welsabex.cinema.moviedetail.ActorViewModel;
import de.welsabex.cinema.moviedetail.DayViewModel;
import de.welsabex.cinema.moviedetail.ViewModel;
import de.welsabex.cinema.moviedetail.MovieDetailViewModel;

import film.at.em.R;

import java.util.List;

public class FragmentMovieDetailsBindingImpl extends FragmentMovieDetailsBinding implements ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 25 is the size of the view array; the include entry puts the stats and reviews layouts
        // inside the view at index 4, at indexes 19 and 20.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(
            4
            , new String[] {"view_movie_stats", "view_movie_reviews"}
            , new int[] {19, 20}
            , new int[] {R.layout.view_movie_stats, R.layout.view_movie_reviews});
        // Views that have an id but no binding expression are mapped by id to indexes 21 to 24.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 21);
        sViewsWithIds.put(R.id.collapsing_toolbar, 22);
        sViewsWithIds.put(R.id.expandable_text, 23);
        sViewsWithIds.put(R.id.expand_collapse, 24);
    }
    private final CoordinatorLayout mboundView0;
    private final ImageView mboundView1;
    private final ProgressBar mboundView10;
    private final AppCompatTextView mboundView11;
    private final AppCompatButton mboundView12;
    private final RecyclerView mboundView14;
    private final AppCompatTextView mboundView15;
    private final RecyclerView mboundView16;
    private final AppCompatTextView mboundView17;
    private final RecyclerView mboundView18;
    private final ImageView mboundView2;
    private final Toolbar mboundView3;
    private final LinearLayout mboundView4;
    /**
     * Child bindings for the included stats and reviews layouts; they get the model in
     * executeBindings and are invalidated, checked for pending work and executed together with
     * this binding.
     */
    private final ViewMovieStatsBinding mboundView19;
    private final ViewMovieReviewsBinding mboundView20;
    private final FrameLayout mboundView5;
    private final LinearLayout mboundView7;
    private final RecyclerView mboundView8;
    private final RecyclerView mboundView9;
    /**
     * Each click listener is built with a distinct number that selects a case in onItemClick.
     */
    private final View.OnClickListener favoriteClickListener;
    private final View.OnClickListener navigationClickListener;
    private final View.OnClickListener trailerClickListener;
    private final View.OnClickListener showtimesClickListener;
    // writes the checkbox state back to the view model
    private InverseBindingListener favoriteCheckboxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean favoriteCheckboxIsChecked = favoriteCheckbox.isChecked();
            MovieDetailViewModel viewModel = mMovie;

            if (viewModel != null) {
                viewModel.setFavorite(favoriteCheckboxIsChecked);
            }
        }
    };

    public FragmentMovieDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentMovieDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observer slots: the model, its cast, days, related and show-times
        // lists, and its stats-loading flag.
        super(bindingComponent, root, 6
                , (AppBarLayout) bindings[21]
                , (CollapsingToolbarLayout) bindings[22]
                , (ExpandableTextView) bindings[13]
                , (ImageButton) bindings[24]
                , (AppCompatTextView) bindings[23]
                , (CheckBox) bindings[6]
                );
        // Only views located by binding tag have the tag cleared; the app bar, toolbar and other
        // id-mapped views were found by id.
        this.expandableText.setTag(null);
        this.favoriteCheckbox.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (ProgressBar) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (AppCompatTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (AppCompatButton) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (RecyclerView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (AppCompatTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (RecyclerView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (AppCompatTextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (RecyclerView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Toolbar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView19 = (ViewMovieStatsBinding) bindings[19];
        setContainedBinding(this.mboundView19);
        this.mboundView20 = (ViewMovieReviewsBinding) bindings[20];
        setContainedBinding(this.mboundView20);
        this.mboundView5 = (FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (RecyclerView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (RecyclerView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // The numbers 1 to 4 match the cases in onItemClick: trailer, back navigation, favorite,
        // show times.
        this.favoriteClickListener = new ItemClickListener(this, 3);
        this.navigationClickListener = new ItemClickListener(this, 2);
        this.trailerClickListener = new ItemClickListener(this, 1);
        this.showtimesClickListener = new ItemClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 alone marks a full refresh: every mask tested in executeBindings includes
                // it, so every view and both includes are refreshed.
                mDirtyFlags = 0x100L;
        }
        // The included bindings are invalidated too, since they hold their own dirty state.
        mboundView19.invalidateAll();
        mboundView20.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts, because executeBindings runs them as part of
        // this binding.
        if (mboundView19.hasPendingBindings()) {
            return true;
        }
        if (mboundView20.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 11: id of the bound view model variable
        if (11 == variableId) {
            setMovie((MovieDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMovie(MovieDetailViewModel Movie) {
        // Moves observation from the previous model to this one, so model events arrive in
        // onFieldChange as slot 0.
        updateRegistration(0, Movie);
        this.mMovie = Movie;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of variable 11 before scheduling the rebind that applies bit 0x1.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMovie((MovieDetailViewModel) object, fieldId);
            case 1 :
                return onChangeMovieCast((android.databinding.ObservableList<ActorViewModel>) object, fieldId);
            case 2 :
                return onChangeMovieDays((android.databinding.ObservableList<DayViewModel>) object, fieldId);
            case 3 :
                return onChangeMovieRelated((android.databinding.ObservableList<MovieDetailViewModel>) object, fieldId);
            case 4 :
                return onChangeMovieShowTimes((android.databinding.ObservableList<CinemaGroupViewModel>) object, fieldId);
            case 5 :
                return onChangeMovieStatsLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole object changed, 17 and 2 are single bindable properties
    private boolean onChangeMovie(MovieDetailViewModel Movie, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each list or flag observer reacts only to field 0 and sets its own bit: cast 0x2, days 0x4,
     * related 0x8, show times 0x10, stats loading 0x20.
     */
    private boolean onChangeMovieCast(android.databinding.ObservableList<ActorViewModel> MovieCast, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMovieDays(android.databinding.ObservableList<DayViewModel> MovieDays, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMovieRelated(android.databinding.ObservableList<MovieDetailViewModel> MovieRelated, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMovieShowTimes(android.databinding.ObservableList<CinemaGroupViewModel> MovieShowTimes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMovieStatsLoading(ObservableBoolean MovieStatsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are taken and cleared in one locked step, so events arriving during this pass
        // set fresh bits for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local bits added below exist only for this call: 0x400 and 0x200 record not loading or
        // loading for the empty text, 0x800 and 0x1000 the same for the show-times container.
        MovieDetailViewModel movie = mMovie;
        String movieImageUrl;
        List<ViewModel> movieMedia;
        String movieTitle;
        boolean moviePlayTrailer;
        boolean movieMediaNotEmpty;
        android.databinding.ObservableList<ActorViewModel> movieCast;
        android.databinding.ObservableList<MovieDetailViewModel> movieRelated;
        boolean movieRelatedNotEmpty;
        boolean movieFavorite;
        boolean movieStatsLoadingGet;
        boolean movieStatsNotLoading;
        String movieDescription;
        android.databinding.ObservableList<DayViewModel> movieDays;
        android.databinding.ObservableList<CinemaGroupViewModel> movieShowTimes;

        // 0x1ff is every model-driven bit plus full refresh; with none set, all values fall back
        // to null or false.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x101 (new model or full refresh) reads the plain getters, which have no observers
            // of their own, so their views only change when the whole model does.
            if ((dirtyFlags & 0x101L) != 0) {
                if (movie != null) {
                    movieImageUrl = movie.getImageUrl();
                    movieMedia = movie.getMedia();
                    movieTitle = movie.getTitle();
                    movieDescription = movie.getDescription();
                    moviePlayTrailer = movie.getPlayTrailer();
                } else {
                    movieImageUrl = null;
                    movieMedia = null;
                    movieTitle = null;
                    movieDescription = null;
                    moviePlayTrailer = false;
                }
                // A null media list counts as not empty, so the media label stays visible when the
                // model returns no list, and also when there is no model.
                movieMediaNotEmpty = movieMedia != null ? !movieMedia.isEmpty() : true;
            } else {
                movieImageUrl = null;
                movieMedia = null;
                movieTitle = null;
                movieDescription = null;
                moviePlayTrailer = false;
                movieMediaNotEmpty = false;
            }
            // Each list is re-registered when the model or that list changes, so its observer
            // follows whatever list object the model now holds.
            if ((dirtyFlags & 0x103L) != 0) {
                if (movie != null) {
                    movieCast = movie.cast;
                } else {
                    movieCast = null;
                }
                updateRegistration(1, movieCast);
            } else {
                movieCast = null;
            }
            if ((dirtyFlags & 0x105L) != 0) {
                if (movie != null) {
                    movieDays = movie.days;
                } else {
                    movieDays = null;
                }
                updateRegistration(2, movieDays);
            } else {
                movieDays = null;
            }
            if ((dirtyFlags & 0x109L) != 0) {
                if (movie != null) {
                    movieRelated = movie.related;
                } else {
                    movieRelated = null;
                }
                updateRegistration(3, movieRelated);
                movieRelatedNotEmpty = movieRelated != null ? !movieRelated.isEmpty() : true;
            } else {
                movieRelated = null;
                movieRelatedNotEmpty = false;
            }
            if ((dirtyFlags & 0x111L) != 0) {
                if (movie != null) {
                    movieShowTimes = movie.showTimes;
                } else {
                    movieShowTimes = null;
                }
                updateRegistration(4, movieShowTimes);
            } else {
                movieShowTimes = null;
            }
            // The favorite state is read only when 0x141 is set: new model, property 17 or full
            // refresh.
            movieFavorite = ((dirtyFlags & 0x141L) != 0 && movie != null) ? movie.isFavorite() : false;
            // 0x1b1 gathers every bit that affects a view depending on stats loading: the progress
            // bar, the empty show-times text and the show-times container.
            if ((dirtyFlags & 0x1b1L) != 0) {
                ObservableBoolean movieStatsLoading;
                if (movie != null) {
                    movieStatsLoading = movie.statsLoading;
                } else {
                    movieStatsLoading = null;
                }
                // The flag is registered in slot 5 so that its changes reach
                // onChangeMovieStatsLoading.
                updateRegistration(5, movieStatsLoading);
                if (movieStatsLoading != null) {
                    movieStatsLoadingGet = movieStatsLoading.get();
                } else {
                    movieStatsLoadingGet = false;
                }
                // Example: stats loading false with 0x80 set adds 0x800, so movie.hasShowtimes()
                // is called below; loading true adds 0x1000 and skips that call.
                if ((dirtyFlags & 0x1a1L) != 0) {
                    if(movieStatsLoadingGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x131L) != 0) {
                    movieStatsNotLoading = !movieStatsLoadingGet;
                    if(movieStatsNotLoading) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                } else {
                    movieStatsNotLoading = false;
                }
            } else {
                movieStatsLoadingGet = false;
                movieStatsNotLoading = false;
            }
        } else {
            movieDescription = null;
            movieImageUrl = null;
            movieMedia = null;
            movieCast = null;
            movieTitle = null;
            movieShowTimes = null;
            movieRelated = null;
            movieDays = null;
            movieStatsLoadingGet = false;
            movieFavorite = false;
            movieStatsNotLoading = false;
            movieRelatedNotEmpty = false;
            moviePlayTrailer = false;
            movieMediaNotEmpty = false;
        }

        // hasShowtimes is called only on the not-loading path; otherwise the value starts false.
        boolean movieHasShowtimes = ((dirtyFlags & 0x800L) != 0 && movie != null) ? movie.hasShowtimes() : false;
        boolean movieShowTimesEmpty;
        // Show times are read again on the not-loading path, since a change to the loading flag
        // alone (0x20) skipped them above.
        if ((dirtyFlags & 0x400L) != 0) {
            if (movie != null) {
                movieShowTimes = movie.showTimes;
            }
            updateRegistration(4, movieShowTimes);
            movieShowTimesEmpty = movieShowTimes != null ? movieShowTimes.isEmpty() : false;
        } else {
            movieShowTimesEmpty = false;
        }
        // the empty text is only shown when not loading and there are no show times
        long emptyShowTimesFlags = dirtyFlags & 0x131L;
        if (emptyShowTimesFlags != 0) {
            // Example: loading true forces false, so the empty text hides while loading even if
            // there are no show times yet; loading false with an empty list shows it.
            if (!movieStatsNotLoading) {
                movieShowTimesEmpty = false;
            }
        } else {
            movieShowTimesEmpty = false;
        }
        // the show times container stays visible while loading
        long showtimesContainerFlags = dirtyFlags & 0x1a1L;
        if (showtimesContainerFlags != 0) {
            // Example: while loading the container is forced visible; once loading is false it
            // shows only if hasShowtimes() returned true, and with no model it hides.
            if (movieStatsLoadingGet) {
                movieHasShowtimes = true;
            }
        } else {
            movieHasShowtimes = false;
        }

        if ((dirtyFlags & 0x101L) != 0) {
            this.expandableText.setText(movieDescription);
            // Description, image, media, trailer visibility, title and the included stats and
            // reviews bindings all update only with a new model or a full refresh.
            Drawable drawable = null;
            ViewBindings.loadImage(this.mboundView1, movieImageUrl, drawable, drawable);
            this.mboundView15.setVisibility(ViewVisibility.visibilityOf(movieMediaNotEmpty));
            ViewBindings.setAdapter(this.mboundView16, movieMedia, R.layout.item_media, false, false);
            this.mboundView2.setVisibility(ViewVisibility.visibilityOf(moviePlayTrailer));
            this.mboundView3.setTitle(movieTitle);
            // The includes get the model here, before executeBindingsOn runs them at the end, so
            // they render it in this same pass.
            this.mboundView19.setMovie(movie);
            this.mboundView20.setMovie(movie);
        }
        // The binding adapter skips the call when the checked state is already equal, so setting
        // it from the model does not start a write-back loop.
        if ((dirtyFlags & 0x141L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.favoriteCheckbox, movieFavorite);
        }
        // 0x100 alone covers one-time setup: the checkbox write-back listener, click listeners and
        // list layout managers, none of which depend on the model.
        if ((dirtyFlags & 0x100L) != 0) {
            // No checked-change listener of its own is given; the inverse listener is what reports
            // user changes back to the model.
            CompoundButtonBindingAdapter.setListeners(this.favoriteCheckbox, (CompoundButton.OnCheckedChangeListener)null, favoriteCheckboxandroidCheckedAttrChanged);
            this.mboundView12.setOnClickListener(this.showtimesClickListener);
            ViewBindings.setLinearLayout(this.mboundView14, 0, false, false);
            ViewBindings.setLinearLayout(this.mboundView16, 0, false, false);
            ViewBindings.setFixedSize(this.mboundView18, true);
            ViewBindings.setLinearLayout(this.mboundView18, 0, false, false);
            this.mboundView2.setOnClickListener(this.trailerClickListener);
            ViewBindings.setNavigationClickListener(this.mboundView3, this.navigationClickListener);
            this.mboundView5.setOnClickListener(this.favoriteClickListener);
            ViewBindings.setFixedSize(this.mboundView8, true);
            ViewBindings.setLinearLayout(this.mboundView8, 0, false, false);
            ViewBindings.setLinearLayout(this.mboundView9, 1, false, false);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            this.mboundView10.setVisibility(ViewVisibility.visibilityOf(movieStatsLoadingGet));
        }
        if (emptyShowTimesFlags != 0) {
            this.mboundView11.setVisibility(ViewVisibility.visibilityOf(movieShowTimesEmpty));
        }
        if ((dirtyFlags & 0x103L) != 0) {
            ViewBindings.setAdapter(this.mboundView14, movieCast, R.layout.item_actor, false, false);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            // The related label shows when the related list is not empty; a null list also counts
            // as not empty.
            this.mboundView17.setVisibility(ViewVisibility.visibilityOf(movieRelatedNotEmpty));
            ViewBindings.setAdapter(this.mboundView18, movieRelated, R.layout.item_related_movie, false, false);
        }
        if (showtimesContainerFlags != 0) {
            this.mboundView7.setVisibility(ViewVisibility.visibilityOf(movieHasShowtimes));
        }
        if ((dirtyFlags & 0x105L) != 0) {
            ViewBindings.setAdapter(this.mboundView8, movieDays, R.layout.item_date, false, false);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            ViewBindings.setAdapter(this.mboundView9, movieShowTimes, R.layout.item_show_time, false, false);
        }
        executeBindingsOn(mboundView19);
        executeBindingsOn(mboundView20);
    }

    @Override
    public final void onItemClick(int localFieldId, View view) {
        switch (localFieldId) {
            case 1: {
                MovieDetailViewModel viewModel = mMovie;

                if (viewModel != null) {
                    viewModel.playTrailer();
                }
                break;
            }
            case 2: {
                MovieDetailViewModel viewModel = mMovie;

                if (viewModel != null) {
                    viewModel.goBack();
                }
                break;
            }
            case 3: {
                // Toggling the checkbox instead of calling the model lets the inverse listener
                // write the new state back, keeping the checkbox and the model in step.
                if (this.favoriteCheckbox != null) {
                    this.favoriteCheckbox.toggle();
                }
                break;
            }
            case 4: {
                MovieDetailViewModel viewModel = mMovie;

                if (viewModel != null) {
                    viewModel.openShowtimes();
                }
                break;
            }
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
