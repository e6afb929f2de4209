/*
 * Holds a SearchItemViewModel in the field section for a subclass to bind; it adds no views and
 * only passes the local field count to ViewDataBinding.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import de.welsabex.cinema.search.item.SearchItemViewModel;

public abstract class SectionBaseBinding extends ViewDataBinding {
    protected SearchItemViewModel section;

    protected SectionBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
