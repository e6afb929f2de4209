/*
 * Turns five dependency providers and a presenter module into FavoriteCinemasViewModel instances.
 * Each get call pulls one value from every provider and passes them to createShowtimesPresenter.
 * This class caches nothing, so each call returns whatever new view model the module builds. Any
 * sharing of a single instance has to come from the code holding this factory.
 */
package de.welsabex.cinema.pages.di;

import android.content.res.Resources;

import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.repository.location.LocationSource;
import de.welsabex.cinema.onboarding.viewmodel.FavoriteCinemasViewModel;

public final class PresenterModule_ProvideShowtimesPresenterFactory implements dagger.internal.Factory {
    private final PresenterModule module;

    private final javax.inject.Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

    private final javax.inject.Provider<ru.terrakok.cicerone.Router> schedulerProvider;

    private final javax.inject.Provider<Resources> resourcesProvider;

    private final javax.inject.Provider<CinemaRepository> cinemaRepositoryProvider;

    private final javax.inject.Provider<LocationSource> locationSourceProvider;

    /**
     * The provider order mirrors the parameter order of createShowtimesPresenter, which matches
     * the info presenter factory. Both factories can therefore be fed from the same set of
     * providers.
     */
    public PresenterModule_ProvideShowtimesPresenterFactory(PresenterModule module, javax.inject.Provider<RemoteConfigRepository> remoteConfigRepositoryProvider, javax.inject.Provider<ru.terrakok.cicerone.Router> schedulerProvider, javax.inject.Provider<Resources> resourcesProvider, javax.inject.Provider<CinemaRepository> cinemaRepositoryProvider, javax.inject.Provider<LocationSource> locationSourceProvider) {
        // These null checks are asserts and run only when assertions are enabled. Without them, a
        // null provider fails with a NullPointerException on the first get.
        assert module != null;
        this.module = module;
        assert remoteConfigRepositoryProvider != null;
        this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
        assert schedulerProvider != null;
        this.schedulerProvider = schedulerProvider;
        assert resourcesProvider != null;
        this.resourcesProvider = resourcesProvider;
        assert cinemaRepositoryProvider != null;
        this.cinemaRepositoryProvider = cinemaRepositoryProvider;
        assert locationSourceProvider != null;
        this.locationSourceProvider = locationSourceProvider;
    }

    /**
     * Returns the same value as get, typed as Object.
     */
    public Object a() {
        return get();
    }

    public FavoriteCinemasViewModel get() {
        // All five providers are queried on every call, in argument order, before the module
        // method runs. If one throws, no view model is built. A null return from the module is
        // turned into a NullPointerException carrying this message.
        return dagger.internal.Preconditions.checkNotNull(this.module.createShowtimesPresenter(this.remoteConfigRepositoryProvider.get(), this.schedulerProvider.get(), this.resourcesProvider.get(), this.cinemaRepositoryProvider.get(), this.locationSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * A static shortcut for the constructor with identical arguments. It is typed to return a
     * factory of FavoriteCinemasViewModel.
     */
    public static dagger.internal.Factory<FavoriteCinemasViewModel> create(PresenterModule module, javax.inject.Provider<RemoteConfigRepository> remoteConfigRepositoryProvider, javax.inject.Provider<ru.terrakok.cicerone.Router> schedulerProvider, javax.inject.Provider<Resources> resourcesProvider, javax.inject.Provider<CinemaRepository> cinemaRepositoryProvider, javax.inject.Provider<LocationSource> locationSourceProvider) {
        return new PresenterModule_ProvideShowtimesPresenterFactory(module, remoteConfigRepositoryProvider, schedulerProvider, resourcesProvider, cinemaRepositoryProvider, locationSourceProvider);
    }
}
