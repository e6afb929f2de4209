/*
 * Holds one movie, filled from JSON through the Gson field names (the id also accepts "movie_id")
 * and passed between Android components as a Parcelable. writeToParcel and
 * MovieCreator.createFromParcel must handle the fields in exactly the same order. Each nullable
 * list of genres, trailers or showtimes is written as a presence flag (1 or 0) and, when present,
 * a count followed by its entries. Genres travel only as names and are rebuilt with Genre.valueOf.
 */
package de.welsabex.cinema.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Movie(

        @field:SerializedName("id", alternate = arrayOf("movie_id")) val id: String,

        @field:SerializedName("title") val title: String,

        @field:SerializedName("genres") val genres: List<Genre?>?,

        @field:SerializedName("synopsis") val description: String,

        @field:SerializedName("year") val year: String?,

        @field:SerializedName("certification") val ageRating: Int = -1,

        @field:SerializedName("poster") val posterUrl: String?,

        @field:SerializedName("photos") val photos: List<String>?,

        @field:SerializedName("trailers") val trailers: List<Trailer>?,

        @field:SerializedName("vote_count") val voteCount: Int,

        @field:SerializedName("vote_average") val voteAverage: Double,

        @field:SerializedName("popularity_rating") val popularity: Double,

        @field:SerializedName("showtimes") val showtimes: List<Showtime>?,

        var isFavorite: Boolean

) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(title)

        // Layout is flag, size, then a flag per entry: genres [g, null] become 1, 2, 1, g.name, 0,
        // so null entries survive the round trip.
        if (genres != null) {
            writeInt(1)
            writeInt(genres.size)

            for (genre in genres)
                if (genre != null) {
                    writeInt(1)
                    writeString(genre.name)
                } else writeInt(0)
        } else writeInt(0)

        writeString(description);
        writeString(year);
        writeInt(ageRating);
        writeString(posterUrl);
        // writeStringList accepts a null list, and createStringArrayList in the creator turns it
        // back into null.
        writeStringList(photos);

        if (trailers != null) {
            writeInt(1)
            writeInt(trailers.size)

            for (trailer in trailers)
                // writeParcelable stores the trailer's class name too, so the reader must pass a
                // class loader to rebuild it.
                writeParcelable(trailer, flags)
        } else writeInt(0)

        writeInt(voteCount);
        writeDouble(voteAverage);
        writeDouble(popularity);

        if (showtimes != null) {
            writeInt(1)
            writeInt(showtimes.size)

            for (showtime in showtimes)
                // Showtimes are written inline with no class name, so the reader has to call
                // Showtime.CREATOR directly rather than readParcelable.
                showtime.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        // The boolean is stored as an int: 1 for true, 0 for false.
        writeInt(if (isFavorite) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Movie> = MovieCreator()
    }


    class MovieCreator : Parcelable.Creator<Movie> {

        override fun createFromParcel(source: Parcel): Movie = with(source) {

            val id: String
            val title: String
            val genres: ArrayList<Genre?>?
            val description: String
            val year: String?
            val ageRating: Int
            val posterUrl: String?
            val photos: ArrayList<String>?
            val trailers: ArrayList<Trailer>?
            val voteCount: Int
            val voteAverage: Double
            val popularity: Double
            val showtimes: ArrayList<Showtime>?
            val isFavorite: Boolean
            id = readString()
            title = readString()

            // Reverses the genre layout. A flag of 0 gives null, while a present list with count 0
            // gives an empty list.
            genres = if (readInt() != 0) {
                var count = readInt()
                val list = ArrayList<Genre?>(count)
                // Counts down from the stored size and reads one flag per entry: nonzero means a
                // name follows.
                while (count != 0) {
                    list.add(if (readInt() != 0) Genre.valueOf(readString()) else null)
                    --count
                }
                list
            } else null


            description = readString()
            year = readString()
            ageRating = readInt()
            posterUrl = readString()
            photos = createStringArrayList()

            trailers = if (readInt() != 0) {
                var count = readInt()
                val list = ArrayList<Trailer>(count)
                while (count != 0) {
                    // Movie's class loader resolves the Trailer class named in the parcel.
                    list.add(readParcelable<Trailer>(Movie::class.java.classLoader))
                    --count
                }
                list
            } else null

            voteCount = readInt()
            voteAverage = readDouble()
            popularity = readDouble()

            showtimes = if (readInt() != 0) {
                var count = readInt()
                val list = ArrayList<Showtime>(count)
                while (count != 0) {
                    // Each showtime is read by its creator, which consumes exactly the four values
                    // that Showtime.writeToParcel wrote.
                    list.add(Showtime.CREATOR.createFromParcel(this))
                    --count
                }
                list
            } else null

            // Any nonzero int reads as true, which matches the 1/0 written above.
            isFavorite = readInt() != 0
            // Argument order must match the constructor's parameter order, because the values are
            // passed by position.
            Movie(id, title, genres, description, year, ageRating, posterUrl, photos, trailers, voteCount, voteAverage, popularity, showtimes, isFavorite)
        }

        override fun newArray(size: Int): Array<Movie?> = arrayOfNulls(size)
    }
}
