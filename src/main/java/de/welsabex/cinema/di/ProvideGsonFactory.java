package de.welsabex.cinema.di;

/**
 * Each call to a() builds a new Gson instance using the date pattern set in AppModule.
 */
public final class ProvideGsonFactory implements a.a.b_2<com.google.gson.f> {

    private final AppModule module;

    public ProvideGsonFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public com.google.gson.f a() {
        return createGson();
    }

    public com.google.gson.f createGson() {
        return a.a.c_2.a(
            module.provideGson(),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<com.google.gson.f> create(AppModule module) {
        return new ProvideGsonFactory(module);
    }
}
