/*
 * Base data-binding class for the search fragment layout, with no public view fields and a
 * protected SearchViewModel. Both inflate overloads resolve fragment_search through
 * DataBindingUtil, and the short one uses the default binding component.
 */
package de.welsabex.cinema.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.welsabex.cinema.search.item.SearchViewModel;

import film.at.em.R;

public abstract class SearchBinding extends ViewDataBinding {
    /**
     * Assigned in SearchBindingImpl.setViewModel, because this class declares no setter.
     */
    protected SearchViewModel viewModel;

    protected SearchBinding(android.databinding.DataBindingComponent component, View view, int i) {
        super(component, view, i);
    }

    public static SearchBinding inflate (LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot){
        return inflate(inflater, viewGroup, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SearchBinding inflate (LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot, android.databinding.DataBindingComponent component){
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_search, viewGroup, attachToRoot, component);
    }
}
