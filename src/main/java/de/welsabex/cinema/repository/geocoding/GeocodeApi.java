/*
 * Retrofit interface where each call takes its full request URL through @Url. geocodeAddress adds
 * the address as a query parameter, and geolocate posts with no body.
 */
package de.welsabex.cinema.repository.geocoding;

import de.welsabex.cinema.geolocation.GeolocationResponse;
import de.welsabex.cinema.repository.geocoding.model.GeocodeResults;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface GeocodeApi {
    @GET
    Observable<GeocodeResults> geocodeAddress(@Url String url, @Query("address") String address);

    @POST
    Observable<GeolocationResponse> geolocate(@Url String url);
}
