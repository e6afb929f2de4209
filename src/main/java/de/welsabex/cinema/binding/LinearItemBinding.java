/*
 * Holds the container layout and title text view passed in by a subclass, plus the
 * MovieItemViewModel it binds; ShowtimeItemBinding supplies both views from its bindings array.
 * Both views are public final and assigned once in the constructor.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import de.welsabex.cinema.moviedetail.MovieItemViewModel;

public abstract class LinearItemBinding extends ViewDataBinding {
    public final AppCompatTextView titleText;
    protected MovieItemViewModel item;

    protected LinearItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout container
            , AppCompatTextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleText = titleText;
    }

    public final LinearLayout container;

}
