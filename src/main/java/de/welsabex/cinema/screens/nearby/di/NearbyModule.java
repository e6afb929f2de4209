/*
 * Creates the view models of the home screen's two tabs from the dependencies they are given. Each
 * method returns a new object.
 */
package de.welsabex.cinema.screens.nearby.di;

import android.content.res.Resources;

import de.welsabex.cinema.home.viewmodel.MovieDaysViewModel;
import de.welsabex.cinema.home.viewmodel.NearbyCinemasViewModel;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.repository.location.LocationSource;

import ru.terrakok.cicerone.Router;

/**
 * The view models of the home screen's two tabs. Each call builds a new one.
 */
public class NearbyModule {

    /**
     * The parameter order here is the order the matching factory passes its providers in.
     */
    MovieDaysViewModel provideViewModel(Router router, CinemaRepository repository, LocationSource locationSource) {
        return new MovieDaysViewModel(router, repository, locationSource);
    }

    /**
     * Resources come first, matching the NearbyCinemasViewModel constructor.
     */
    NearbyCinemasViewModel provideNearbyCinemasViewModel(Resources resources, Router router, LocationSource locationSource, CinemaRepository repository) {
        return new NearbyCinemasViewModel(resources, router, locationSource, repository);
    }
}
