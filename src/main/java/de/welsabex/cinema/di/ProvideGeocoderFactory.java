package de.welsabex.cinema.di;

import android.content.Context;
import android.location.Geocoder;

/**
 * Each call builds a new Geocoder from the context contextProvider yields and from the default
 * locale at that moment.
 */
public final class ProvideGeocoderFactory implements a.a.b_2<Geocoder> {

    private final AppModule module;

    private final javax.a.a_2<Context> contextProvider;

    public ProvideGeocoderFactory(AppModule module, javax.a.a_2<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Geocoder a() {
        return createGeocoder();
    }

    public Geocoder createGeocoder() {
        return a.a.c_2.a(
            module.provideGeocoder(contextProvider.a()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<Geocoder> create(AppModule module, javax.a.a_2<Context> contextProvider) {
        return new ProvideGeocoderFactory(module, contextProvider);
    }
}
