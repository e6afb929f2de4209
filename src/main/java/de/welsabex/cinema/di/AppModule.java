/*
 * Supplies the graph's building blocks. These cover navigation (Cicerone, Router, NavigatorHolder
 * and ScreenNavigator) and networking (Gson, an OkHttpClient with 20-second timeouts, Retrofit,
 * GeocodeApi and ApiProvider). Location (Geocoder, the fused location client and
 * LocationProvider), preferences and repositories, and the URI handler map are supplied too.
 * Providers take their dependencies as parameters, so factories such as ApiServiceFactory call
 * them with values pulled from other providers. The module itself keeps only the activity and a
 * context. Bindings that read the activity (ScreenNavigator, RxPermissions and FragmentManager)
 * depend on the activity constructor.
 */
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

public class AppModule {

    /**
     * Set only by the activity constructor. provideScreenNavigator, provideRxPermissions and
     * provideFragmentManager read it.
     */
    private android.support.v7.app.AppCompatActivity activity;

    private Context context;

    public AppModule(android.support.v7.app.AppCompatActivity activity) {
        this.activity = activity;
        // The activity also serves as the context, so context-based providers such as Geocoder and
        // SharedPreferences use the activity.
        this.context = activity;
    }

    /**
     * For a component built without an activity, as by a service the system starts alone: only
     * the bindings that need no activity work, on the application context.
     */
    public AppModule(Context applicationContext) {
        this.context = applicationContext;
    }

    Context provideActivityContext() {
        return context;
    }

    Resources provideResources(Context context) {
        // Returns a LokaliseResources built over the given context, not the context's own
        // Resources.
        return new LokaliseResources(context);
    }

    ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router> provideCicerone() {
        // Each call creates a new Cicerone. A Router and NavigatorHolder taken from different
        // instances would not share commands unless this binding resolves to one instance.
        return ru.terrakok.cicerone.Cicerone.create();
    }

    /**
     * Both this and provideNavigatorHolder derive from the source argument, so they follow whichever
     * source instance is passed in.
     */
    ru.terrakok.cicerone.Router provideRouter(ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router> source) {
        return source.getRouter();
    }

    ru.terrakok.cicerone.NavigatorHolder provideNavigatorHolder(ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router> source) {
        return source.getNavigatorHolder();
    }

    ScreenNavigator provideScreenNavigator() {
        // Screens are placed into the container with id R.id.root inside the activity.
        return new ScreenNavigator(activity, R.id.root);
    }

    com.google.gson.Gson provideGson() {
        // Gson reads and writes Date fields with minute precision and no seconds or time zone.
        return new com.google.gson.GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm")
                .create();
    }

    retrofit2.Retrofit provideRetrofit(com.google.gson.Gson gson, okhttp3.OkHttpClient httpClient) {

        // The Gson passed in is the converter's Gson, so its date format applies to responses. The
        // RxJava adapter lets GeocodeApi methods return Rx types.
        retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder()
                .baseUrl("http://www.google.com")
                .client(httpClient)
                .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .build();
        return retrofit;

    }

    GeocodeApi provideApiService(retrofit2.Retrofit retrofit) {
        return retrofit.create(GeocodeApi.class);
    }

    LocationSource provideRepository(RemoteConfigRepository remoteConfigRepository, Geocoder geocoder, com.google.android.gms.location.FusedLocationProviderClient locationClient, GeocodeApi geocodeApi, com.tbruyelle.rxpermissions.RxPermissions rxPermissions) {
        return new LocationProvider(remoteConfigRepository, geocoder, locationClient, geocodeApi, rxPermissions);
    }

    okhttp3.OkHttpClient provideHttpClient() {
        // A call fails if connecting takes more than 20 seconds, or if 20 seconds pass between
        // reads.
        return new okhttp3.OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    }

    ApiProvider provideCinemaService(RemoteConfigRepository dataHelper, okhttp3.OkHttpClient client) {
        return new ApiProvider(dataHelper, client);
    }

    SharedPreferences provideSharedPreferences(Context context) {
        // Uses the context's default preferences file, so every consumer of this binding shares
        // the same stored settings.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    CinemaRepository provideCinemaRepository(RemoteConfigRepository dataHelper, ApiProvider cinemaService, SharedPreferences sharedPreferences) {
        return new CinemaRepositoryImpl(dataHelper, cinemaService, sharedPreferences);
    }

    com.tbruyelle.rxpermissions.RxPermissions provideRxPermissions() {
        return new com.tbruyelle.rxpermissions.RxPermissions(activity);
    }

    Geocoder provideGeocoder(Context context) {
        // The locale is fixed to the device default at the moment of creation. A later locale
        // change is not reflected.
        return new Geocoder(context, Locale.getDefault());
    }

    android.support.v4.app.FragmentManager provideFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    com.google.android.gms.location.FusedLocationProviderClient provideLocationClient(Context context) {
        return com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(context);
    }

    RemoteConfigRepository provideDataHelper() {
        return new RemoteConfigRepository();
    }

    Map<String, UriHandler> provideFetchers(CinemaRepository settings, ru.terrakok.cicerone.Router rx) {
        // The map is keyed by "movie", "cinema" and "actor", and each handler gets the same
        // repository and router. Each call builds a new map.
        Map<String, UriHandler> map = new HashMap<>();
        map.put("movie", new MovieUriHandler(settings, rx));
        map.put("cinema", new CinemaUriHandler(settings, rx));
        map.put("actor", new ActorUriHandler(settings, rx));
        return map;
    }

    io.welsabex.framework.WelsabexHelper provideWelsabexHelper(Context context) {
        return new io.welsabex.framework.WelsabexHelper(context);
    }

}
