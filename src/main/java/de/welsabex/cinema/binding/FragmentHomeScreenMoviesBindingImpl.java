/*
 * Binds the home screen's movie grid to a MovieDaysViewModel. Changes to the model, its movie list
 * or its loading flag set bits in mDirtyFlags. executeBindings then updates only the views that
 * depend on those bits. A pull-to-refresh gesture reaches the model through the RefreshListener
 * callback.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import de.welsabex.cinema.ViewBindings;
import de.welsabex.cinema.home.viewmodel.MovieDaysViewModel;
import de.welsabex.cinema.listeners.RefreshListener;
import de.welsabex.cinema.moviedetail.MovieItemViewModel;

import film.at.em.R;

/**
 * Dirty bits: 0x1 movies, 0x2 view model, 0x4 loading, 0x8 full rebind. A pull on the refresh
 * layout reloads the movies by force.
 */
public class FragmentHomeScreenMoviesBindingImpl extends FragmentHomeScreenMoviesBinding implements RefreshListener.RefreshCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id-only views, mapBindings finds both views by their
        // binding tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final SwipeRefreshLayout mboundView0;
    private final SwipeRefreshLayout.OnRefreshListener mCallback1;

    /**
     * Two views are mapped: 0 the refresh layout at the root, 1 the movie list.
     */
    public FragmentHomeScreenMoviesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentHomeScreenMoviesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields: 0 movies, 1 view model, 2 loading.
        super(bindingComponent, root, 3
            , (RecyclerView) bindings[1]
            );
        this.movieList.setTag(null);
        this.mboundView0 = (SwipeRefreshLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new RefreshListener(this, 1);
        // Marks a full rebind, so the first executeBindings runs every branch, including the one
        // that attaches the refresh listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask in executeBindings (0xb, 0xe, 0xa and 0x8), so this
                // bit alone rebinds all views.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // 11: id of the bound view model variable
        if (11 == variableId) {
            setViewModel((MovieDaysViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(MovieDaysViewModel ViewModel) {
        // Slot 1 now watches the new model and drops the old one, so a later whole-object change
        // sets bit 0x2 through onFieldChange.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each observed field marks its own bit on a whole-object change (field id 0).
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under one lock, so a change that arrives while the
            // views are being updated sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MovieDaysViewModel viewModel = mViewModel;
        ObservableList<MovieItemViewModel> viewModelMovies = null;
        GridLayoutManager.SpanSizeLookup viewModelSpanSizeLookup = null;
        boolean viewModelLoadingGet = false;

        // 0xb covers movies, model or full rebind. Re-registering slot 0 moves the list observer
        // onto the current model's movies, or removes it when no model is bound.
        if ((dirtyFlags & 0xbL) != 0) {
            if (viewModel != null) {
                viewModelMovies = viewModel.movies;
            }
            updateRegistration(0, viewModelMovies);
        }
        // 0xe covers model, loading or full rebind. With no model or no loading field, the refresh
        // indicator is set to false.
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableBoolean viewModelLoading = null;
            if (viewModel != null) {
                viewModelLoading = viewModel.loading;
            }
            updateRegistration(2, viewModelLoading);
            if (viewModelLoading != null) {
                viewModelLoadingGet = viewModelLoading.get();
            }
        }
        // 0xa covers model or full rebind, so a new span lookup is made only when the model
        // changes. With no model, the grid gets a null lookup.
        if ((dirtyFlags & 0xaL) != 0 && viewModel != null) {
            viewModelSpanSizeLookup = viewModel.createSpanSizeLookup();
        }

        // The grid is set with the view model's span lookup, two columns.
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindings.setGridLayoutWithSpacing(this.movieList, 2, this.movieList.getResources().getDimension(R.dimen.movie_grid_item_spacing), viewModelSpanSizeLookup);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnRefreshListener(mCallback1);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // For example, a movies-only change (0x1) reaches only this adapter update, not the
            // grid or the refreshing state.
            ViewBindings.setAdapter(this.movieList, viewModelMovies, R.layout.item_movie, false, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.mboundView0.setRefreshing(viewModelLoadingGet);
        }
    }

    @Override
    public final void onRefreshItem(int callbackId) {
        MovieDaysViewModel viewModel = mViewModel;
        // A pull before setViewModel has been called, or after it was given null, does nothing.
        if (viewModel != null) {
            viewModel.reload(true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
