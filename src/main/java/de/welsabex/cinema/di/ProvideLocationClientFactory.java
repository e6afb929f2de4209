/*
 * Dagger factory for the fused location client. Each get() resolves a Context and passes it to
 * AppModule.provideLocationClient, which asks LocationServices for a client bound to that context.
 * The result is null-checked.
 */
package de.welsabex.cinema.di;

import android.content.Context;

public final class ProvideLocationClientFactory implements dagger.internal.Factory<com.google.android.gms.location.FusedLocationProviderClient> {

    private final AppModule module;

    /**
     * The context passed to LocationServices.
     */
    private final javax.inject.Provider<Context> contextProvider;

    public ProvideLocationClientFactory(AppModule module, javax.inject.Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public com.google.android.gms.location.FusedLocationProviderClient get() {
        return createLocationClient();
    }

    public com.google.android.gms.location.FusedLocationProviderClient createLocationClient() {
        // Throws NullPointerException with this message if the module returns null.
        return dagger.internal.Preconditions.checkNotNull(
            module.provideLocationClient(contextProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<com.google.android.gms.location.FusedLocationProviderClient> create(AppModule module, javax.inject.Provider<Context> contextProvider) {
        return new ProvideLocationClientFactory(module, contextProvider);
    }
}
