package de.welsabex.cinema.di;

import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;

/**
 * Each call to a() returns a new RemoteConfigRepository, because provideDataHelper always
 * constructs one.
 */
public final class ProvideDataHelperFactory implements a.a.b_2<RemoteConfigRepository> {

    private final AppModule module;

    public ProvideDataHelperFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public RemoteConfigRepository a() {
        return createDataHelper();
    }

    public RemoteConfigRepository createDataHelper() {
        return a.a.c_2.a(
            module.provideDataHelper(),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<RemoteConfigRepository> create(AppModule module) {
        return new ProvideDataHelperFactory(module);
    }
}
