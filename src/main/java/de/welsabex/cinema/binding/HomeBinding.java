/*
 * Declares the data-binding base for the home screen layout, with the pager, floating action
 * button and tab layout as fixed public views and a protected slot for the HomeViewModel. Callers
 * get an instance only through the static inflate methods. These inflate fragment_home_screen
 * through DataBindingUtil and cast the result, so the concrete subclass comes from the layout, not
 * from this class.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.welsabex.cinema.home.viewmodel.HomeViewModel;
import film.at.em.R;

/**
 * Base binding for the fragment_home_screen layout. It exposes the pager, the fab, the tab layout
 * and the HomeViewModel.
 */
public abstract class HomeBinding extends ViewDataBinding {

    public final ViewPager pager;

    public final FloatingActionButton fab;

    public final TabLayout tabLayout;
    /**
     * Protected so the subclass can hold and bind it; nothing in this class reads or writes it
     * after construction.
     */
    protected HomeViewModel viewModel;

    /**
     * Views are stored in parameter order, so a subclass must pass them in exactly this order.
     */
    protected HomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ViewPager pager
            , FloatingActionButton fab
            , TabLayout tabLayout
    ) {
        // localFieldCount is the number of observable slots the subclass will track, and it is
        // passed through unchanged.
        super(bindingComponent, root, localFieldCount);
        this.pager = pager;
        this.fab = fab;
        this.tabLayout = tabLayout;
    }

    /**
     * Uses the default DataBindingComponent.
     */
    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on fragment_home_screen inflating to a HomeBinding.
     */
    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // A layout other than fragment_home_screen, or one without data binding, would make this
        // cast fail at runtime.
        return (HomeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_home_screen, root, attachToRoot, bindingComponent);
    }

}
