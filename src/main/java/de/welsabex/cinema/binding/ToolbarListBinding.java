/*
 * Binds a screen made of a coordinator layout, a collapsing toolbar, a grid RecyclerView, an
 * action button, a secondary action and a swipe-refresh layout to a MovieOnboardingViewModel.
 * Replacing the view model, or a change event from it or from its loading flag or favoriteMovies
 * list, ORs bits into mDirtyFlags. executeBindings then copies those bits and reads and pushes
 * only the values whose mask matches. Three registration slots are kept: slot 0 for the view
 * model, slot 1 for its loading ObservableBoolean and slot 2 for its movie list. Button clicks and
 * pull-to-refresh come back through callback ids and reach the view model only when it is
 * non-null.
 */
package de.welsabex.cinema.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import de.welsabex.cinema.ViewBindings;
import de.welsabex.cinema.ViewVisibility;
import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.listeners.RefreshListener;
import de.welsabex.cinema.moviedetail.MovieDetailViewModel;
import de.welsabex.cinema.onboarding.viewmodel.MovieOnboardingViewModel;

import film.at.em.R;

public class ToolbarListBinding extends FavouriteMoviesFragmentBinding implements ItemClickListener.ItemClickCallback, RefreshListener.RefreshCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expressions are mapped here to the binding array slots 5
     * to 8, so mapBindings can place them.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 5);
        sViewsWithIds.put(R.id.collapsing_toolbar, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.subtitle, 8);
    }

    private final CoordinatorLayout mCoordinator;
    private final View.OnClickListener mClickListener1;
    private final SwipeRefreshLayout.OnRefreshListener mRefreshListener;
    private final View.OnClickListener mClickListener2;

    public ToolbarListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 is the coordinator root, 1 the refresh layout, 2 the list, 3 the action
        // button, 4 the secondary action, and 5 to 8 the toolbar views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ToolbarListBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 3 local fields matches the three registration slots that onFieldChange
        // switches on.
        super(bindingComponent, root, 3
            , (AppBarLayout) bindings[5]
            , (CollapsingToolbarLayout) bindings[6]
            , (AppCompatButton) bindings[3]
            , (RecyclerView) bindings[2]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[8]
            , (SwipeRefreshLayout) bindings[1]
            , (AppCompatTextView) bindings[7]
            );
        this.mCoordinator = (CoordinatorLayout) bindings[0];
        // Clears the layout tags that mapBindings used to find these views.
        this.mCoordinator.setTag(null);
        this.actionButton.setTag(null);
        this.list.setTag(null);
        this.secondaryAction.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Callback ids: 2 for the action button, 3 for the secondary action and 1 for refresh.
        // onItemClick and onRefreshItem tell the sources apart by these ids. The listeners are
        // built before invalidateAll so the first pass can attach them.
        this.mClickListener1 = new ItemClickListener(this, 2);
        this.mClickListener2 = new ItemClickListener(this, 3);
        this.mRefreshListener = new RefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the static-bindings bit. Every mask in executeBindings includes it, so a
                // full invalidation re-reads and re-applies every value.
                mDirtyFlags = 0x40L;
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
            // Id 11 is the view model. Any other id returns false.
            if (11 == variableId) {
                setViewModel((MovieOnboardingViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(MovieOnboardingViewModel ViewModel) {
        // Points slot 0 at the new view model, so its property changes arrive in
        // onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot. A true result means the change dirtied something
        // and a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MovieOnboardingViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelMovies((android.databinding.ObservableList<MovieDetailViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(MovieOnboardingViewModel ViewModel, int fieldId) {
        // fieldId 0 means the whole object changed, so the view-model bit is set and every value
        // read from the view model refreshes.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Sets bits 3, 4 and 5 at once: 0x38 = 0x8 | 0x10 | 0x20, covering the selection state,
        // the button text and the target count.
        if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x38L;
            }
            return true;
        }
        if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(android.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        // Only the all-fields id marks the loading flag dirty. Any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMovies(android.databinding.ObservableList<MovieDetailViewModel> ViewModelMovies, int fieldId) {
        // Any change to the list arrives with field id 0 and sets bit 0x4, which rebinds the
        // adapter.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes made while binding
            // schedule a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelButtonText = null;
        boolean viewModelIsSelectionComplete = false;
        MovieOnboardingViewModel viewModel = mViewModel;
        android.databinding.ObservableList<MovieDetailViewModel> viewModelMovies = null;
        int viewModelTargetCount = 0;
        boolean gteViewModelTargetCount0 = false;
        rx.subjects.PublishSubject<Integer> viewModelLoadMore = null;
        android.databinding.ObservableBoolean viewModelLoading = null;
        boolean viewModelLoadingGet = false;

        // 0x7f covers all seven flag bits. When none are set, the view model is not read at all.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x41L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadMore
                        viewModelLoadMore = viewModel.loadMore;
                    }
            }
            // With a null view model, targetCount stays 0, so the check gives true; for example, a
            // targetCount of -1 gives false.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.targetCount
                        viewModelTargetCount = viewModel.getTargetCount();
                    }

                    // read viewModel.targetCount >= 0
                    gteViewModelTargetCount0 = (viewModelTargetCount) >= (0);
            }
            if ((dirtyFlags & 0x51L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.buttonText
                        viewModelButtonText = viewModel.getButtonText();
                    }
            }
            if ((dirtyFlags & 0x43L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    // Moves slot 1 onto whichever loading object is current, so a replaced
                    // ObservableBoolean no longer drives this binding.
                    updateRegistration(1, viewModelLoading);


                    // A missing loading object leaves the value false, so the refresh spinner is
                    // turned off.
                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
            }
            if ((dirtyFlags & 0x45L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.favoriteMovies
                        viewModelMovies = viewModel.favoriteMovies;
                    }
                    // Moves slot 2 onto the current movie list, so list changes set bit 0x4.
                    updateRegistration(2, viewModelMovies);
            }
            if ((dirtyFlags & 0x49L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSelectionComplete()
                        viewModelIsSelectionComplete = viewModel.isSelectionComplete();
                    }
            }
        }
        // The action button is enabled only when isSelectionComplete returns true. With no view
        // model it stays disabled.
        if ((dirtyFlags & 0x49L) != 0) {

            this.actionButton.setEnabled(viewModelIsSelectionComplete);
        }
        // Applied only on full invalidation: the click and refresh listeners, a 3-column grid,
        // item spacing taken from the movie_grid_item_spacing dimension, and false passed to
        // setViewEnabled for the refresh layout.
        if ((dirtyFlags & 0x40L) != 0) {

            this.actionButton.setOnClickListener(mClickListener1);
            ViewBindings.setGridLayout(this.list, 3);
            ViewBindings.addSpacingDecoration(this.list, this.list.getResources().getDimension(R.dimen.movie_grid_item_spacing), false);
            this.secondaryAction.setOnClickListener(mClickListener2);
            ViewBindings.setViewEnabled(this.refreshLayout, false);
            this.refreshLayout.setOnRefreshListener(mRefreshListener);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, viewModelButtonText);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.actionButton.setVisibility(ViewVisibility.visibilityOf(gteViewModelTargetCount0));
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // Rebinds the adapter to the current favorite list using the item_favorite_movie
            // layout. The list may be null when there is no view model.
            ViewBindings.setAdapter(this.list, viewModelMovies, R.layout.item_favorite_movie, false, false);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // Hands the view model's loadMore subject to the list's load-more listener.
            ViewBindings.addLoadMoreListener(this.list, viewModelLoadMore, 2);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // The loading flag drives the refresh spinner.
            this.refreshLayout.setRefreshing(viewModelLoadingGet);
        }
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
            // Both button ids, 2 and 3, end in openFavoriteCinemas.
            switch(callbackId) {
                case 2: {
                     // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;


                    MovieOnboardingViewModel viewModel = mViewModel;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    // A click that comes before a view model is set does nothing.
                    if (viewModelJavaLangObjectNull) {



                        viewModel.openFavoriteCinemas();
                    }
                    break;
                }
                case 3: {
                     // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;


                    MovieOnboardingViewModel viewModel = mViewModel;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.openFavoriteCinemas();
                    }
                    break;
                }
            }
    }

    @Override
    public final void onRefreshItem(int callbackId) {
             // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            MovieOnboardingViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                // A pull-to-refresh resets the view model's movies, or does nothing when no view
                // model is set.
                viewModel.resetMovies();
            }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel.favoriteMovies
        flag 3 (0x8L): viewModel.isSelectionComplete()
        flag 4 (0x10L): viewModel.buttonText
        flag 5 (0x20L): viewModel.targetCount
        flag 6 (0x40L): static bindings
    flag mapping end*/

}
