/*
 * Describes one cinema, parsed by Gson under either of two key names per field, with its
 * coordinates read through GeopointDeserializer, and passed between components as a Parcelable.
 * latitude, longitude and location are derived from the optional geoPoint, and a missing point
 * yields 0.0 for both coordinates rather than null. The order in writeToParcel and
 * createFromParcel must match field for field.
 */
package de.welsabex.cinema.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import de.welsabex.cinema.gson.GeopointDeserializer

data class Cinema
(
        @SerializedName(value = "kinoid", alternate = ["id"]) val id: String,
        @SerializedName(value = "kinoname", alternate = ["name"]) val name: String,
        @SerializedName(value = "phone") val phone: String,
        @SerializedName(value = "adressid", alternate = ["address"]) val address: String,
        @JsonAdapter(GeopointDeserializer::class) @SerializedName("geo_point") val geoPoint: GeoPoint?,
        var isFavorite: Boolean) : Parcelable
{

    // Falls back to 0.0 when geoPoint is null, so a cinema without coordinates reports latitude 0
    // and longitude 0.
    val latitude: Double
        get() = geoPoint?.latitude ?: 0.0

    val longitude: Double
        get() = geoPoint?.longitude ?: 0.0

    // Builds a fresh Location on every read, with an empty provider string and the fallback-aware
    // coordinates above.
    val location: Location
        get()
        {
            val l = Location("")

            l.latitude = latitude
            l.longitude = longitude
            return l;
        }

    override fun describeContents(): Int
    {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(phone)
        dest.writeString(address)
        dest.writeParcelable(geoPoint, flags)
        dest.writeInt(if (isFavorite) 1 else 0)
    }

    companion object
    {

        @JvmField
        val CREATOR: Parcelable.Creator<Cinema> = object : Parcelable.Creator<Cinema>
        {
            override fun createFromParcel(`in`: Parcel): Cinema
            {
                return Cinema(
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readParcelable(Cinema::class.java.classLoader),
                        `in`.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Cinema?>
            {
                return arrayOfNulls(size)
            }
        }
    }
}
