/*
 * Gives callers a typed handle for the movie-details layout: the static inflate methods pass the
 * layout resource to DataBindingUtil and cast the binding it returns, exposing the app bar,
 * collapsing toolbar, expandable description, expand button, title text and favorite checkbox. The
 * bound MovieDetailViewModel is held in mMovie and supplied through the abstract setMovie, which a
 * concrete subclass implements to observe the model and refresh the views.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import de.welsabex.cinema.moviedetail.MovieDetailViewModel;

import film.at.em.R;

public abstract class FragmentMovieDetailsBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ExpandableTextView expandableText;
    public final ImageButton expandCollapseButton;
    public final AppCompatTextView titleText;
    public final CheckBox favoriteCheckbox;

    /**
     * Written by setMovie in the subclass and read again each time the views are refreshed or a
     * click is handled.
     */
    protected MovieDetailViewModel mMovie;

    protected FragmentMovieDetailsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , CollapsingToolbarLayout collapsingToolbar
        , ExpandableTextView expandableText
        , ImageButton expandCollapseButton
        , AppCompatTextView titleText
        , CheckBox favoriteCheckbox
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.expandableText = expandableText;
        this.expandCollapseButton = expandCollapseButton;
        this.titleText = titleText;
        this.favoriteCheckbox = favoriteCheckbox;
    }
    public static FragmentMovieDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMovieDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentMovieDetailsBinding)DataBindingUtil
            .inflate(inflater, R.layout.fragment_movie_details, root, attachToRoot, bindingComponent);
    }
    /**
     * Implementations register for change events on the model, so replacing it moves observation
     * to the new object.
     */
    public abstract void setMovie(MovieDetailViewModel movie);
}
