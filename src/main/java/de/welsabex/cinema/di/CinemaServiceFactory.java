package de.welsabex.cinema.di;

import de.welsabex.cinema.ApiProvider;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;

/**
 * Builds an ApiProvider through AppModule on every call to a(). Nothing is cached, so each call
 * reads both providers again and gets a new instance.
 */
public final class CinemaServiceFactory implements a.a.b_2<ApiProvider> {

    private final AppModule module;

    private final javax.a.a_2<RemoteConfigRepository> cinemaServiceProvider;

    private final javax.a.a_2<okhttp3.x> okHttpClientProvider;

    public CinemaServiceFactory(AppModule module,
                                javax.a.a_2<RemoteConfigRepository> cinemaServiceProvider,
                                javax.a.a_2<okhttp3.x> okHttpClientProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null argument is stored
        // and fails on first use.
        assert module != null;
        this.module = module;
        assert cinemaServiceProvider != null;
        this.cinemaServiceProvider = cinemaServiceProvider;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public ApiProvider a() {
        return createCinemaService();
    }

    public ApiProvider createCinemaService() {
        return a.a.c_2.a(
            module.provideCinemaService(
                cinemaServiceProvider.a(),
                okHttpClientProvider.a()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<ApiProvider> create(
            AppModule module,
            javax.a.a_2<RemoteConfigRepository> cinemaServiceProvider,
            javax.a.a_2<okhttp3.x> okHttpClientProvider) {
        return new CinemaServiceFactory(module, cinemaServiceProvider, okHttpClientProvider);
    }
}
