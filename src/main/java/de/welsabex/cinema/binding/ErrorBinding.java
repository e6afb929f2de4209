/*
 * Abstract base for the error screen's binding. Its constructor stores five views that the
 * subclass picks out of the inflated layout, and two inflate overloads load fragment_error, the
 * shorter one supplying the default DataBindingComponent. Callers reach the views through the
 * public final fields, while the view model field is filled only by the subclass.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.welsabex.cinema.screens.settings.viewmodel.ErrorViewModel;
import film.at.em.R;

public abstract class ErrorBinding extends ViewDataBinding {

    public final AppCompatButton actionButton;
    public final AppCompatTextView titleView;
    public final ImageView iconView;
    public final ImageView thumbnailView;
    public final AppCompatTextView descriptionView;
    /**
     * Stays null until the subclass's setViewModel runs; until then the click handlers do nothing.
     */
    protected ErrorViewModel viewModel;

    /**
     * localFieldCount is the number of observable slots the subclass uses; ErrorBindingImpl passes
     * 0.
     */
    protected ErrorBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppCompatButton actionButton
            , AppCompatTextView titleView
            , ImageView iconView
            , ImageView thumbnailView
            , AppCompatTextView descriptionView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.iconView = iconView;
        this.thumbnailView = thumbnailView;
        this.descriptionView = descriptionView;
    }

    public static ErrorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ErrorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ErrorBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_error, root, attachToRoot, bindingComponent);
    }

}
