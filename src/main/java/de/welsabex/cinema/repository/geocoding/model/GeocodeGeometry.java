package de.welsabex.cinema.repository.geocoding.model;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

/**
 * Holds the point found under geometry.location of one geocode result.
 */
public class GeocodeGeometry {
    @a_2
    @c_2(a = "location")
    private LatLng2 location;

    public LatLng2 getLocation() {
        return location;
    }
}
