package de.welsabex.cinema.repository.geocoding;

import android.Manifest;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import de.welsabex.cinema.analytics.TrackingManager;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.geolocation.GeolocationResponse;
import de.welsabex.cinema.repository.geocoding.model.GeocodeResult;
import de.welsabex.cinema.repository.geocoding.model.GeocodeResults;
import de.welsabex.cinema.repository.geocoding.model.LastLocationObservable;
import de.welsabex.cinema.repository.location.Coordinates;
import de.welsabex.cinema.repository.location.LocationSource;

import java.io.IOException;
import java.util.List;

import rx.e_2;
import rx.i_2;

/**
 * Resolves the device location in three tiers. With fine-location permission it uses the fused
 * client's last location. When permission is denied it uses network geolocation. When either path
 * fails it uses the remote-config fallback.
 */
public class LocationProvider implements LocationSource {
    private Geocoder geocoder;
    private com.google.android.gms.location.b_2 fusedLocationClient;
    private GeocodeApi geocodeApi;
    private RemoteConfigRepository dataSource;
    private com.c.a.b_2 rxPermissions;

    public LocationProvider(
            RemoteConfigRepository dataSource, Geocoder geocoder, com.google.android.gms.location.b_2 fusedLocationClient,
            GeocodeApi geocodeApi, com.c.a.b_2 rxPermissions
    ) {
        this.dataSource = dataSource;
        this.geocoder = geocoder;
        this.fusedLocationClient = fusedLocationClient;
        this.geocodeApi = geocodeApi;
        this.rxPermissions = rxPermissions;
    }

    @Override
    public i_2<Location> getCurrentLocation() {
        // The permission result drives resolveLocation. A failure after that, including a failed
        // geolocation call, is handed to fallbackLocation.
        return rxPermissions.b(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                            .a(rx.a.b.a_2.a())
                            .b()
                            .a(this::resolveLocation)
                            .b(rx.a.b.a_2.a())
                            .f(this::fallbackLocation);
    }

    private i_2 resolveLocation(Boolean isGranted) {
        if (isGranted) {
            // The permission choice is tracked before any location is requested.
            TrackingManager.getInstance().trackTutorialAllowLocation();
            return new LastLocationObservable(fusedLocationClient);
        } else {
            TrackingManager.getInstance().trackTutorialAllowDeny();
            return geocodeApi.geolocate(
                    "https://www.googleapis.com/geolocation/v1/geolocate?key=YOUR_GEOLOCATION_API_KEY")
                             .b()
                             .b(rx.g.a_2.c())
                             .d(LocationProvider::toLocation);
        }
    }

    /**
     * Only latitude and longitude are copied from the response. Accuracy, altitude and time keep
     * their defaults.
     */
    private static Location toLocation(GeolocationResponse geo) {
        Location location = new Location("");
        location.setLongitude(geo.getLocation().getLongitude());
        location.setLatitude(geo.getLocation().getLatitude());
        d.a.a_2.a("Estimating location by ip. Lat %f, Lon: %f", location.getLatitude(), location.getLongitude());
        return location;
    }

    /**
     * The error itself is ignored. Every failure yields the same configured fallback location.
     */
    private i_2 fallbackLocation(Throwable throwable) {
        return dataSource.getFallbackLocation().b(rx.g.a_2.c()).a(rx.a.b.a_2.a());
    }

    @Override
    public e_2<Coordinates> geocodeAddressToInfo(String address) {
        // toLocationInfo runs once per GeocodeResult, so one address can produce several
        // Coordinates or none.
        return geocodeApi.geocodeAddress(
                "https://maps.googleapis.com/maps/api/geocode/json?key=YOUR_GEOCODING_API_KEY&language=de&region=at",
                address).f(GeocodeResults::getResults).i(LocationProvider::toLocationInfo).b(rx.g.a_2.c());
    }

    private static Coordinates toLocationInfo(GeocodeResult result) {
        Coordinates info = new Coordinates();
        String address = result.getFormattedAddress();
        // lat and lng are boxed Doubles. A result missing either one throws NullPointerException
        // on unboxing.
        double lat = result.getGeometry().getLocation().getLat();
        double lng = result.getGeometry().getLocation().getLng();
        info.setAddress(address);
        info.setLat(lat);
        info.setLng(lng);
        return info;
    }

    @Override
    public i_2<String> getCityName() {
        // The city name goes through the same permission and fallback chain as getCurrentLocation.
        return getCurrentLocation().a(this::reverseGeocode);
    }

    private i_2<String> reverseGeocode(final Location coordinate) {
        return i_2.a(coordinate).d(c -> getAddresses(coordinate, c)).d(LocationProvider::getLocality2).b(rx.g.a_2.c());
    }

    /**
     * Asks Geocoder for at most one address. Its checked IOException is rethrown unchecked because
     * the mapping lambda cannot declare it.
     */
    private List getAddresses(Location coordinate, Location c) {
        try {
            return geocoder.getFromLocation(coordinate.getLatitude(), coordinate.getLongitude(), 1);
        } catch (IOException e) {
            throw rx.exceptions.a_2.a(e);
        }
    }

    /**
     * Locality can be null for an address without a city.
     */
    private static String getLocality2(List<Address> addresses) {
        return addresses.get(0).getLocality();
    }
}
