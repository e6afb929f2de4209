/*
 * Binds the home screen to a HomeViewModel. The view model's pager adapter goes onto the
 * ViewPager, the tab layout is linked to that pager, and the floating action button calls
 * openSearch through an ItemClickListener. The pager, fab, tabLayout and viewModel fields come
 * from HomeBinding. Dirty bit 1 marks a view model change and bit 2 a full rebind, so the adapter
 * is redone on each view model change while the tab and button wiring run only on a full rebind.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

import de.welsabex.cinema.ViewBindings;
import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.screens.home.adapter.HomePagerAdapter;
import de.welsabex.cinema.home.viewmodel.HomeViewModel;

public class HomeScreenBindingImpl extends HomeBinding implements ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final CoordinatorLayout coordinatorLayout;

    private final View.OnClickListener fabClickListener;
    private long dirtyFlags = -1L;

    public HomeScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 the root layout, 1 the tabs, 2 the pager, 3 the fab; both lookup tables
        // are null, so all come from bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private HomeScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable slot, used for the view model itself.
        super(bindingComponent, root, 1
                , (ViewPager) bindings[2]
                , (FloatingActionButton) bindings[3]
                , (TabLayout) bindings[1]
        );
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.pager.setTag(null);
        this.fab.setTag(null);
        this.tabLayout.setTag(null);
        this.setRootTag(root);
        this.fabClickListener = new ItemClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 matches both masks in executeBindings, so the first pass sets the adapter and also
            // does the one-time wiring.
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            this.setViewModel((HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(HomeViewModel viewModel) {
        // Observing slot 0 lets a whole-object notification reach onChangeViewModel and re-run the
        // adapter step.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModel((HomeViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(HomeViewModel viewModel, int fieldId) {
        // Only field id 0 is acted on; notifications with other field ids return false and leave
        // the adapter as it is.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HomeViewModel viewModel = this.viewModel;
        HomePagerAdapter viewModelHomeScreenAdapter = null;

        boolean hasViewModel = false;
        // With a null view model the adapter stays null, and null is handed to the pager.
        if ((dirtyFlags & 0x3L) != 0) {

            hasViewModel = (viewModel) != (null);
            if (hasViewModel) {

                viewModelHomeScreenAdapter = viewModel.getHomeScreenAdapter();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The indicator argument is null, so no CircleIndicator is attached here.
            ViewBindings.setViewPagerWithIndicator(this.pager, viewModelHomeScreenAdapter, (me.relex.circleindicator.CircleIndicator) null);
        }
        // This block comes after the adapter step, so on the first pass the tabs are linked to a
        // pager that already has its adapter; a later view model change (bit 1 only) skips it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.fab.setOnClickListener(this.fabClickListener);
            ViewBindings.setupTabsWithPager(this.tabLayout, this.pager);
        }
    }

    @Override
    public final void onItemClick(int val, View ignored) {
        // The listener id is not used because the fab is the only listener; with no view model set
        // the click does nothing.
        HomeViewModel viewModel = this.viewModel;
        boolean hasViewModel = false;
        hasViewModel = viewModel != null ? true : false;
        if (hasViewModel) {

            viewModel.openSearch();
        }
    }
}
