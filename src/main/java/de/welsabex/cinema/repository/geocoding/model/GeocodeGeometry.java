/*
 * Gson model for a geocoding result's geometry, holding only its location.
 */
package de.welsabex.cinema.repository.geocoding.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeocodeGeometry {
    @Expose
    @SerializedName("location")
    private GeocodeLocation location;

    public GeocodeLocation getLocation() {
        return location;
    }
}
