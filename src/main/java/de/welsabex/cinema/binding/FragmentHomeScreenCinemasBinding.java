/*
 * Gives callers a typed handle for the home-screen cinemas layout: the static inflate methods pass
 * the layout resource to DataBindingUtil and cast the binding it returns, and callers then reach
 * the progress bar through this type while a concrete subclass holds the view model and updates
 * the views.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import de.welsabex.cinema.home.viewmodel.NearbyCinemasViewModel;

import film.at.em.R;

public abstract class FragmentHomeScreenCinemasBinding extends ViewDataBinding {

    public final ProgressBar progressBar;

    protected NearbyCinemasViewModel mViewModel;

    protected FragmentHomeScreenCinemasBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
    }
    /**
     * Delegates to the four-argument overload with the process-wide default binding component.
     */
    public static FragmentHomeScreenCinemasBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentHomeScreenCinemasBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentHomeScreenCinemasBinding)DataBindingUtil
            .inflate(inflater, R.layout.fragment_home_screen_cinemas, root, attachToRoot, bindingComponent);
    }
}
