/*
 * Dagger factory that returns AppModule's stored context, null-checked on every get(). That
 * context is the activity or the application context, depending on which AppModule constructor was
 * used.
 */
package de.welsabex.cinema.di;

import android.content.Context;

public final class ProvideContextFactory implements dagger.internal.Factory<Context> {

    private final AppModule module;

    public ProvideContextFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override public Context get() {
        return createContext();
    }

    public Context createContext() {
        // Throws NullPointerException with this message if the module holds no context.
        return dagger.internal.Preconditions.checkNotNull(
            module.provideActivityContext(),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<Context> create(AppModule module) {
        return new ProvideContextFactory(module);
    }
}
