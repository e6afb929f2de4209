package de.welsabex.cinema.repository.geocoding.model;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

/**
 * Boxed Doubles keep a missing lat or lng as null instead of 0.
 */
public class LatLng2 {
    @a_2
    @c_2(a = "lat")
    private Double lat;
    @a_2
    @c_2(a = "lng")
    private Double lng;

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }
}
