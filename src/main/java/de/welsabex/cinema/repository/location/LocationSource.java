/*
 * Contract for the current location, address geocoding and the current city name, implemented by
 * LocationProvider.
 */
package de.welsabex.cinema.repository.location;

import android.location.Location;

import rx.Observable;
import rx.Single;

public interface LocationSource {
    Single<Location> observeLocation();

    Observable<Coordinates> findLocations(String address);

    Single<String> observeCity();
}
