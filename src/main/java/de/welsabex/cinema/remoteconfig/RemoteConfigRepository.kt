/*
 * Reads app settings from Firebase Remote Config and hands each one out as an RxJava Single. Each
 * public getter builds a fresh stream through observeConfig, which starts fetchConfig on an I/O
 * thread and maps the config to one typed value on the main thread. The first successful fetch
 * activates the downloaded values and sets fetchedOnce, after which later subscriptions skip the
 * network. A failed fetch falls back to the same local instance.
 */
package de.welsabex.cinema.remoteconfig

import android.location.Location
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import de.welsabex.cinema.model.RatingDialogInfo
import rx.Emitter
import rx.Observable
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RemoteConfigRepository {

    fun getRatingDialogConfig(): Single<RatingDialogInfo> =
        observeConfig()
            .map(RatingDialogConfigMapper::toRatingDialogConfig)

    fun getShowMovieReviews(): Single<Boolean> =
        observeConfig()
            .map(ShowMovieReviewsMapper::getShowMovieReviews)

    fun getBaseUrl(): Single<String> =
        observeConfig()
            .map(BaseUrlMapper::getBaseUrl)

    fun getApiKey(): Single<String> =
        observeConfig()
            .map(ApiKeyMapper::getApiKey)

    /**
     * Reads the raw value first and narrows it in a second step: a key holding 3 gives 3L and then
     * 3, while values beyond the Int range keep only their low 32 bits.
     */
    fun getMinSelectedMovies(): Single<Int> =
        observeConfig()
            .map(MinMoviesConfigMapper::getMinMoviesValue)
            .map(MinMoviesIntMapper::asInt)

    fun getMinSelectedCinemas(): Single<Int> =
        observeConfig()
            .map(MinCinemasConfigMapper::getMinCinemasValue)
            .map(MinCinemasIntMapper::asInt)

    /**
     * A string without two numeric parts throws in parseLocation, and the Single then fails
     * instead of emitting a Location.
     */
    fun getFallbackLocation(): Single<Location> =
        observeConfig()
            .map(FallbackLocationMapper::getFallbackLocation)
            .map(LocationStringParser::parseLocation)

    /**
     * Set only after a successful fetch, so a failure leaves it false and the next subscription
     * tries the network again.
     */
    private var fetchedOnce = false
    /**
     * fetchConfig emits exactly one config and then completes, which toSingle needs. The getters'
     * map steps come after observeOn, so they also run on the main thread.
     */
    private fun observeConfig() =
        Observable.create<FirebaseRemoteConfig>(
            { emitter -> fetchConfig(emitter) }, Emitter.BackpressureMode.LATEST
        )
            .toSingle()
            // a failed fetch still delivers the locally available config
            .onErrorReturn(FetchFailureFallback::defaultConfig)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    private fun fetchConfig(emitter: Emitter<FirebaseRemoteConfig>) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        if (fetchedOnce) {
            emitter.onNext(remoteConfig)
            emitter.onCompleted()
            return
        }

        // The interval is passed to fetch as the cache expiration in seconds, so recently fetched
        // values may be served from cache.
        remoteConfig.fetch(minimumFetchInterval.toLong())
            .addOnSuccessListener {
                // Activation comes before emitting, so the getters read the newly fetched values
                // and not the ones active before.
                remoteConfig.activateFetched()
                fetchedOnce = true
                emitter.onNext(remoteConfig)
                emitter.onCompleted()
            }
            .addOnFailureListener(FetchFailureListener(emitter))
    }

    private val minimumFetchInterval: Int
        get() = 100

    /**
     * Turns a task failure into onError on the stream, where onErrorReturn in observeConfig
     * replaces it with the local config.
     */
    private class FetchFailureListener(private val emitter: Emitter<FirebaseRemoteConfig>) :
        OnFailureListener {
        override fun onFailure(exception: Exception) {
            emitter.onError(exception)
        }
    }

    private object RatingDialogConfigMapper {
        fun toRatingDialogConfig(config: FirebaseRemoteConfig): RatingDialogInfo {
            // launchThreshold is read as a long and every other field as a string; keys absent
            // from the config give the library's static defaults.
            return RatingDialogInfo(
                launchThreshold = config.getLong("rating_dialog_launch"),
                paragraph1 = config.getString("rating_dialog_paragraph_1"),
                paragraph2 = config.getString("rating_dialog_paragraph_2"),
                paragraph3 = config.getString("rating_dialog_paragraph_3"),
                paragraph4 = config.getString("rating_dialog_paragraph_4"),
                yesButton = config.getString("rating_dialog_yes"),
                noButton = config.getString("rating_dialog_no"),
                faceUrl = config.getString("rating_dialog_face_url"),
                bannerUrl = config.getString("rating_dialog_banner_url")
            )
        }
    }

    private object ShowMovieReviewsMapper {
        fun getShowMovieReviews(config: FirebaseRemoteConfig): Boolean {
            val key = "show_movie_reviews"
            return config.getBoolean(key)
        }
    }

    private object BaseUrlMapper {
        fun getBaseUrl(config: FirebaseRemoteConfig): String {
            val key = "base_url"
            return config.getString(key)
        }
    }

    private object ApiKeyMapper {
        fun getApiKey(config: FirebaseRemoteConfig): String {
            val key = "api_key"
            return config.getString(key)
        }
    }

    private object MinMoviesConfigMapper {
        fun getMinMoviesValue(config: FirebaseRemoteConfig): FirebaseRemoteConfigValue {
            val key = "min_selected_movies"
            return config.getValue(key)
        }
    }

    private object MinMoviesIntMapper {
        fun asInt(value: FirebaseRemoteConfigValue): Int {
            return value.asLong().toInt()
        }
    }

    private object MinCinemasConfigMapper {
        fun getMinCinemasValue(config: FirebaseRemoteConfig): FirebaseRemoteConfigValue {
            val key = "min_selected_cinemas"
            return config.getValue(key)
        }
    }

    private object MinCinemasIntMapper {
        fun asInt(value: FirebaseRemoteConfigValue): Int {
            return value.asLong().toInt()
        }
    }

    private object FallbackLocationMapper {
        fun getFallbackLocation(config: FirebaseRemoteConfig): String {
            val key = "fallback_location"
            return config.getString(key)
        }
    }

    private object LocationStringParser {
        fun parseLocation(string: String): Location {
            // dropLastWhile strips trailing empty pieces, so "52.5,13.4," becomes two parts;
            // anything after a second comma is ignored.
            val parts = string.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val lat = parts[0].toDouble()
            val lon = parts[1].toDouble()
            return Location("").apply {
                latitude = lat
                longitude = lon
            }
        }
    }

    private object FetchFailureFallback {
        /**
         * Ignores the error and returns the singleton, which holds the last activated values or,
         * before any activation, the defaults.
         */
        fun defaultConfig(e: Throwable): FirebaseRemoteConfig {
            return FirebaseRemoteConfig.getInstance()
        }
    }
}
