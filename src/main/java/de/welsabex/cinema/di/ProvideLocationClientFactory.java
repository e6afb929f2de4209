package de.welsabex.cinema.di;

import android.content.Context;

/**
 * Each call to a() reads contextProvider again and builds the client from whatever context it
 * yields at that moment. The result is checked against null before it is returned.
 */
public final class ProvideLocationClientFactory implements a.a.b_2<com.google.android.gms.location.b_2> {

    private final AppModule module;

    private final javax.a.a_2<Context> contextProvider;

    public ProvideLocationClientFactory(AppModule module, javax.a.a_2<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public com.google.android.gms.location.b_2 a() {
        return createLocationClient();
    }

    public com.google.android.gms.location.b_2 createLocationClient() {
        return a.a.c_2.a(
            module.provideLocationClient(contextProvider.a()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<com.google.android.gms.location.b_2> create(AppModule module, javax.a.a_2<Context> contextProvider) {
        return new ProvideLocationClientFactory(module, contextProvider);
    }
}
