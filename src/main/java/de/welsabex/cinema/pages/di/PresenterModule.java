/*
 * Creates the two onboarding view models from the same five dependencies: remote config, router,
 * resources, cinema repository and location source. The module keeps no state, so each call
 * returns a fresh instance.
 */
package de.welsabex.cinema.pages.di;

import android.content.res.Resources;

import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.repository.location.LocationSource;
import de.welsabex.cinema.onboarding.viewmodel.FavoriteCinemasViewModel;
import de.welsabex.cinema.onboarding.viewmodel.MovieOnboardingViewModel;

/**
 * Dagger module providing presenter instances.
 */
public class PresenterModule {

    /**
     * Arguments pass through in the same order the MovieOnboardingViewModel constructor takes
     * them. The parameter named scheduler holds a Router.
     */
    MovieOnboardingViewModel createInfoPresenter(RemoteConfigRepository remoteConfigRepository, ru.terrakok.cicerone.Router scheduler, Resources resources, CinemaRepository cinemaRepository, LocationSource locationSource) {
        return new MovieOnboardingViewModel(remoteConfigRepository, scheduler, resources, cinemaRepository, locationSource);
    }

    /**
     * Has the same signature as createInfoPresenter but builds a FavoriteCinemasViewModel, so
     * swapping the two calls would silently change the type of view model made.
     */
    FavoriteCinemasViewModel createShowtimesPresenter(RemoteConfigRepository remoteConfigRepository, ru.terrakok.cicerone.Router scheduler, Resources resources, CinemaRepository cinemaRepository, LocationSource locationSource) {
        return new FavoriteCinemasViewModel(remoteConfigRepository, scheduler, resources, cinemaRepository, locationSource);
    }
}
