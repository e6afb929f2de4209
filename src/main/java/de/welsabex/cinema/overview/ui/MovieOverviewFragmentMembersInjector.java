/*
 * Dagger members injector for MovieOverviewFragment. It keeps one provider per injected field.
 * When asked to inject a fragment, it takes a value from each provider and writes it straight into
 * the fragment's package-visible fields. Whether each value is shared or fresh depends on the
 * provider passed in.
 */
package de.welsabex.cinema.overview.ui;

import android.content.res.Resources;

import ru.terrakok.cicerone.Router;

import dagger.MembersInjector;

import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.repository.location.LocationSource;

import javax.inject.Provider;

public final class MovieOverviewFragmentMembersInjector implements MembersInjector<MovieOverviewFragment> {
    private final Provider<RemoteConfigRepository> movieRepositoryProvider;
    private final Provider<Router> messengerProvider;
    private final Provider<CinemaRepository> cinemaRepositoryProvider;
    private final Provider<LocationSource> locationProviderSource;
    private final Provider<Resources> resourcesProvider;

    public MovieOverviewFragmentMembersInjector(
            Provider<RemoteConfigRepository> movieRepositoryProvider,
            Provider<Router> messengerProvider,
            Provider<CinemaRepository> cinemaRepositoryProvider,
            Provider<LocationSource> locationProviderSource,
            Provider<Resources> resourcesProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider is
        // accepted here and throws later, when injectMembers calls get on it.
        assert movieRepositoryProvider != null;
        this.movieRepositoryProvider = movieRepositoryProvider;
        assert messengerProvider != null;
        this.messengerProvider = messengerProvider;
        assert cinemaRepositoryProvider != null;
        this.cinemaRepositoryProvider = cinemaRepositoryProvider;
        assert locationProviderSource != null;
        this.locationProviderSource = locationProviderSource;
        assert resourcesProvider != null;
        this.resourcesProvider = resourcesProvider;
    }

    /**
     * Static factory that forwards to the constructor and returns the result as the
     * MembersInjector interface.
     */
    public static MembersInjector<MovieOverviewFragment> create(
            Provider<RemoteConfigRepository> movieRepositoryProvider,
            Provider<Router> messengerProvider,
            Provider<CinemaRepository> cinemaRepositoryProvider,
            Provider<LocationSource> locationProviderSource,
            Provider<Resources> resourcesProvider) {
        return new MovieOverviewFragmentMembersInjector(
                movieRepositoryProvider, messengerProvider, cinemaRepositoryProvider, locationProviderSource, resourcesProvider);
    }

    @Override
    public void injectMembers(MovieOverviewFragment instance) {
        // A null fragment is rejected up front, before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called on each injection, so injecting two fragments asks each provider twice.
        instance.movieRepository = movieRepositoryProvider.get();
        instance.messenger = messengerProvider.get();
        instance.cinemaRepository = cinemaRepositoryProvider.get();
        instance.locationProvider = locationProviderSource.get();
        instance.resources = resourcesProvider.get();
    }
}
