/*
 * Holds the image and name text views passed in by a subclass, together with the
 * MovieDetailViewModel it binds; ActorItemBinding supplies both views from slots 1 and 2 of its
 * bindings array. Both views are public final and set once in the constructor.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import de.welsabex.cinema.moviedetail.MovieDetailViewModel;

public abstract class TextImageItemBinding extends ViewDataBinding {
    public final ImageView image;
    public final AppCompatTextView nameText;
    protected MovieDetailViewModel item;

    protected TextImageItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView image
            , AppCompatTextView nameText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.nameText = nameText;
    }

}
