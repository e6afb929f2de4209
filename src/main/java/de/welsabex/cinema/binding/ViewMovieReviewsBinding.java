/*
 * Keeps the reviews section of the movie detail screen in step with a MovieDetailViewModel.
 * setMovie or a change event sets dirty bits and asks for a rebind, and executeBindings reads and
 * clears those bits once under the lock, then runs only the updates they call for. Slot 0 observes
 * the movie and slot 1 its reviews list. Every rebind registers slot 1 again against the current
 * list, so a newly assigned list takes over the listener. The root's visibility follows the Single
 * from showReviews, and the RecyclerView gets its layout set up once and an adapter over
 * item_review whenever the movie or the reviews change.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import de.welsabex.cinema.ViewBindings;
import de.welsabex.cinema.moviedetail.MovieDetailViewModel;
import de.welsabex.cinema.moviedetail.ReviewItem;

import film.at.em.R;

import rx.Single;

/**
 * Binding of the included view_movie_reviews layout: the movie's reviews, shown only when the
 * remote config's show_movie_reviews says so. Dirty bits: 0x1 movie, 0x2 reviews, 0x4 full rebind.
 */
public class ViewMovieReviewsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    public final RecyclerView reviewList;
    private MovieDetailViewModel mMovie;
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x4, so the
     * first pass is a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ViewMovieReviewsBinding(DataBindingComponent bindingComponent, View root) {
        // Two tagged slots: root 0, review list 1.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reviewList = (RecyclerView) bindings[1];
        this.reviewList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending 0x1 and 0x2 bits are dropped. Nothing is
                // lost, because every check in executeBindings includes 0x4 and so runs every
                // branch.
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
            setMovie((MovieDetailViewModel) variable);
            return true;
        }
        return false;
    }

    public void setMovie(MovieDetailViewModel Movie) {
        // Registers slot 0 before the field is stored, so change events now come from the new
        // movie instead of the previous one.
        updateRegistration(0, Movie);
        this.mMovie = Movie;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 is the movie, 1 its review list; only whole-object changes count.
        if (fieldId == 0 && (localFieldId == 0 || localFieldId == 1)) {
            synchronized(this) {
                    // Example: a reviews change (slot 1) sets 0x2. The next pass then rebinds the
                    // list registration and the adapter but skips the visibility bind, which needs
                    // 0x1 or 0x4.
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
        // Read after the flags are cleared, so a setMovie arriving at this point sets a bit again
        // and causes another pass instead of being lost.
        MovieDetailViewModel movie = mMovie;
        ObservableList<ReviewItem> movieReviews = null;
        Single<Boolean> movieShowReviews = null;
        if ((dirtyFlags & 0x7L) != 0) {
            if (movie != null) {
                // the movie's review items; showReviews() is the show_movie_reviews flag
                movieReviews = movie.reviews;
                // showReviews is fetched only for a movie change or a full rebind. A reviews-only
                // change (0x2) leaves it null, and the visibility bind below is skipped then too.
                if ((dirtyFlags & 0x5L) != 0) {
                    movieShowReviews = movie.showReviews();
                }
            }
            // Also runs with a null movie and passes null, so slot 1 stops observing the previous
            // movie's list.
            updateRegistration(1, movieReviews);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Hidden until the flag arrives.
            ViewBindings.bindVisibility(this.mboundView0, movieShowReviews, false);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            ViewBindings.setLinearLayout(this.reviewList, 1, false, true);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Given the same list instance that slot 1 observes, so the adapter's contents and the
            // change events always refer to one list.
            ViewBindings.setAdapter(this.reviewList, movieReviews, R.layout.item_review, false, false);
        }
    }
}
