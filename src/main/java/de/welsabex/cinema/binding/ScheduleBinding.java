/*
 * Base data-binding class for the schedule fragment layout. It holds the progress bar as its only
 * public view and a DayShowtimesViewModel that a subclass binds. Both inflate overloads resolve
 * fragment_schedule through DataBindingUtil, and the short one uses the default binding component.
 */
package de.welsabex.cinema.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import de.welsabex.cinema.showtimes.viewmodel.DayShowtimesViewModel;

import film.at.em.R;

public abstract class ScheduleBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    /**
     * Written by ScheduleBindingImpl.setViewModel and read back when bindings run and when the
     * error container is clicked.
     */
    protected DayShowtimesViewModel viewModel;

    protected ScheduleBinding(android.databinding.DataBindingComponent component, View view, int i, ProgressBar progressBar) {
        super(component, view, i);
        this.progressBar = progressBar;
    }

    public static ScheduleBinding inflate (LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot){
        return inflate(inflater, viewGroup, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ScheduleBinding inflate (LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot, android.databinding.DataBindingComponent component){
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_schedule, viewGroup, attachToRoot, component);
    }

    public abstract void setViewModel(DayShowtimesViewModel viewModel);
}
