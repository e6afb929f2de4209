package de.welsabex.cinema.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Geocoder;
import android.preference.PreferenceManager;

import co.lokalise.android.sdk.LokaliseResources;

import de.welsabex.cinema.ApiProvider;
import de.welsabex.cinema.links.ActorUriHandler;
import de.welsabex.cinema.links.CinemaUriHandler;
import de.welsabex.cinema.links.MovieUriHandler;
import de.welsabex.cinema.links.ScreenNavigator;
import de.welsabex.cinema.links.UriHandler;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.CinemaRepositoryImpl;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.repository.geocoding.GeocodeApi;
import de.welsabex.cinema.repository.geocoding.LocationProvider;
import de.welsabex.cinema.repository.location.LocationSource;

import film.at.em.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Each provider builds its result on every call. Results built from activity are tied to that one
 * activity instance.
 */
public class AppModule {

    private android.support.v7.app.c_2 activity;

    public AppModule(android.support.v7.app.c_2 activity) {
        this.activity = activity;
    }

    Context provideActivityContext() {
        // This returns the activity itself, not an application context, so it lives only as long
        // as that activity.
        return activity;
    }

    Resources provideResources(Context context) {
        return new LokaliseResources(context);
    }

    c.a.a.b_2<c.a.a.f> provideRxSource() {
        return c.a.a.b_2.c();
    }

    /**
     * Both this and provideRxSchedulers derive from the source argument, so they follow whichever
     * source instance is passed in.
     */
    c.a.a.f provideRxValue(c.a.a.b_2<c.a.a.f> source) {
        return source.b();
    }

    c.a.a.e provideRxSchedulers(c.a.a.b_2<c.a.a.f> source) {
        return source.a();
    }

    ScreenNavigator provideRootFilter() {
        return new ScreenNavigator(activity, R.id.root);
    }

    com.google.gson.f provideGson() {
        // The pattern has minute precision, with no seconds and no time zone.
        return new com.google.gson.g()
                .a("yyyy-MM-dd HH:mm")
                .a();
    }

    retrofit2.m provideRetrofit(com.google.gson.f gson, okhttp3.x httpClient) {

        retrofit2.m retrofit = new retrofit2.m.a_2()
                .a("http://www.google.com")
                .a(httpClient)
                .a(retrofit2.adapter.rxjava.h.a())
                .a(retrofit2.a.a.a_2.a(gson))
                .a();
        return retrofit;

    }

    GeocodeApi provideApiService(retrofit2.m retrofit) {
        return retrofit.a(GeocodeApi.class);
    }

    LocationSource provideRepository(RemoteConfigRepository remoteConfigRepository, Geocoder geocoder, com.google.android.gms.location.b_2 locationClient, GeocodeApi geocodeApi, com.c.a.b_2 rxPermissions) {
        return new LocationProvider(remoteConfigRepository, geocoder, locationClient, geocodeApi, rxPermissions);
    }

    okhttp3.x provideHttpClient() {
        // Both builder settings use 20 seconds.
        return new okhttp3.x.a_2().a(20, TimeUnit.SECONDS).b(20, TimeUnit.SECONDS).a();
    }

    ApiProvider provideCinemaService(RemoteConfigRepository dataHelper, okhttp3.x client) {
        return new ApiProvider(dataHelper, client);
    }

    SharedPreferences provideSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    CinemaRepository provideSettings(RemoteConfigRepository dataHelper, ApiProvider cinemaService, SharedPreferences sharedPreferences) {
        return new CinemaRepositoryImpl(dataHelper, cinemaService, sharedPreferences);
    }

    com.c.a.b_2 provideRxPermissions() {
        return new com.c.a.b_2(activity);
    }

    Geocoder provideGeocoder(Context context) {
        // The default locale is read once, when the Geocoder is created, so later locale changes
        // do not reach it.
        return new Geocoder(context, Locale.getDefault());
    }

    android.support.v4.app.k provideFragmentManager() {
        return activity.f();
    }

    com.google.android.gms.location.b_2 provideLocationClient(Context context) {
        return com.google.android.gms.location.f.a(context);
    }

    RemoteConfigRepository provideDataHelper() {
        return new RemoteConfigRepository();
    }

    Map<String, UriHandler> provideFetchers(CinemaRepository settings, c.a.a.f rx) {
        // Lookups must use these exact keys; any other key gives null. Each call builds new
        // handlers.
        Map<String, UriHandler> map = new HashMap<>();
        map.put("movie", new MovieUriHandler(settings, rx));
        map.put("cinema", new CinemaUriHandler(settings, rx));
        map.put("actor", new ActorUriHandler(settings, rx));
        return map;
    }

    io.welsabex.framework.c.d_2 provideWelsabexHelper(Context context) {
        return new io.welsabex.framework.c.d_2(context);
    }

}
