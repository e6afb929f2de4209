/*
 * Hosts the showtimes screen for one movie. The movie is passed in the arguments under "movie",
 * and the router, cinema repository and location source are injected in onCreate. onCreateView
 * builds a ShowtimesViewModel from them and binds it to the layout. The view model's subscribe and
 * unsubscribe follow the creation and destruction of the view.
 */
package de.welsabex.cinema.showtimes.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.binding.FragmentMovieShowtimesBinding;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.repository.location.LocationSource;
import de.welsabex.cinema.showtimes.ui.viewmodel.ShowtimesViewModel;

import javax.inject.Inject;

public class MovieShowtimesFragment extends Fragment {

    @Inject
    Router messenger;

    @Inject
    CinemaRepository cinemaRepository;

    @Inject
    LocationSource locationProvider;

    private ShowtimesViewModel viewModel;

    public static MovieShowtimesFragment newInstance(Movie movie) {
        Bundle arguments = new Bundle();
        // Read back with the same key in onCreateView.
        arguments.putParcelable("movie", movie);

        MovieShowtimesFragment fragment = new MovieShowtimesFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which passes these fields to the view model.
        MainActivity.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMovieShowtimesBinding binding = FragmentMovieShowtimesBinding.inflate(inflater, container, false);

        Movie movie = getArguments().getParcelable("movie");
        viewModel = new ShowtimesViewModel(movie, messenger, cinemaRepository, locationProvider);
        binding.setViewModel(viewModel);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (viewModel != null) {
            // Subscribing builds the day list and selects the first day, so it waits until
            // onCreateView has created the view model.
            viewModel.subscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewModel != null) {
            viewModel.unsubscribe();
        }
    }

}
