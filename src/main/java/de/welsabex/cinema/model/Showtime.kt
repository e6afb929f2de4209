/*
 * Holds one screening of a movie at a cinema. It can be passed as a Parcelable, and nested Movie
 * parcels read it inline through CREATOR. writeToParcel and ShowtimeCreator use the same order:
 * date, cinema id, cinema name, movie id.
 */
package de.welsabex.cinema.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Showtime(

        @field:SerializedName("date") val date: Date,
        @field:SerializedName("cinema_id") val cinemaId: String,
        @field:SerializedName("cinema") val cinemaName: String,
        @field:SerializedName("movie_id") val movieId: String

) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The Date goes through Java serialization, so the reader gets it back with
        // readSerializable and a cast.
        writeSerializable(date)
        writeString(cinemaId)
        writeString(cinemaName)
        writeString(movieId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Showtime> = ShowtimeCreator()
    }

    class ShowtimeCreator : Parcelable.Creator<Showtime> {

        override fun createFromParcel(source: Parcel): Showtime = with(source) {
            // Reads must follow the write order exactly, or the strings would land in the wrong
            // fields.
            val date = readSerializable() as Date
            val cinemaId = readString()
            val cinemaName = readString()
            val movieId = readString()

            Showtime(date, cinemaId, cinemaName, movieId)
        }

        override fun newArray(size: Int): Array<Showtime?> = arrayOfNulls(size)
    }
}
