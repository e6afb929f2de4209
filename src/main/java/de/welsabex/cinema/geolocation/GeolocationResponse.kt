/*
 * Gson-mapped result of a position lookup: a nullable point plus an integer accuracy, kept
 * private.
 */
package de.welsabex.cinema.geolocation

import com.google.gson.annotations.SerializedName
import de.welsabex.cinema.model.GeoPoint

data class GeolocationResponse(
        @SerializedName("location") val location: GeoPoint?,
        @SerializedName("accuracy") private val accuracy: Int
)
