/*
 * Binds a FavoriteCinemasViewModel to the favourite-cinemas layout by watching the model and three
 * of its observable members, recording which of them changed as bits in mDirtyFlags, and pushing
 * only the affected values into the views on the next rebind. Change events enter through
 * onFieldChange, which sorts them by registration slot into the onChange helpers, while
 * setViewModel and invalidateAll mark bits directly and request a rebind. executeBindings then
 * takes and clears the bits, reads what those bits require from the model, and calls the view
 * setters and ViewBindings helpers. The action button's listener is built with this binding as its
 * callback, and onItemClick asks the model to save the favourite cinemas.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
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
import android.widget.LinearLayout;

import com.arlib.floatingsearchview.FloatingSearchView;

import film.at.em.R;

public class FavouriteCinemasFragmentBindingImpl extends FavouriteCinemasFragmentBinding implements de.welsabex.cinema.listeners.ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no included layouts; the four views listed here are found by id and take slots 6
     * to 9, after the six tagged views in slots 0 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar_layout, 6);
        sViewsWithIds.put(R.id.collapsing_toolbar, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.subtitle, 9);
    }
    // bit mask of the bindings that still have to be executed
    private long mDirtyFlags = -1L;
    // views
    private final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback15;

    public FavouriteCinemasFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FavouriteCinemasFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 as localFieldCount to match the registration slots 0 to 3 handled in
        // onFieldChange; each cast depends on the slot order that mapBindings produced for this
        // layout.
        super(bindingComponent, root, 4, (AppBarLayout) bindings[6], (CollapsingToolbarLayout) bindings[7],
                (AppCompatButton) bindings[5], (LinearLayout) bindings[1], (RecyclerView) bindings[3],
                (FloatingSearchView) bindings[4], (AppCompatTextView) bindings[9],
                (SwipeRefreshLayout) bindings[2], (AppCompatTextView) bindings[8]);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // Clears the tags the layout used to mark these views for mapBindings.
        this.coordinatorLayout.setTag(null);
        this.actionButton.setTag(null);
        this.contentLayout.setTag(null);
        this.list.setTag(null);
        this.searchView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Listener for the action button, attached only on the full-refresh pass; it is built with
        // this binding as its callback and the id 1.
        mCallback15 = new de.welsabex.cinema.listeners.ItemClickListener(this, 1);
        // Queues the first pass with every binding marked, replacing the initial -1 with the
        // full-refresh bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x80 is the full-refresh bit. Every mask that
                // guards a view update in executeBindings contains it, so any bits pending before
                // this call are covered.
                mDirtyFlags = 0x80L;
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

    /**
     * Only variable id 11 is accepted; any other id returns false and leaves the binding
     * unchanged, and a value of another type fails in the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setViewModel((de.welsabex.cinema.onboarding.viewmodel.FavoriteCinemasViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registers the new model in slot 1 so its property events reach onChangeViewModel, then sets
     * 0x2 so every model-derived value is re-read on the next pass. notifyPropertyChanged(11)
     * tells listeners of this binding that the variable changed.
     */
    public void setViewModel(de.welsabex.cinema.onboarding.viewmodel.FavoriteCinemasViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Local field ids are the slots passed to updateRegistration: 0 is favoriteCinemas, 1 the view
     * model, 2 loading and 3 searchSuggestions. Each helper returns true only when it marked a
     * bit, which signals that a rebind is needed; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFavoriteCinemas((android.databinding.ObservableList<de.welsabex.cinema.moviedetail.CinemaViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModel((de.welsabex.cinema.onboarding.viewmodel.FavoriteCinemasViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelSearchResults((android.databinding.ObservableList<com.arlib.floatingsearchview.suggestions.model.SearchSuggestion>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFavoriteCinemas(android.databinding.ObservableList<de.welsabex.cinema.moviedetail.CinemaViewModel> ViewModelFavoriteCinemas, int fieldId) {
        // Only event id 0 is taken for the list. It sets 0x1, which re-runs the adapter binding
        // (0x83) and the content visibility binding (0x87).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(de.welsabex.cinema.onboarding.viewmodel.FavoriteCinemasViewModel ViewModel, int fieldId) {
        // Maps model property ids to bits. 0 sets 0x2, which every model value depends on; 8 sets
        // 0x10 for isSelectionComplete; 12 sets 0x20 for getButtonText; 13 sets 0x70, refreshing
        // those two together with getTargetCount (0x40). Any other id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x70L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(android.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        // 0x4 reaches both the content visibility binding (0x87) and the refresh indicator binding
        // (0x86).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchResults(android.databinding.ObservableList<com.arlib.floatingsearchview.suggestions.model.SearchSuggestion> ViewModelSearchResults, int fieldId) {
        // 0x8 re-runs only the suggestion binding (0x8a).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change arriving while the views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelButtonText = null;
        boolean viewModelLoadingIsLoading = false;
        boolean viewModelNotLoading = false;
        boolean viewModelTargetCountValid = false;
        boolean viewModelFavoriteCinemasIsEmpty = false;
        de.welsabex.cinema.onboarding.viewmodel.FavoriteCinemasViewModel viewModel = mViewModel;
        android.databinding.ObservableList<de.welsabex.cinema.moviedetail.CinemaViewModel> viewModelFavoriteCinemas = null;
        rx.subjects.PublishSubject<java.lang.Integer> viewModelCountSubject = null;
        rx.subjects.PublishSubject<java.lang.String> viewModelCityNameSubject = null;
        rx.subjects.PublishSubject<java.lang.Integer> viewModelSelectionSubject = null;
        rx.subjects.PublishSubject<com.arlib.floatingsearchview.suggestions.model.SearchSuggestion> viewModelSuggestionSubject = null;
        boolean viewModelIsSelectionComplete = false;
        android.databinding.ObservableList<com.arlib.floatingsearchview.suggestions.model.SearchSuggestion> viewModelSearchResults = null;
        rx.subjects.PublishSubject<java.lang.CharSequence> viewModelQueryInput = null;

        // 0xff covers every bit a caller can set; the model is not read at all when none of them
        // is set.
        if ((dirtyFlags & 0xffL) != 0) {
            // The list is read and re-registered in slot 0 whenever the model or the list changed,
            // so observation follows whichever list the model currently holds.
            if ((dirtyFlags & 0x83L) != 0) {
                    if (viewModel != null) {
                        viewModelFavoriteCinemas = viewModel.favoriteCinemas;
                    }
                    updateRegistration(0, viewModelFavoriteCinemas);
            }
            // The rx subjects are fetched only for a new model (0x2) or a full refresh; list,
            // loading or property events never rewire the list and search view listeners.
            if ((dirtyFlags & 0x82L) != 0) {
                    if (viewModel != null) {
                        viewModelSuggestionSubject = viewModel.getSuggestionSubject();
                        viewModelSelectionSubject = viewModel.getSelectionSubject();
                        viewModelCountSubject = viewModel.countSubject;
                        viewModelQueryInput = viewModel.getQueryInput();
                        viewModelCityNameSubject = viewModel.getCityNameSubject();
                    }
            }
            if ((dirtyFlags & 0x92L) != 0) {
                    if (viewModel != null) {
                        viewModelIsSelectionComplete = viewModel.isSelectionComplete();
                    }
            }
            // Example: getTargetCount returning 3 gives true, and a value below 0 gives false;
            // this later feeds visibilityOf for the action button.
            if ((dirtyFlags & 0xc2L) != 0) {
                    // without a view model the target count counts as 0
                    viewModelTargetCountValid = (viewModel != null ? viewModel.getTargetCount() : 0) >= 0;
            }
            if ((dirtyFlags & 0xa2L) != 0) {
                    if (viewModel != null) {
                        viewModelButtonText = viewModel.getButtonText();
                    }
            }
            // The content visibility depends on the list, the loading flag and the model, hence
            // 0x87 = 0x80|0x4|0x2|0x1.
            if ((dirtyFlags & 0x87L) != 0) {
                    android.databinding.ObservableBoolean viewModelLoading = null;
                    if (viewModel != null) {
                        viewModelLoading = viewModel.loading;
                    }
                    updateRegistration(2, viewModelLoading);

                    if (viewModelLoading != null) {
                        viewModelLoadingIsLoading = viewModelLoading.get();
                    }
                    viewModelNotLoading = !viewModelLoadingIsLoading;
                // the favourite cinemas only decide the content visibility while not loading
                if((dirtyFlags & 0x87L) != 0) {
                    if(viewModelNotLoading) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0x8aL) != 0) {
                    if (viewModel != null) {
                        viewModelSearchResults = viewModel.searchSuggestions;
                    }
                    updateRegistration(3, viewModelSearchResults);
            }
        }
        // The list is read again here because the 0x83 step may not have run in this pass. For
        // example, when only loading changed (0x4), 0x4 & 0x83 is 0.
        if ((dirtyFlags & 0x200L) != 0) {
                if (viewModel != null) {
                    viewModelFavoriteCinemas = viewModel.favoriteCinemas;
                }
                updateRegistration(0, viewModelFavoriteCinemas);

                if (viewModelFavoriteCinemas != null) {
                    viewModelFavoriteCinemasIsEmpty = viewModelFavoriteCinemas.isEmpty();
                }
        }
        // Forces false while loading, so an empty list affects the content layout only once
        // loading ends. Example: loading false with an empty list gives visibilityOf(true);
        // loading true gives visibilityOf(false) whatever the list holds.
        if ((dirtyFlags & 0x87L) != 0) {
                if (!viewModelNotLoading) {
                    viewModelFavoriteCinemasIsEmpty = false;
                }
        }
        else {
                viewModelFavoriteCinemasIsEmpty = false;
        }
        if ((dirtyFlags & 0x92L) != 0) {
            this.actionButton.setEnabled(viewModelIsSelectionComplete);
        }
        // Setup done only on a full refresh: the click listener, the list's layout parameters and
        // disabling the refresh layout through ViewBindings.setViewEnabled.
        if ((dirtyFlags & 0x80L) != 0) {
            this.actionButton.setOnClickListener(mCallback15);
            de.welsabex.cinema.ViewBindings.setLinearLayout(this.list, 1, false, false);
            de.welsabex.cinema.ViewBindings.setViewEnabled(this.refreshLayout, false);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, viewModelButtonText);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.actionButton.setVisibility(de.welsabex.cinema.ViewVisibility.visibilityOf(viewModelTargetCountValid));
        }
        if ((dirtyFlags & 0x87L) != 0) {
            this.contentLayout.setVisibility(de.welsabex.cinema.ViewVisibility.visibilityOf(viewModelFavoriteCinemasIsEmpty));
        }
        if ((dirtyFlags & 0x83L) != 0) {
            de.welsabex.cinema.ViewBindings.setAdapter(this.list, viewModelFavoriteCinemas, R.layout.item_favorite_cinema, false, false);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // With a null model, each of these helpers receives null subjects.
            de.welsabex.cinema.ViewBindings.addLoadMoreListener(this.list, viewModelCountSubject, 2);
            de.welsabex.cinema.ViewBindings.setMenuItemClickListener(this.searchView, viewModelSelectionSubject);
            de.welsabex.cinema.ViewBindings.setOnQueryChange(this.searchView, viewModelQueryInput);
            de.welsabex.cinema.ViewBindings.setOnSearchListener(this.searchView, viewModelSuggestionSubject, viewModelCityNameSubject, true);
        }
        if ((dirtyFlags & 0x8aL) != 0) {
            de.welsabex.cinema.ViewBindings.setSuggestions(this.searchView, viewModelSearchResults);
        }
        // Runs on loading, model or full-refresh changes; with a null model or a null loading
        // field, viewModelLoadingIsLoading stays false.
        if ((dirtyFlags & 0x86L) != 0) {
            this.refreshLayout.setRefreshing(viewModelLoadingIsLoading);
        }
    }

    /**
     * position and view are ignored. mViewModel is copied into a local so the null check and
     * saveFavoriteCinemas see the same object, and nothing happens when no model is set.
     */
    @Override
    public final void onItemClick(int position, android.view.View view){
        // localize variables for thread safety
        de.welsabex.cinema.onboarding.viewmodel.FavoriteCinemasViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.saveFavoriteCinemas();
        }
    }
}
