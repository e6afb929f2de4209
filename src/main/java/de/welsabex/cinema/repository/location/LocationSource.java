package de.welsabex.cinema.repository.location;

import android.location.Location;

import rx.e_2;
import rx.i_2;

/**
 * Location abstraction. LocationProvider is the implementation built from the geocoding pieces.
 */
public interface LocationSource {
    i_2<Location> getCurrentLocation();

    e_2<Coordinates> geocodeAddressToInfo(String address);

    i_2<String> getCityName();
}
