/*
 * Holds one trailer as Gson reads it from url and thumbnail_url, and passes it between Android
 * components as a Parcelable. Both fields are nullable, and writeString and readString carry null
 * through the parcel unchanged.
 */
package de.welsabex.cinema.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A movie's trailer: the video address and its thumbnail image. Parcelled in field order.
 */
data class Trailer(
        @SerializedName("url") val url: String?,
        @SerializedName("thumbnail_url") val thumbnailUrl: String?
) : Parcelable
{
    // Reads in the order writeToParcel writes, url then thumbnailUrl. Changing one order without
    // the other swaps the two fields.
    constructor(source: Parcel) : this(source.readString(), source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(url)
        dest.writeString(thumbnailUrl)
    }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<Trailer> = object : Parcelable.Creator<Trailer>
        {
            override fun createFromParcel(source: Parcel): Trailer = Trailer(source)

            override fun newArray(size: Int): Array<Trailer?> = arrayOfNulls(size)
        }
    }
}
