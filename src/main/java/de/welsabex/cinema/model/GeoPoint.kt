/*
 * A latitude and longitude pair that Gson reads from either short or long key names and that
 * crosses component boundaries as a Parcelable. The Parcel constructor reads the two doubles in
 * the order writeToParcel writes them, latitude first, so swapping either side swaps the
 * coordinates.
 */
package de.welsabex.cinema.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GeoPoint(
        @SerializedName(value = "lat", alternate = ["latitude"]) val latitude: Double,
        @SerializedName(value = "lng", alternate = ["longitude"]) val longitude: Double
) : Parcelable
{
    constructor(source: Parcel) : this(
            source.readDouble(),
            source.readDouble()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<GeoPoint> = object : Parcelable.Creator<GeoPoint>
        {
            override fun createFromParcel(source: Parcel): GeoPoint = GeoPoint(source)

            override fun newArray(size: Int): Array<GeoPoint?> = arrayOfNulls(size)
        }
    }
}
