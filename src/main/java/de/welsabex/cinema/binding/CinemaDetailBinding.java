/*
 * Declares the typed binding for the cinema detail screen. The implementation passes the layout's
 * views into the constructor. Callers inflate through the static methods and then supply a
 * CinemaViewModel through setViewModel.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.maps.MapView;

import de.welsabex.cinema.moviedetail.CinemaViewModel;
import film.at.em.R;

/**
 * Base binding for the fragment_cinema_detail layout. It exposes the map, the movie list, the
 * scroll view and the toolbar, and holds the CinemaViewModel that the implementation binds.
 */
public abstract class CinemaDetailBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final ProgressBar progressBar;

    /**
     * A MapView only draws when its host forwards lifecycle calls such as onCreate, onResume and
     * onDestroy to it.
     */
    public final MapView mapView;

    public final RecyclerView movieList;

    public final NestedScrollView contentView;

    public final Toolbar toolbar;
    /**
     * Protected so the implementation can read it while binding; it starts as null.
     */
    protected CinemaViewModel viewModel;

    /**
     * Views are stored in parameter order, so a subclass must pass them in exactly this order.
     */
    protected CinemaDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppBarLayout appBar
            , CollapsingToolbarLayout collapsingToolbar
            , ProgressBar progressBar
            , MapView mapView
            , RecyclerView movieList
            , NestedScrollView contentView
            , Toolbar toolbar
    ) {
        // localFieldCount tells the base class how many observable fields the implementation
        // watches.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.progressBar = progressBar;
        this.mapView = mapView;
        this.movieList = movieList;
        this.contentView = contentView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(CinemaViewModel viewModel);

    /**
     * Uses the default DataBindingComponent.
     */
    public static CinemaDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on fragment_cinema_detail inflating to a CinemaDetailBinding.
     */
    public static CinemaDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // bindingComponent supplies the binding adapters used for this inflation in place of the
        // default component.
        return (CinemaDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_cinema_detail, root, attachToRoot, bindingComponent);
    }

}
