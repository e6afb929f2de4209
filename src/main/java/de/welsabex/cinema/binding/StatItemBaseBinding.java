/*
 * Holds the ReviewItem that InfoItemBinding binds; it declares no views and only passes the local
 * field count to ViewDataBinding.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import de.welsabex.cinema.moviedetail.ReviewItem;

public abstract class StatItemBaseBinding extends ViewDataBinding {
    protected ReviewItem item;

    protected StatItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
