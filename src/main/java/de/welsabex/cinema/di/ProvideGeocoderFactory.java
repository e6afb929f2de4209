/*
 * Dagger factory for Geocoder. Each get() resolves a Context, then has AppModule build a new
 * Geocoder with the device's default locale at that moment.
 */
package de.welsabex.cinema.di;

import android.content.Context;
import android.location.Geocoder;

public final class ProvideGeocoderFactory implements dagger.internal.Factory<Geocoder> {

    private final AppModule module;

    /**
     * The context passed to the Geocoder constructor.
     */
    private final javax.inject.Provider<Context> contextProvider;

    public ProvideGeocoderFactory(AppModule module, javax.inject.Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Geocoder get() {
        return createGeocoder();
    }

    public Geocoder createGeocoder() {
        // Throws NullPointerException with this message if the module returns null.
        return dagger.internal.Preconditions.checkNotNull(
            module.provideGeocoder(contextProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<Geocoder> create(AppModule module, javax.inject.Provider<Context> contextProvider) {
        return new ProvideGeocoderFactory(module, contextProvider);
    }
}
