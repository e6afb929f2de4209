/*
 * Dagger factory for the URI handler map. Each get() resolves a CinemaRepository and a Router from
 * their providers, in that order, and passes them to AppModule.provideFetchers, which builds a new
 * map keyed by "movie", "cinema" and "actor".
 */
package de.welsabex.cinema.di;

import de.welsabex.cinema.links.UriHandler;
import de.welsabex.cinema.remoteconfig.CinemaRepository;

import java.util.Map;

public final class ProvideFetchersFactory implements dagger.internal.Factory<Map<String, UriHandler>> {

    private final AppModule module;

    /**
     * Supplies the CinemaRepository, the first argument of provideFetchers, which every handler
     * receives.
     */
    private final javax.inject.Provider<CinemaRepository> settingsProvider;

    /**
     * Supplies the Router that every handler receives as its second argument.
     */
    private final javax.inject.Provider<ru.terrakok.cicerone.Router> rxProvider;

    public ProvideFetchersFactory(AppModule module,
                                  javax.inject.Provider<CinemaRepository> settingsProvider,
                                  javax.inject.Provider<ru.terrakok.cicerone.Router> rxProvider) {
        assert module != null;
        this.module = module;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert rxProvider != null;
        this.rxProvider = rxProvider;
    }

    @Override
    public Map<String, UriHandler> get() {
        return createFetchers();
    }

    public Map<String, UriHandler> createFetchers() {
        // Both providers are called on every get(), so each new map holds whatever instances they
        // return at that moment.
        return dagger.internal.Preconditions.checkNotNull(
            module.provideFetchers(
                settingsProvider.get(),
                rxProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point, equivalent to the constructor.
     */
    public static dagger.internal.Factory<Map<String, UriHandler>> create(
            AppModule module,
            javax.inject.Provider<CinemaRepository> settingsProvider,
            javax.inject.Provider<ru.terrakok.cicerone.Router> rxProvider) {
        return new ProvideFetchersFactory(module, settingsProvider, rxProvider);
    }
}
