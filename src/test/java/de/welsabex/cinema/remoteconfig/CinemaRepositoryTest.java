/*
 * Builds the real repository from remote config, an API provider with 20 s timeouts, and the
 * default preferences, then checks its results against the local server. The checks cover the
 * order of home movies, mixed search results, showtime date ranges, and favourites kept both in
 * preferences and on the server. Each test first changes state through the repository and awaits
 * the change, then reads it back.
 */
package de.welsabex.cinema.remoteconfig;

import static de.welsabex.cinema.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.welsabex.cinema.ApiProvider;
import de.welsabex.cinema.LocalServer;
import de.welsabex.cinema.model.Actor;
import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.model.Showtime;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The data layer, wired as AppModule wires it, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class CinemaRepositoryTest {
    @Rule
    public LocalServer local = new LocalServer();

    private SharedPreferences preferences;
    private CinemaRepositoryImpl repository;

    @Before
    public void wire() {
        RemoteConfigRepository remoteConfig = new RemoteConfigRepository();
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
        // The preferences are kept in a field so that tests can inspect the favourite set that the
        // repository writes alongside its server call.
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        repository = new CinemaRepositoryImpl(remoteConfig, new ApiProvider(remoteConfig, client), preferences);
    }

    @Test
    public void homeMoviesForACityComeFavouritesFirstThenByPopularity() {
        await(repository.setMovieFavorite("108", true));

        List<Movie> movies = await(repository.getHomeMovies("Wien"));

        // The favourite comes first whatever its popularity. The loop starts at 2, so only the
        // movies from index 1 on must be non-increasing, for example 108 followed by 9.1, 7.4,
        // 7.4.
        assertEquals("108", movies.get(0).getId());
        for (int i = 2; i < movies.size(); i++) {
            assertTrue(movies.get(i - 1).getPopularity() >= movies.get(i).getPopularity());
        }
    }

    @Test
    public void searchFindsMoviesCinemasAndActorsAndMarksFavourites() {
        await(repository.setCinemaFavorite("204", true));

        List<Object> results = await(repository.search("mur"));

        List<Class<?>> kinds = new ArrayList<>();
        for (Object result : results) {
            kinds.add(result.getClass());
            // Only cinema 204, if it is among the results, is checked for the favourite mark set
            // before the search.
            if (result instanceof Cinema && ((Cinema) result).getId().equals("204")) {
                assertTrue(((Cinema) result).isFavorite());
            }
        }
        assertTrue(kinds.contains(Cinema.class));
        // A one-letter query must return results that include both actors and movies. Each search
        // is awaited on its own.
        assertFalse(await(repository.search("a")).isEmpty());
        assertTrue(containsKind(await(repository.search("a")), Actor.class));
        assertTrue(containsKind(await(repository.search("a")), Movie.class));
    }

    private static boolean containsKind(List<Object> results, Class<?> kind) {
        for (Object result : results) {
            if (kind.isInstance(result)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aMoviesShowtimesStayInTheDateRange() {
        Movie movie = await(repository.getMovie("101"));
        // The start is one day from now and the end is two days after that, so the window runs
        // from now + 24 h to now + 72 h.
        Date start = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
        Date end = new Date(start.getTime() + TimeUnit.DAYS.toMillis(2));

        List<Showtime> showtimes = await(repository.loadShowTimesForMovie(movie, start, end));

        assertFalse(showtimes.isEmpty());
        for (Showtime showtime : showtimes) {
            assertEquals("101", showtime.getMovieId());
            // The lower bound allows one day before the start, which means from now on. The upper
            // bound is strict, so a showtime exactly at the end fails.
            assertTrue(showtime.getDate().getTime() >= start.getTime() - TimeUnit.DAYS.toMillis(1));
            assertTrue(showtime.getDate().before(end));
        }
    }

    @Test
    public void favouritesAreKeptLocallyAndOnTheServer() {
        await(repository.setMovieFavorite("103", true));
        await(repository.setCinemaFavorite("202", true));

        // Movie favourites must appear in the preferences set. Cinema favourites are checked only
        // through the repository.
        assertTrue(preferences.getStringSet("favorite_movies", null).contains("103"));
        assertEquals("103", await(repository.getFavoriteMovies()).get(0).getId());
        assertEquals("202", await(repository.getFavoriteCinemas()).get(0).getId());

        // Unsetting must clear both places: the id leaves the set and both server lists become
        // empty.
        await(repository.setMovieFavorite("103", false));
        await(repository.setCinemaFavorite("202", false));

        assertFalse(preferences.getStringSet("favorite_movies", null).contains("103"));
        assertTrue(await(repository.getFavoriteMovies()).isEmpty());
        assertTrue(await(repository.getFavoriteCinemas()).isEmpty());
    }
}
