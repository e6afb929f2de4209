/*
 * Location part of a geocoding JSON response, read by Gson into two nullable coordinates.
 */
package de.welsabex.cinema.repository.geocoding.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Boxed Doubles keep a missing lat or lng as null instead of 0.
 */
public class GeocodeLocation {
    @Expose
    @SerializedName("lat")
    private Double lat;
    @Expose
    @SerializedName("lng")
    private Double lng;

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }
}
