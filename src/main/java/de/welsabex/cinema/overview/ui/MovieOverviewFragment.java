/*
 * Shows the detail screen for one movie. The movie travels in the fragment arguments under the key
 * "movie". onCreate injects the repositories, router and resources from the app component.
 * onCreateView passes them, together with the movie, to a MovieDetailViewModel bound to the
 * layout. That view model is subscribed once the view exists and unsubscribed when the view is
 * destroyed.
 */
package de.welsabex.cinema.overview.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.binding.FragmentMovieDetailsBinding;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.moviedetail.MovieDetailViewModel;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.repository.location.LocationSource;

import javax.inject.Inject;

public class MovieOverviewFragment extends Fragment {

    @Inject
    RemoteConfigRepository movieRepository;

    @Inject
    Router messenger;

    @Inject
    CinemaRepository cinemaRepository;

    @Inject
    LocationSource locationProvider;

    @Inject
    Resources resources;

    private MovieDetailViewModel viewModel;

    public static MovieOverviewFragment newInstance(Movie movie) {
        Bundle arguments = new Bundle();
        // The key must match the one read in onCreateView.
        arguments.putParcelable("movie", movie);

        MovieOverviewFragment fragment = new MovieOverviewFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView hands the injected fields to the view
        // model.
        MainActivity.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMovieDetailsBinding binding = FragmentMovieDetailsBinding.inflate(inflater, container, false);

        Movie movie = getArguments().getParcelable("movie");
        // A new view model is built each time the view is recreated, replacing the previous one in
        // the field.
        viewModel = new MovieDetailViewModel(
                movie,
                movieRepository,
                resources,
                messenger,
                cinemaRepository,
                locationProvider);
        binding.setMovie(viewModel);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewModel != null) {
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
