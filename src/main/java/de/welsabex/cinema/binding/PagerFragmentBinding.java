/*
 * Binds the showtimes pager screen: a TabLayout for the days over a ViewPager that shows the
 * adapter held by DatePagerViewModel. setViewModel stores the view model without observing it and
 * marks bit 0x1. executeBindings then reads its adapter field and installs it on the pager with no
 * circle indicator. The tabs are linked to the pager only on the full rebind (0x2) from the
 * constructor, so later view model changes swap the adapter but keep the existing tab link. The
 * static inflate methods build the binding from fragment_showtimes_pager.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.welsabex.cinema.ViewBindings;
import de.welsabex.cinema.showtimes.adapter.DatePagerAdapter;
import de.welsabex.cinema.showtimes.viewmodel.DatePagerViewModel;
import film.at.em.R;

/**
 * Binding for fragment_showtimes_pager: the day tabs over a pager of DatePagerViewModel's adapter.
 * Dirty bits: 0x1 view model, 0x2 setup. The view model is not observable, so only setViewModel
 * rebinds.
 */
public class PagerFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    public final TabLayout tabs;
    public final ViewPager pager;
    private DatePagerViewModel mViewModel;
    private long mDirtyFlags = -1L;

    public PagerFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Three tagged slots: root 0, tabs 1, pager 2.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabs = (TabLayout) bindings[1];
        this.tabs.setTag(null);
        this.pager = (ViewPager) bindings[2];
        this.pager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is included in the 0x3 mask, so the first bind sets the adapter and links
                // the tabs in one pass.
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
        if (11 == variableId) {
            setViewModel((DatePagerViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(DatePagerViewModel ViewModel) {
        // Not registered for observation, so replacing viewModel.adapter later has no effect until
        // setViewModel or invalidateAll runs again.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public DatePagerViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DatePagerViewModel viewModel = mViewModel;
        DatePagerAdapter viewModelAdapter = null;
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // A null view model leaves the adapter null, and that null is what the pager receives.
            viewModelAdapter = viewModel.adapter;
        }
        // The adapter is set before the tabs are linked, so the tabs take its page titles.
        if ((dirtyFlags & 0x3L) != 0) {
            // The indicator argument is always null, so no circle indicator is attached.
            ViewBindings.setViewPagerWithIndicator(this.pager, viewModelAdapter, (me.relex.circleindicator.CircleIndicator) null);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Example: calling setViewModel after the first bind sets only 0x1. Then 0x1 & 0x3 is
            // non-zero, so the new adapter is set, while 0x1 & 0x2 is 0, so the tabs are not
            // linked again.
            ViewBindings.setupTabsWithPager(this.tabs, this.pager);
        }
    }

    /**
     * Uses the default DataBindingComponent.
     */
    public static PagerFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PagerFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast relies on fragment_showtimes_pager inflating to a PagerFragmentBinding.
        return (PagerFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_showtimes_pager, root, attachToRoot, bindingComponent);
    }
}
