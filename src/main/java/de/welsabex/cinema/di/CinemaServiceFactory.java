/*
 * Dagger factory for ApiProvider. Each get() first pulls a RemoteConfigRepository, then an
 * OkHttpClient, from their providers and passes them to AppModule.provideCinemaService, with the
 * result null-checked.
 */
package de.welsabex.cinema.di;

import de.welsabex.cinema.ApiProvider;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;

public final class CinemaServiceFactory implements dagger.internal.Factory<ApiProvider> {

    private final AppModule module;

    /**
     * Supplies the RemoteConfigRepository, the first argument to provideCinemaService.
     */
    private final javax.inject.Provider<RemoteConfigRepository> cinemaServiceProvider;

    /**
     * Supplies the HTTP client that is handed to ApiProvider.
     */
    private final javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

    public CinemaServiceFactory(AppModule module,
                                javax.inject.Provider<RemoteConfigRepository> cinemaServiceProvider,
                                javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
        assert module != null;
        this.module = module;
        assert cinemaServiceProvider != null;
        this.cinemaServiceProvider = cinemaServiceProvider;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public ApiProvider get() {
        return createCinemaService();
    }

    public ApiProvider createCinemaService() {
        // Throws NullPointerException with this message if the module returns null.
        return dagger.internal.Preconditions.checkNotNull(
            module.provideCinemaService(
                cinemaServiceProvider.get(),
                okHttpClientProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point, equivalent to calling the constructor.
     */
    public static dagger.internal.Factory<ApiProvider> create(
            AppModule module,
            javax.inject.Provider<RemoteConfigRepository> cinemaServiceProvider,
            javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
        return new CinemaServiceFactory(module, cinemaServiceProvider, okHttpClientProvider);
    }
}
