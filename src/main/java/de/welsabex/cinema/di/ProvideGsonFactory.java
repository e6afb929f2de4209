/*
 * Dagger factory whose get() returns AppModule's Gson, set up with the minute-precision date
 * format, after a null check.
 */
package de.welsabex.cinema.di;

public final class ProvideGsonFactory implements dagger.internal.Factory<com.google.gson.Gson> {

    private final AppModule module;

    public ProvideGsonFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public com.google.gson.Gson get() {
        return createGson();
    }

    public com.google.gson.Gson createGson() {
        // A new Gson is built on every call.
        return dagger.internal.Preconditions.checkNotNull(
            module.provideGson(),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<com.google.gson.Gson> create(AppModule module) {
        return new ProvideGsonFactory(module);
    }
}
