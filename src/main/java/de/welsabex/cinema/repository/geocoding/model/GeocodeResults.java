/*
 * Gson model for the geocoding response's results list, which LocationProvider flattens into one
 * emission per result.
 */
package de.welsabex.cinema.repository.geocoding.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeocodeResults {
    @Expose
    @SerializedName("results")
    private List<GeocodeResult> results;

    public List<GeocodeResult> getResults() {
        return results;
    }
}
