/*
 * Cinemas tab of the home screen. It inflates FragmentHomeScreenCinemasBinding and has
 * MainActivity's component inject its NearbyCinemasViewModel.
 */
package de.welsabex.cinema.screens.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.binding.FragmentHomeScreenCinemasBinding;
import de.welsabex.cinema.home.viewmodel.NearbyCinemasViewModel;
import de.welsabex.cinema.ui.BaseFragment;

/**
 * The home screen's cinemas tab; its NearbyCinemasViewModel is injected in onCreate.
 */
public class NearbyCinemasFragment extends BaseFragment<NearbyCinemasViewModel, FragmentHomeScreenCinemasBinding> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, before any view is created.
        MainActivity.getComponent().inject(this);
    }

    @Override
    protected FragmentHomeScreenCinemasBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // false keeps the view unattached; container only supplies layout parameters.
        return FragmentHomeScreenCinemasBinding.inflate(inflater, container, false);
    }
}
