package de.welsabex.cinema.di;

import de.welsabex.cinema.links.UriHandler;
import de.welsabex.cinema.remoteconfig.CinemaRepository;

import java.util.Map;

/**
 * Each call to a() builds a new map with new movie, cinema and actor handlers and reads both
 * providers again. Callers that need one shared map must keep the result.
 */
public final class ProvideFetchersFactory implements a.a.b_2<Map<String, UriHandler>> {

    private final AppModule module;

    private final javax.a.a_2<CinemaRepository> settingsProvider;

    private final javax.a.a_2<c.a.a.f> rxProvider;

    public ProvideFetchersFactory(AppModule module,
                                  javax.a.a_2<CinemaRepository> settingsProvider,
                                  javax.a.a_2<c.a.a.f> rxProvider) {
        assert module != null;
        this.module = module;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert rxProvider != null;
        this.rxProvider = rxProvider;
    }

    @Override
    public Map<String, UriHandler> a() {
        return createFetchers();
    }

    public Map<String, UriHandler> createFetchers() {
        return a.a.c_2.a(
            module.provideFetchers(
                settingsProvider.a(),
                rxProvider.a()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<Map<String, UriHandler>> create(
            AppModule module,
            javax.a.a_2<CinemaRepository> settingsProvider,
            javax.a.a_2<c.a.a.f> rxProvider) {
        return new ProvideFetchersFactory(module, settingsProvider, rxProvider);
    }
}
