package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import de.welsabex.cinema.moviedetail.PhotoItem;

/**
 * Base holding the PhotoItem item for image card layouts; subclasses bind it.
 */
public abstract class ImageCardItemBinding extends ViewDataBinding {
    protected PhotoItem item;

    protected ImageCardItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
