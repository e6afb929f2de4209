/*
 * Dagger members injector for MovieShowtimesFragment. Three providers are stored at construction,
 * and injectMembers takes one value from each and assigns it to the matching package-visible field
 * of the fragment.
 */
package de.welsabex.cinema.showtimes.ui;

import ru.terrakok.cicerone.Router;

import dagger.MembersInjector;

import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.repository.location.LocationSource;

import javax.inject.Provider;

public final class MovieShowtimesFragmentMembersInjector implements MembersInjector<MovieShowtimesFragment> {
    private final Provider<Router> messengerProvider;
    private final Provider<CinemaRepository> cinemaRepositoryProvider;
    private final Provider<LocationSource> locationProviderSource;

    public MovieShowtimesFragmentMembersInjector(
            Provider<Router> messengerProvider,
            Provider<CinemaRepository> cinemaRepositoryProvider,
            Provider<LocationSource> locationProviderSource) {
        // The null checks are asserts, so they are skipped unless assertions are enabled at run
        // time.
        assert messengerProvider != null;
        this.messengerProvider = messengerProvider;
        assert cinemaRepositoryProvider != null;
        this.cinemaRepositoryProvider = cinemaRepositoryProvider;
        assert locationProviderSource != null;
        this.locationProviderSource = locationProviderSource;
    }

    public static MembersInjector<MovieShowtimesFragment> create(
            Provider<Router> messengerProvider,
            Provider<CinemaRepository> cinemaRepositoryProvider,
            Provider<LocationSource> locationProviderSource) {
        return new MovieShowtimesFragmentMembersInjector(
                messengerProvider, cinemaRepositoryProvider, locationProviderSource);
    }

    @Override
    public void injectMembers(MovieShowtimesFragment instance) {
        // A null fragment fails fast with a NullPointerException before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called on every injection; the provider's scope decides whether instances are
        // shared.
        instance.messenger = messengerProvider.get();
        instance.cinemaRepository = cinemaRepositoryProvider.get();
        instance.locationProvider = locationProviderSource.get();
    }
}
