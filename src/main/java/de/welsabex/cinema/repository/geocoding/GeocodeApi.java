package de.welsabex.cinema.repository.geocoding;

import de.welsabex.cinema.geolocation.GeolocationResponse;
import de.welsabex.cinema.repository.geocoding.model.GeocodeResults;

import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.t;
import retrofit2.b.x;

import rx.e_2;

/**
 * Each call takes the complete endpoint, query key included, in url. The caller therefore supplies
 * the whole address for every request.
 */
public interface GeocodeApi {
    @f
    e_2<GeocodeResults> geocodeAddress(@x String url, @t(a = "address") String address);

    @o
    e_2<GeolocationResponse> geolocate(@x String url);
}
