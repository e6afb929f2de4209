/*
 * Holds the ViewModel that PhotoCardBinding binds; it declares no views and only passes the local
 * field count to ViewDataBinding.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import de.welsabex.cinema.moviedetail.ViewModel;

public abstract class CardItemBinding extends ViewDataBinding {
    protected ViewModel item;

    protected CardItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
