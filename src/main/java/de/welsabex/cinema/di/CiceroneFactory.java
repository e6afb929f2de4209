/*
 * Adapts AppModule.provideCicerone to Dagger's Factory interface. get delegates to createCicerone,
 * which throws NullPointerException with a fixed message if the module returns null.
 */
package de.welsabex.cinema.di;

/**
 * Each call to get() asks the module again for a Cicerone, and no result is kept here.
 */
public final class CiceroneFactory implements dagger.internal.Factory<ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router>> {

    private final AppModule module;

    public CiceroneFactory(AppModule module) {
        // A Java assert runs only when assertions are enabled. Otherwise a null module passes here
        // and fails on the first get.
        assert module != null;
        this.module = module;
    }

    @Override public ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router> get() {
        return createCicerone();
    }

    public ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router> createCicerone() {
        return dagger.internal.Preconditions.checkNotNull(
            module.provideCicerone(),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns a new factory on every call, holding only the module.
     */
    public static dagger.internal.Factory<ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router>> create(AppModule module) {
        return new CiceroneFactory(module);
    }
}
