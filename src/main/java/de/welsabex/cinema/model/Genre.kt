/*
 * Lists the film genres the app recognises, each tied to one string resource and one drawable
 * resource. Gson maps incoming genre names onto the constants through SerializedName, and the
 * alternate values let German labels match as well as the English ones. getName and getIcon
 * resolve the stored resource ids against the Resources the caller passes in, so the label follows
 * that caller's locale.
 */
package de.welsabex.cinema.model

import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.google.gson.annotations.SerializedName
import film.at.em.R

enum class Genre(private val nameResId: Int, private val iconResId: Int)
{
    @SerializedName("War")
    WAR(R.string.genre_war, R.drawable.ic_genre_war),

    @SerializedName(value = "Crime", alternate = ["Krimi"])
    CRIME(R.string.genre_crime, R.drawable.ic_genre_crime),

    @SerializedName(value = "Music", alternate = ["Musikfilm / Musical"])
    MUSIC(R.string.genre_music, R.drawable.ic_genre_music),

    @SerializedName(value = "Comedy", alternate = ["Komödie"])
    COMEDY(R.string.genre_comedy, R.drawable.ic_genre_comedy),

    @SerializedName("History")
    HISTORY(R.string.genre_history, R.drawable.ic_genre_history),

    @SerializedName(value = "Western")
    WESTERN(R.string.genre_western, R.drawable.ic_genre_western),

    @SerializedName("Thriller")
    THRILLER(R.string.genre_thriller, R.drawable.ic_genre_thriller),

    @SerializedName("Mystery")
    MYSTERY(R.string.genre_mystery, R.drawable.ic_genre_mystery),

    @SerializedName(value = "Adventure", alternate = ["Abenteuer"])
    ADVENTURE(R.string.genre_adventure, R.drawable.ic_genre_adventure),

    /**
     * Uses the TV show icon rather than an icon of its own.
     */
    @SerializedName(value = "TV Movie")
    TV_MOVIE(R.string.genre_tv_movie, R.drawable.ic_genre_tv_show),

    @SerializedName("Fantasy")
    FANTASY(R.string.genre_fantasy, R.drawable.ic_genre_fantasy),

    @SerializedName("Animation")
    ANIMATION(R.string.genre_animation, R.drawable.ic_genre_animation),

    @SerializedName("Drama")
    DRAMA(R.string.genre_drama, R.drawable.ic_genre_drama),

    @SerializedName(value = "Documentary", alternate = ["Dokumentation"])
    DOCUMENTARY(R.string.genre_documentary, R.drawable.ic_genre_documentary),

    @SerializedName(value = "Science Fiction")
    SCIENCE_FICTION(R.string.genre_science_fiction, R.drawable.ic_genre_scifi),

    @SerializedName(value = "Horror")
    HORROR(R.string.genre_horror, R.drawable.ic_genre_horror),

    @SerializedName(value = "Action")
    ACTION(R.string.genre_action, R.drawable.ic_genre_action),

    @SerializedName(value = "Romance", alternate = ["Romanze"])
    ROMANCE(R.string.genre_romance, R.drawable.ic_genre_romance),

    /**
     * The alternate equals the primary name, so it adds no extra spelling.
     */
    @SerializedName(value = "Family", alternate = ["Family"])
    FAMILY(R.string.genre_family, R.drawable.ic_genre_family),

    /**
     * Only the German label maps to this constant, and it shares the music icon with MUSIC.
     */
    @SerializedName(value = "Tanzfilm")
    DANCING(R.string.genre_dancing, R.drawable.ic_genre_music);

    /**
     * Returns the localized label for this genre from the given Resources.
     */
    fun getName(resources: Resources): String
    {
        return resources.getString(nameResId)
    }

    fun getIcon(resources: Resources): Drawable
    {
        // Uses the single-argument getDrawable, so no theme is applied when the icon is resolved.
        return resources.getDrawable(iconResId)
    }
}
