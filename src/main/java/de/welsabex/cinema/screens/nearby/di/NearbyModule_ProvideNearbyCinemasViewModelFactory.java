/*
 * Factory that builds a NearbyCinemasViewModel on each get() call. It pulls one value from each of
 * its four providers, hands them to NearbyModule.provideNearbyCinemasViewModel and checks that the
 * result is not null. The providers are kept in the same order as the module method's parameters:
 * resources, router, location source and repository.
 */
package de.welsabex.cinema.screens.nearby.di;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.welsabex.cinema.home.viewmodel.NearbyCinemasViewModel;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.repository.location.LocationSource;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

/**
 * Builds the cinemas tab's NearbyCinemasViewModel through NearbyModule on every get(). The
 * arguments follow the view model's constructor.
 */
public final class NearbyModule_ProvideNearbyCinemasViewModelFactory implements Factory<NearbyCinemasViewModel> {
    private final NearbyModule module;
    private final Provider<Resources> resourcesProvider;
    private final Provider<Router> routerProvider;
    private final Provider<LocationSource> locationSourceProvider;
    private final Provider<CinemaRepository> repositoryProvider;

    public NearbyModule_ProvideNearbyCinemasViewModelFactory(NearbyModule module, Provider<Resources> resourcesProvider,
            Provider<Router> routerProvider, Provider<LocationSource> locationSourceProvider,
            Provider<CinemaRepository> repositoryProvider) {
        // These asserts only run with assertions enabled; without them any null argument is
        // stored.
        assert module != null;
        this.module = module;
        assert resourcesProvider != null;
        this.resourcesProvider = resourcesProvider;
        assert routerProvider != null;
        this.routerProvider = routerProvider;
        assert locationSourceProvider != null;
        this.locationSourceProvider = locationSourceProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public NearbyCinemasViewModel get() {
        // Each provider is asked once per call, in argument order. A null from the module throws a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideNearbyCinemasViewModel(resourcesProvider.get(), routerProvider.get(), locationSourceProvider.get(), repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NearbyCinemasViewModel> create(NearbyModule module, Provider<Resources> resourcesProvider,
            Provider<Router> routerProvider, Provider<LocationSource> locationSourceProvider,
            Provider<CinemaRepository> repositoryProvider) {
        // Static factory with the same effect as the constructor, returned as the Factory
        // interface.
        return new NearbyModule_ProvideNearbyCinemasViewModelFactory(module, resourcesProvider, routerProvider, locationSourceProvider, repositoryProvider);
    }
}
