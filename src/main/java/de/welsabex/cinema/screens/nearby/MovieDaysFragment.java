/*
 * Movies tab of the home screen. It inflates FragmentHomeScreenMoviesBinding and has
 * MainActivity's component inject its MovieDaysViewModel.
 */
package de.welsabex.cinema.screens.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.binding.FragmentHomeScreenMoviesBinding;
import de.welsabex.cinema.home.viewmodel.MovieDaysViewModel;
import de.welsabex.cinema.ui.BaseFragment;

/**
 * The home screen's movies tab; its MovieDaysViewModel is injected in onCreate.
 */
public class MovieDaysFragment extends BaseFragment<MovieDaysViewModel, FragmentHomeScreenMoviesBinding> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, before any view is created.
        MainActivity.getComponent().inject(this);
    }

    @Override
    protected FragmentHomeScreenMoviesBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // false keeps the view unattached; container only supplies layout parameters.
        return FragmentHomeScreenMoviesBinding.inflate(inflater, container, false);
    }
}
