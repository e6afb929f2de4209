package de.welsabex.cinema.pages.di;

import android.content.res.Resources;

import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.repository.location.LocationSource;
import de.welsabex.cinema.onboarding.viewmodel.FavoriteCinemasViewModel;

/**
 * Builds a FavoriteCinemasViewModel through PresenterModule.createShowtimesPresenter, reading each
 * of the five dependencies from its own provider.
 */
public final class PresenterModule_ProvideShowtimesPresenterFactory implements a.a.b_2 {
    private final PresenterModule module;

    private final javax.a.a_2<RemoteConfigRepository> remoteConfigRepositoryProvider;

    private final javax.a.a_2<c.a.a.f> schedulerProvider;

    private final javax.a.a_2<Resources> resourcesProvider;

    private final javax.a.a_2<CinemaRepository> cinemaRepositoryProvider;

    private final javax.a.a_2<LocationSource> locationSourceProvider;

    /**
     * The provider order matches the parameter order of createShowtimesPresenter. All five types
     * differ, so a wrong order in get fails to compile.
     */
    public PresenterModule_ProvideShowtimesPresenterFactory(PresenterModule module, javax.a.a_2<RemoteConfigRepository> remoteConfigRepositoryProvider, javax.a.a_2<c.a.a.f> schedulerProvider, javax.a.a_2<Resources> resourcesProvider, javax.a.a_2<CinemaRepository> cinemaRepositoryProvider, javax.a.a_2<LocationSource> locationSourceProvider) {
        // These asserts only run when assertions are enabled. Otherwise a null provider is stored
        // and fails later in get.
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

    @Override
    public Object a() {
        return get();
    }

    public FavoriteCinemasViewModel get() {
        // Every dependency is requested again on each call, in argument order. If any provider
        // throws, no view model is built.
        return a.a.c_2.a(this.module.createShowtimesPresenter(this.remoteConfigRepositoryProvider.a(), this.schedulerProvider.a(), this.resourcesProvider.a(), this.cinemaRepositoryProvider.a(), this.locationSourceProvider.a()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<FavoriteCinemasViewModel> create(PresenterModule module, javax.a.a_2<RemoteConfigRepository> remoteConfigRepositoryProvider, javax.a.a_2<c.a.a.f> schedulerProvider, javax.a.a_2<Resources> resourcesProvider, javax.a.a_2<CinemaRepository> cinemaRepositoryProvider, javax.a.a_2<LocationSource> locationSourceProvider) {
        return new PresenterModule_ProvideShowtimesPresenterFactory(module, remoteConfigRepositoryProvider, schedulerProvider, resourcesProvider, cinemaRepositoryProvider, locationSourceProvider);
    }
}
