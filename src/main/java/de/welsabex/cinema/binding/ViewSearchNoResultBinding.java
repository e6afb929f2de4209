/*
 * Shows the search screen's no-result block only while a SearchViewModel is set, not loading, and
 * holding an empty or missing items list. Three slots are observed: the view model (0), its items
 * (1) and its loading flag (2). A whole-object change on any of them sets bit 1 << slot, and
 * setViewModel sets 0x1. Every executeBindings pass registers slots 1 and 2 again against the view
 * model's current objects, recomputes noResult and sets the root's visibility from it.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import de.welsabex.cinema.ViewVisibility;
import de.welsabex.cinema.search.item.SearchItemViewModel;
import de.welsabex.cinema.search.item.SearchViewModel;

/**
 * Binding of the included view_search_no_result layout, shown while a search has ended without
 * results. Dirty bits: 0x1 view model, 0x2 items, 0x4 loading, 0x8 full rebind.
 */
public class ViewSearchNoResultBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private SearchViewModel mViewModel;
    private long mDirtyFlags = -1L;

    public ViewSearchNoResultBinding(DataBindingComponent bindingComponent, View root) {
        // One tagged slot, the root.
        super(bindingComponent, root, 3);
        // Maps one view but observes three objects: super's third argument is the count of
        // observed slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies outside the per-slot bits 0x1 to 0x4, so a full rebind cannot be
                // confused with a field change, and the 0xf check still covers it.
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
        if (11 == variableId) {
            setViewModel((SearchViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(SearchViewModel ViewModel) {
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
        // 0 view model, 1 items, 2 loading; only whole-object changes count.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
                // Example: a loading change (slot 2) sets 1 << 2 = 0x4, and an items change (slot
                // 1) sets 0x2.
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchViewModel viewModel = mViewModel;
        ObservableList<SearchItemViewModel> viewModelItems = null;
        ObservableBoolean viewModelLoading = null;
        // Read on every pass, not only when bit 0x1 is set, so the registrations and noResult
        // always follow the view model's current items and loading objects.
        if (viewModel != null) {
            viewModelItems = viewModel.items;
            viewModelLoading = viewModel.loading;
        }
        // If the view model has replaced its items list or loading flag, the listener moves to the
        // new object here. A null view model passes null for both.
        updateRegistration(1, viewModelItems);
        updateRegistration(2, viewModelLoading);
        // no results: a view model that is not loading and holds no items
        boolean noResult = viewModel != null && !(viewModelLoading != null && viewModelLoading.get())
                && (viewModelItems == null || viewModelItems.isEmpty());
        // Example: not loading and no items gives noResult true and is passed to visibilityOf.
        // Loading, or a single item, gives false, and so does having no view model.
        if ((dirtyFlags & 0xfL) != 0) {
            this.mboundView0.setVisibility(ViewVisibility.visibilityOf(noResult));
        }
    }
}
