/*
 * Gives callers a typed handle for the movie show-times layout: the static inflate methods pass
 * the layout resource to DataBindingUtil and cast the binding it returns, exposing the app bar and
 * collapsing toolbar. The bound ShowtimesViewModel is held in mViewModel and supplied through the
 * abstract setViewModel, which a concrete subclass implements.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.welsabex.cinema.showtimes.ui.viewmodel.ShowtimesViewModel;

import film.at.em.R;

public abstract class FragmentMovieShowtimesBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;

    protected ShowtimesViewModel mViewModel;

    protected FragmentMovieShowtimesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , CollapsingToolbarLayout collapsingToolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
    }
    /**
     * Delegates to the four-argument overload with the process-wide default binding component.
     */
    public static FragmentMovieShowtimesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMovieShowtimesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentMovieShowtimesBinding)DataBindingUtil
            .inflate(inflater, R.layout.fragment_movie_showtimes, root, attachToRoot, bindingComponent);
    }
    /**
     * The only way to supply the model through this type; the concrete subclass decides how the
     * views react to it.
     */
    public abstract void setViewModel(ShowtimesViewModel viewModel);
}
