/*
 * Holds an actor's profile as parsed by Gson from serialized names, and lets it move between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must write and
 * read the same fields in the same order, because a Parcel carries no field names and a mismatch
 * shifts every later value. Nested movies are written through Movie's own writeToParcel and read
 * back through Movie.CREATOR, so the movie format must stay in step with that class.
 */
package de.welsabex.cinema.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Actor
(
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("birthday") val birthday: Date?,
        @SerializedName("main_photo") val mainPhoto: String?,
        @SerializedName("photos") val photos: List<String>,
        @SerializedName("place_of_birth") val placeOfBirth: String?,
        @SerializedName("biography") val biography: String?,
        @SerializedName("filmography") val filmography: List<Movie>?,
        @SerializedName("deathday") val deathday: Date?,
        var isFavorite: Boolean) : Parcelable
{
    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(id)
        dest.writeString(name)
        // Dates go in as Serializable, so a null birthday or deathday reads back as null.
        dest.writeSerializable(birthday)
        dest.writeString(mainPhoto)
        dest.writeStringList(photos)
        dest.writeString(placeOfBirth)
        dest.writeString(biography)

        // A leading flag tells whether the filmography list is present
        if (filmography != null)
        {
            // Writes 1 and then the count, so a reader can tell an empty list (1, 0) from a null
            // one (0).
            dest.writeInt(1)
            dest.writeInt(filmography.size)
            for (movie in filmography)
                movie.writeToParcel(dest, 0)
        }
        else
        {
            dest.writeInt(0)
        }
        dest.writeSerializable(deathday)
        // Stored as 1 or 0; createFromParcel treats any nonzero value as true.
        dest.writeInt(if (isFavorite) 1 else 0)
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object
    {

        @JvmField
        val CREATOR: Parcelable.Creator<Actor> = object : Parcelable.Creator<Actor>
        {
            override fun createFromParcel(`in`: Parcel): Actor
            {
                return Actor(
                        id = `in`.readString(),
                        name = `in`.readString(),
                        birthday = `in`.readSerializable() as Date?,
                        mainPhoto = `in`.readString(),
                        photos = `in`.createStringArrayList(),
                        placeOfBirth = `in`.readString(),
                        biography = `in`.readString(),
                        filmography = if (`in`.readInt() == 0) null else {
                            val filmographyLength = `in`.readInt()
                            val filmography = ArrayList<Movie>(filmographyLength)
                            for (i in 0 until filmographyLength)
                            {
                                filmography.add(Movie.CREATOR.createFromParcel(`in`))
                            }
                            filmography
                        },
                        deathday = `in`.readSerializable() as Date?,
                        isFavorite = `in`.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Actor?>
            {
                return arrayOfNulls(size)
            }
        }
    }
}
