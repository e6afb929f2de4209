/*
 * Gson model for one geocoding result, reading the formatted address and geometry that
 * LocationProvider turns into Coordinates.
 */
package de.welsabex.cinema.repository.geocoding.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeocodeResult {
    @Expose
    @SerializedName("formatted_address")
    private String formattedAddress;
    @Expose
    @SerializedName("geometry")
    private GeocodeGeometry geometry;

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public GeocodeGeometry getGeometry() {
        return geometry;
    }
}
