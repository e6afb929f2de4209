/*
 * Gives callers a typed handle for the home-screen movies layout: the static inflate methods pass
 * the layout resource to DataBindingUtil and cast the binding it returns, and callers then reach
 * the movie list through this type, while the MovieDaysViewModel is kept in a protected field for
 * a concrete subclass.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.welsabex.cinema.home.viewmodel.MovieDaysViewModel;

import film.at.em.R;

public abstract class FragmentHomeScreenMoviesBinding extends ViewDataBinding {

    public final RecyclerView movieList;

    protected MovieDaysViewModel mViewModel;

    protected FragmentHomeScreenMoviesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView movieList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.movieList = movieList;
    }
    /**
     * Uses the process-wide default binding component; the other overload takes an explicit one so
     * custom binding adapters can be supplied.
     */
    public static FragmentHomeScreenMoviesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentHomeScreenMoviesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentHomeScreenMoviesBinding)DataBindingUtil
            .inflate(inflater, R.layout.fragment_home_screen_movies, root, attachToRoot, bindingComponent);
    }
}
