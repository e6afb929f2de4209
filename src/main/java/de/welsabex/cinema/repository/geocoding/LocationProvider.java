/*
 * Supplies the device location, coordinates for an address, and the city name. The location comes
 * from the fused last-known location when fine location permission is granted, and from a network
 * geolocation call when it is denied. If any step fails, it comes from the remote config fallback
 * instead. The city is reverse-geocoded from that location with the platform Geocoder, while
 * address lookup uses the geocoding endpoint and yields one Coordinates per result.
 */
package de.welsabex.cinema.repository.geocoding;

import android.Manifest;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import de.welsabex.cinema.AppConfig;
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

import rx.Observable;
import rx.Single;

public class LocationProvider implements LocationSource {
    private Geocoder geocoder;
    private com.google.android.gms.location.FusedLocationProviderClient fusedLocationClient;
    private GeocodeApi geocodeApi;
    private RemoteConfigRepository dataSource;
    private com.tbruyelle.rxpermissions.RxPermissions rxPermissions;

    public LocationProvider(
            RemoteConfigRepository dataSource, Geocoder geocoder, com.google.android.gms.location.FusedLocationProviderClient fusedLocationClient,
            GeocodeApi geocodeApi, com.tbruyelle.rxpermissions.RxPermissions rxPermissions
    ) {
        this.dataSource = dataSource;
        this.geocoder = geocoder;
        this.fusedLocationClient = fusedLocationClient;
        this.geocodeApi = geocodeApi;
        this.rxPermissions = rxPermissions;
    }

    @Override
    public Single<Location> observeLocation() {
        // The permission result is handled on the main thread and turned into a single value
        // before the source is chosen.
        return rxPermissions.request(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .toSingle()
                            .flatMap(this::resolveLocation)
                            .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .onErrorResumeNext(this::fallbackLocation);
    }

    private Single<Location> resolveLocation(Boolean isGranted) {
        // Each branch also records a tracking event for the allow or deny choice.
        if (isGranted) {
            TrackingManager.getInstance().trackTutorialAllowLocation();
            return new LastLocationObservable(fusedLocationClient);
        } else {
            TrackingManager.getInstance().trackTutorialAllowDeny();
            // The call runs on the io scheduler, and its response is mapped to a Location.
            return geocodeApi.geolocate(
                    AppConfig.googleApisUrl + "/geolocation/v1/geolocate?key=YOUR_GEOLOCATION_API_KEY")
                             .toSingle()
                             .subscribeOn(rx.schedulers.Schedulers.io())
                             .map(LocationProvider::toLocation);
        }
    }

    /**
     * Builds a Location from only the response's latitude and longitude and logs both at debug
     * level.
     */
    private static Location toLocation(GeolocationResponse geo) {
        Location location = new Location("");
        location.setLongitude(geo.getLocation().getLongitude());
        location.setLatitude(geo.getLocation().getLatitude());
        timber.log.Timber.d("Estimating location by ip. Lat %f, Lon: %f", location.getLatitude(), location.getLongitude());
        return location;
    }

    private Single<Location> fallbackLocation(Throwable throwable) {
        // The remote config lookup runs on io and delivers on the main thread.
        return dataSource.getFallbackLocation().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Coordinates> findLocations(String address) {
        // The URL fixes the language and region parameters. Each result in the response becomes a
        // separate Coordinates emission, and the whole call runs on io.
        return geocodeApi.geocodeAddress(
                AppConfig.mapsApiUrl + "/maps/api/geocode/json?key=YOUR_GEOCODING_API_KEY&language=de&region=at",
                address).flatMapIterable(GeocodeResults::getResults).map(LocationProvider::toLocationInfo).subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * Copies the formatted address and the geometry's latitude and longitude.
     */
    private static Coordinates toLocationInfo(GeocodeResult result) {
        Coordinates info = new Coordinates();
        String address = result.getFormattedAddress();
        double lat = result.getGeometry().getLocation().getLat();
        double lng = result.getGeometry().getLocation().getLng();
        info.setAddress(address);
        info.setLat(lat);
        info.setLng(lng);
        return info;
    }

    @Override
    public Single<String> observeCity() {
        // The city name goes through the same permission and fallback chain as observeLocation.
        return observeLocation().flatMap(this::reverseGeocode);
    }

    private Single<String> reverseGeocode(final Location coordinate) {
        // The Geocoder lookup blocks, so it runs on the io scheduler. At most one address is
        // requested, and its locality becomes the city.
        return Single.just(coordinate).map(c -> getAddresses(coordinate, c)).map(LocationProvider::getLocality).subscribeOn(rx.schedulers.Schedulers.io());
    }

    private List getAddresses(Location coordinate, Location c) {
        try {
            return geocoder.getFromLocation(coordinate.getLatitude(), coordinate.getLongitude(), 1);
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked so the Single fails with it. This
            // error arises after observeLocation's fallback, so it reaches the observeCity
            // subscriber.
            throw rx.exceptions.Exceptions.propagate(e);
        }
    }

    /**
     * Locality can be null for an address without a city, and so is the city when no address is found.
     */
    private static String getLocality(List<Address> addresses) {
        return addresses.isEmpty() ? null : addresses.get(0).getLocality();
    }
}
