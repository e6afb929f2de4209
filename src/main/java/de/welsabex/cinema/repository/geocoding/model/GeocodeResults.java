package de.welsabex.cinema.repository.geocoding.model;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

import java.util.List;

/**
 * Top-level geocoding response. results stays null when the key is absent from the JSON.
 */
public class GeocodeResults {
    @a_2
    @c_2(a = "results")
    private List<GeocodeResult> results;

    public List<GeocodeResult> getResults() {
        return results;
    }
}
