/*
 * Binds a PagerViewModel to a layout whose root view is the ViewPager itself; its only work is
 * handing the model's pager adapter to ViewBindings.setViewPagerWithIndicator. In mDirtyFlags, bit
 * 0x1 marks a new model or a whole-model change event, and bit 0x2 marks a full refresh.
 * setViewModel, onChangeViewModel and invalidateAll set these bits and request a rebind.
 * executeBindings consumes both bits and runs its one binding.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

public class OnboardingPagerBinding extends OnboardingFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no views are looked up by id; the single binding slot holds the root.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // bit mask of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public OnboardingPagerBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects one entry, index 0, which is the root ViewPager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private OnboardingPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Registers one observable slot (0), used for the view model.
        super(bindingComponent, root, 1, (ViewPager) bindings[0]);
        this.pager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the full-refresh bit 0x2, which the 0x3 mask in
                // executeBindings covers.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setViewModel((de.welsabex.cinema.onboarding.viewmodel.PagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(de.welsabex.cinema.onboarding.viewmodel.PagerViewModel ViewModel) {
        // Registering in slot 0 routes the model's change events to onChangeViewModel.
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
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((de.welsabex.cinema.onboarding.viewmodel.PagerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(de.welsabex.cinema.onboarding.viewmodel.PagerViewModel ViewModel, int fieldId) {
        // Only event id 0 triggers a rebind; events for single properties are ignored, so getPager
        // is re-read only after a whole-model change or when a new model is set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.welsabex.cinema.onboarding.viewmodel.PagerViewModel viewModel = mViewModel;
        android.support.v4.view.PagerAdapter viewModelGetPager = null;

        // Example: with no model set, viewModelGetPager stays null and the pager is bound to a
        // null adapter; the indicator argument is always null here.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                    if (viewModel != null) {
                        viewModelGetPager = viewModel.getPager();
                    }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            de.welsabex.cinema.ViewBindings.setViewPagerWithIndicator(this.pager, viewModelGetPager, (me.relex.circleindicator.CircleIndicator) null);
        }
    }
}
