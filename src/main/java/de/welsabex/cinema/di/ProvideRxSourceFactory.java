package de.welsabex.cinema.di;

/**
 * Each call to a() asks the module again for a source, and no result is kept here.
 */
public final class ProvideRxSourceFactory implements dagger.internal.Factory<ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router>> {

    private final AppModule module;

    public ProvideRxSourceFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override public ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router> get() {
        return createRxSource();
    }

    public ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router> createRxSource() {
        return dagger.internal.Preconditions.checkNotNull(
            module.provideRxSource(),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router>> create(AppModule module) {
        return new ProvideRxSourceFactory(module);
    }
}
