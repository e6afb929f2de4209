/*
 * Reads a cinema's JSON with Gson set to the API's date format. It checks that a geo point
 * separated by a semicolon is not parsed: the point stays null and the latitude reads 0.
 */
package de.welsabex.cinema.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the cinema API sends, read into the app's models. */
@RunWith(RobolectricTestRunner.class)
public class ApiJsonTest {
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();

    @Test
    public void aMalformedGeoPointLeavesTheCinemaAtZero() {
        Cinema cinema = gson.fromJson("{\"id\":\"c2\",\"name\":\"X\",\"phone\":\"\",\"address\":\"\","
                + "\"geo_point\":\"48.2;16.3\"}", Cinema.class);

        assertNull(cinema.getGeoPoint());
        assertEquals(0.0, cinema.getLatitude(), 0.0);
    }
}
