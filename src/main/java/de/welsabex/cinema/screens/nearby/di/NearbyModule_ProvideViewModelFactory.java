/*
 * Factory that builds a MovieDaysViewModel on each get() call. It pulls one value each from the
 * router, repository and location source providers, passes them in that order to
 * NearbyModule.provideViewModel, and rejects a null result.
 */
package de.welsabex.cinema.screens.nearby.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.welsabex.cinema.home.viewmodel.MovieDaysViewModel;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.repository.location.LocationSource;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

/**
 * Builds the movies tab's MovieDaysViewModel through NearbyModule on every get().
 */
public final class NearbyModule_ProvideViewModelFactory implements Factory<MovieDaysViewModel> {
    private final NearbyModule module;
    private final Provider<Router> routerProvider;
    private final Provider<CinemaRepository> repositoryProvider;
    private final Provider<LocationSource> locationSourceProvider;

    public NearbyModule_ProvideViewModelFactory(NearbyModule module, Provider<Router> routerProvider,
            Provider<CinemaRepository> repositoryProvider, Provider<LocationSource> locationSourceProvider) {
        // These asserts only run with assertions enabled; otherwise a null argument is stored.
        assert module != null;
        this.module = module;
        assert routerProvider != null;
        this.routerProvider = routerProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert locationSourceProvider != null;
        this.locationSourceProvider = locationSourceProvider;
    }

    @Override
    public MovieDaysViewModel get() {
        // Each provider is asked once per call, in argument order. A null from the module throws a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideViewModel(routerProvider.get(), repositoryProvider.get(), locationSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MovieDaysViewModel> create(NearbyModule module, Provider<Router> routerProvider,
            Provider<CinemaRepository> repositoryProvider, Provider<LocationSource> locationSourceProvider) {
        // Static factory with the same effect as the constructor, returned as the Factory
        // interface.
        return new NearbyModule_ProvideViewModelFactory(module, routerProvider, repositoryProvider, locationSourceProvider);
    }
}
