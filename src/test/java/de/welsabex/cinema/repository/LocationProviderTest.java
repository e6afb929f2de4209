/*
 * Builds LocationProvider with a real activity for the geocoder, the fused location client and the
 * permission helper. It checks three ways of getting a location: geocoding a typed city,
 * estimating from the network without permission, and a fixed fallback when that estimate fails.
 * No location permission is granted until the last step of the last test.
 */
package de.welsabex.cinema.repository;

import static de.welsabex.cinema.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.location.LocationServices;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.welsabex.cinema.AppConfig;
import de.welsabex.cinema.LocalServer;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.repository.geocoding.GeocodeApi;
import de.welsabex.cinema.repository.geocoding.LocationProvider;
import de.welsabex.cinema.repository.location.Coordinates;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** LocationProvider, wired as AppModule wires it, against the local server; no location permission. */
@RunWith(RobolectricTestRunner.class)
public class LocationProviderTest {
    @Rule
    public LocalServer local = new LocalServer();

    private LocationProvider provider;

    @Before
    public void wire() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The geocode API gets an RxJava call adapter and a Gson converter, so its calls come back
        // as observables of parsed objects.
        GeocodeApi geocodeApi = new Retrofit.Builder().baseUrl("http://www.google.com").client(new OkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(GeocodeApi.class);
        provider = new LocationProvider(new RemoteConfigRepository(), new Geocoder(activity, Locale.getDefault()),
                LocationServices.getFusedLocationProviderClient(activity), geocodeApi, new RxPermissions(activity));
    }

    @Test
    public void aTypedCityIsGeocoded() {
        List<Coordinates> found = await(provider.findLocations("Graz"));

        // There must be exactly one match, within 0.05 degrees on each axis.
        assertEquals(1, found.size());
        assertEquals(47.07, found.get(0).getLatitude(), 0.05);
        assertEquals(15.44, found.get(0).getLongitude(), 0.05);
    }

    @Test
    public void withoutPermissionTheLocationIsEstimatedFromTheNetwork() {
        Location location = await(provider.observeLocation());

        // Only the latitude is checked, within 0.1 degrees.
        assertEquals(48.2, location.getLatitude(), 0.1);
    }

    @Test
    public void withNoLocationServiceOrNoLastLocationTheFallbackLocationIsUsed() {
        // This static setting points the network lookup at a local port where it fails, so the
        // provider has to use its fallback.
        AppConfig.googleApisUrl = "http://127.0.0.1:1";

        Location location = await(provider.observeLocation());

        // The fallback is fixed, so both axes are checked to 1e-6.
        assertEquals(48.2082, location.getLatitude(), 1e-6);
        assertEquals(16.3738, location.getLongitude(), 1e-6);
        // allowed, but the device knows no location yet
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With permission granted but no last known location on the device, the result is still
        // the fallback.
        assertEquals(48.2082, await(provider.observeLocation()).getLatitude(), 1e-6);
    }
}
