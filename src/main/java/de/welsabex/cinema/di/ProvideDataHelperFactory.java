/*
 * Dagger factory for RemoteConfigRepository. provideDataHelper constructs a new repository on each
 * call, so every get() yields a new instance unless a scoped wrapper caches it.
 */
package de.welsabex.cinema.di;

import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;

public final class ProvideDataHelperFactory implements dagger.internal.Factory<RemoteConfigRepository> {

    private final AppModule module;

    public ProvideDataHelperFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public RemoteConfigRepository get() {
        return createDataHelper();
    }

    public RemoteConfigRepository createDataHelper() {
        // Throws NullPointerException with this message if the module returns null.
        return dagger.internal.Preconditions.checkNotNull(
            module.provideDataHelper(),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<RemoteConfigRepository> create(AppModule module) {
        return new ProvideDataHelperFactory(module);
    }
}
