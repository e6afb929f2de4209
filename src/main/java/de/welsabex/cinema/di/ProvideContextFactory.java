package de.welsabex.cinema.di;

import android.content.Context;

/**
 * Always yields the module's activity, the same object on every call; it is not an application
 * context.
 */
public final class ProvideContextFactory implements a.a.b_2<Context> {

    private final AppModule module;

    public ProvideContextFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override public Context a() {
        return createContext();
    }

    public Context createContext() {
        return a.a.c_2.a(
            module.provideActivityContext(),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<Context> create(AppModule module) {
        return new ProvideContextFactory(module);
    }
}
