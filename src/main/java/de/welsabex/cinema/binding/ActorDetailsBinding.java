/*
 * Base data-binding class for the actor details fragment layout. It exposes the app bar,
 * collapsing toolbar, expandable description, expand button and title as public final view fields,
 * and leaves binding the ActorViewModel to a subclass. Both inflate overloads end in
 * DataBindingUtil.inflate with the fragment_actor_details layout, so callers get a concrete
 * subclass typed as this class.
 */
package de.welsabex.cinema.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import de.welsabex.cinema.moviedetail.ActorViewModel;

import film.at.em.R;

public abstract class ActorDetailsBinding extends ViewDataBinding {
    /**
     * This class never reads or writes it; only a subclass's setViewModel can assign it.
     */
    protected ActorViewModel viewModel;
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ExpandableTextView descriptionText;
    public final ImageButton expandButton;
    public final AppCompatTextView titleText;

    /**
     * The int goes straight to ViewDataBinding, and the view arguments become the public fields
     * unchanged.
     */
    protected ActorDetailsBinding(android.databinding.DataBindingComponent component, View view, int i, AppBarLayout appBarLayout,
            CollapsingToolbarLayout collapsingToolbar, ExpandableTextView descriptionText, ImageButton expandButton,
            AppCompatTextView titleText) {
        super(component, view, i);
        this.appBarLayout = appBarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.descriptionText = descriptionText;
        this.expandButton = expandButton;
        this.titleText = titleText;
    }

    public static ActorDetailsBinding inflate (LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot){
        // Uses the default binding component when the caller supplies none.
        return inflate(inflater, viewGroup, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActorDetailsBinding inflate (LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot, android.databinding.DataBindingComponent component){
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_actor_details, viewGroup, attachToRoot, component);
    }

    public abstract void setViewModel(ActorViewModel viewModel);
}
