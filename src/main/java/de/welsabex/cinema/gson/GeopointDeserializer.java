/*
 * Reads a GeoPoint from a JSON string of the form latitude,longitude; for example, "48.2,16.37"
 * gives latitude 48.2 and longitude 16.37.
 */
package de.welsabex.cinema.gson;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.welsabex.cinema.model.GeoPoint;

import java.lang.reflect.Type;

public class GeopointDeserializer implements JsonDeserializer<GeoPoint> {
    @Override
    public GeoPoint deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String[] latLng = TextUtils.split(element.getAsString(), ",");

        // Anything other than exactly two parts, such as "48.2" or "1,2,3", yields null rather
        // than an exception, and so does a non-numeric part below.
        if (latLng.length != 2) return null;

        try {
            // parseDouble ignores leading and trailing spaces, so "48.2, 16.37" also parses.
            double latitude = Double.parseDouble(latLng[0]);
            double longitude = Double.parseDouble(latLng[1]);

            return new GeoPoint(latitude, longitude);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
