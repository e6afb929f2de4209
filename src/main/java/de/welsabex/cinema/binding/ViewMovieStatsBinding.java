/*
 * Fills the stats row of a movie with the rating, vote count, genre icon and genre names, and age
 * label of a MovieDetailViewModel. Only the movie itself is observed, in slot 0. setMovie or a
 * whole-object change sets 0x1, and the next executeBindings reads every getter again and rewrites
 * all the views; there is no per-property refresh. With a null movie the locals keep their null
 * and false defaults, so the texts and icon are cleared and both genre views get
 * visibilityOf(false).
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.welsabex.cinema.ViewVisibility;
import de.welsabex.cinema.moviedetail.MovieDetailViewModel;

/**
 * Binding of the included view_movie_stats layout: rating, vote count, genre icon and names, and
 * the FSK label of the movie. Dirty bits: 0x1 movie, 0x2 full rebind.
 */
public class ViewMovieStatsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    public final AppCompatTextView ratingText;
    public final AppCompatTextView votesText;
    public final ImageView genreIcon;
    public final AppCompatTextView genresText;
    public final AppCompatTextView ageRatingText;
    private MovieDetailViewModel mMovie;
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ViewMovieStatsBinding(DataBindingComponent bindingComponent, View root) {
        // Six tagged slots: root 0, rating 1, votes 2, genre icon 3, genres 4, FSK 5.
        super(bindingComponent, root, 1);
        // Maps six views but observes only one object: the third argument to super is the count of
        // observed slots, and here that is just the movie.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ratingText = (AppCompatTextView) bindings[1];
        this.ratingText.setTag(null);
        this.votesText = (AppCompatTextView) bindings[2];
        this.votesText.setTag(null);
        this.genreIcon = (ImageView) bindings[3];
        this.genreIcon.setTag(null);
        this.genresText = (AppCompatTextView) bindings[4];
        this.genresText.setTag(null);
        this.ageRatingText = (AppCompatTextView) bindings[5];
        this.ageRatingText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2. Every check in executeBindings tests 0x3, so
                // this still rebinds everything.
                mDirtyFlags = 0x2L;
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
        // Only variable id 11 is accepted, and any other id returns false. The value is cast
        // unchecked, so an object of another type throws ClassCastException.
        if (11 == variableId) {
            setMovie((MovieDetailViewModel) variable);
            return true;
        }
        return false;
    }

    public void setMovie(MovieDetailViewModel Movie) {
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
        // A notification for a single property has a non-zero fieldId and returns false, so the
        // stats stay as they are until a whole-object change or setMovie.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        MovieDetailViewModel movie = mMovie;
        String movieFormattedRating = null;
        String movieVoteCountText = null;
        Drawable movieGenreIcon = null;
        String movieGenresText = null;
        String movieAgeRatingLabel = null;
        // Stays false when there is no movie, so with a null movie both genre views get
        // visibilityOf(false) next to a null text and a null icon.
        boolean movieHasGenres = false;
        if ((dirtyFlags & 0x3L) != 0 && movie != null) {
            movieFormattedRating = movie.getFormattedRating();
            movieVoteCountText = movie.getVoteCountText();
            // One hasGenres value drives both the icon and the names, so the two always share the
            // same visibility.
            movieHasGenres = movie.hasGenres();
            movieGenreIcon = movie.getGenreIcon();
            movieGenresText = movie.getGenresText();
            movieAgeRatingLabel = movie.getAgeRatingLabel();
        }
        // Kept apart from the read above so that a null movie still writes nulls into the views
        // instead of leaving the previous movie's values on screen.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.ratingText, movieFormattedRating);
            TextViewBindingAdapter.setText(this.votesText, movieVoteCountText);
            // A null drawable clears the icon.
            this.genreIcon.setImageDrawable(movieGenreIcon);
            this.genreIcon.setVisibility(ViewVisibility.visibilityOf(movieHasGenres));
            TextViewBindingAdapter.setText(this.genresText, movieGenresText);
            this.genresText.setVisibility(ViewVisibility.visibilityOf(movieHasGenres));
            TextViewBindingAdapter.setText(this.ageRatingText, movieAgeRatingLabel);
        }
    }
}
