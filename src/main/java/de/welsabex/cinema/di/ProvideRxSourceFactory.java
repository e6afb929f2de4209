package de.welsabex.cinema.di;

/**
 * Each call to a() asks the module again for a source, and no result is kept here.
 */
public final class ProvideRxSourceFactory implements a.a.b_2<c.a.a.b_2<c.a.a.f>> {

    private final AppModule module;

    public ProvideRxSourceFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override public c.a.a.b_2<c.a.a.f> a() {
        return createRxSource();
    }

    public c.a.a.b_2<c.a.a.f> createRxSource() {
        return a.a.c_2.a(
            module.provideRxSource(),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<c.a.a.b_2<c.a.a.f>> create(AppModule module) {
        return new ProvideRxSourceFactory(module);
    }
}
