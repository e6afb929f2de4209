package de.welsabex.cinema.repository.geocoding.model;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

/**
 * One geocode match: the display address plus its geometry. LocationProvider reads both.
 */
public class GeocodeResult {
    @a_2
    @c_2(a = "formatted_address")
    private String formattedAddress;
    @a_2
    @c_2(a = "geometry")
    private GeocodeGeometry geometry;

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public GeocodeGeometry getGeometry() {
        return geometry;
    }
}
