/*
 * Abstract base for the debug settings screen's binding. It holds the InfoViewModel that
 * subclasses bind and offers two inflate overloads: the shorter passes the default
 * DataBindingComponent to the longer, which inflates fragment_debug_settings and casts the result.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.welsabex.cinema.screens.info.viewmodel.InfoViewModel;
import film.at.em.R;

public abstract class DebugSettingsBinding extends ViewDataBinding {

    /**
     * Filled by the subclass's setViewModel; while it is null, the click handlers do nothing.
     */
    protected InfoViewModel viewModel;

    protected DebugSettingsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static DebugSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DebugSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DebugSettingsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_debug_settings, root, attachToRoot, bindingComponent);
    }
}
