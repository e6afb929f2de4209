package de.welsabex.cinema.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.welsabex.cinema.pagination.PaginatedResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** What the cinema API sends, read into the app's models. */
@RunWith(RobolectricTestRunner.class)
public class ApiJsonTest {
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();

    @Test
    public void readsAMovieWithTrailersAndGenres() {
        Movie movie = gson.fromJson("{\"movie_id\":\"m1\",\"title\":\"Heat\",\"synopsis\":\"s\","
                + "\"genres\":[\"Krimi\",\"Action\",\"Unbekannt\"],\"certification\":16,"
                + "\"trailers\":[{\"url\":\"http://v/1.mp4\",\"thumbnail_url\":\"http://i/1.jpg\"}],"
                + "\"vote_count\":12,\"vote_average\":7.5,\"popularity_rating\":3.0,"
                + "\"showtimes\":[{\"date\":\"2026-12-15 20:30\",\"cinema_id\":\"c1\",\"cinema\":\"Apollo\",\"movie_id\":\"m1\"}]}",
                Movie.class);

        assertEquals("m1", movie.getId());
        assertEquals(Arrays.asList(Genre.CRIME, Genre.ACTION, null), movie.getGenres());
        assertEquals(16, movie.getAgeRating());
        assertEquals("http://i/1.jpg", movie.getTrailers().get(0).getThumbnailUrl());
        assertEquals(20, movie.getShowtimes().get(0).getDate().getHours());
    }

    @Test
    public void readsACinemaPageWithItsGeoPoint() {
        PaginatedResponse<Cinema> page = gson.fromJson("{\"objects\":[{\"id\":\"c1\",\"name\":\"Apollo\","
                + "\"phone\":\"01 123\",\"address\":\"Gumpendorfer Str. 63\",\"geo_point\":\"48.197,16.353\"}],"
                + "\"next\":true,\"prev\":false,\"offset\":0,\"limit\":1,\"total\":3}",
                new TypeToken<PaginatedResponse<Cinema>>() { }.getType());

        assertTrue(page.isNextPage());
        Cinema cinema = page.getObjects().get(0);
        assertEquals("Apollo", cinema.getName());
        assertEquals(48.197, cinema.getLatitude(), 1e-9);
        assertEquals(16.353, cinema.getLocation().getLongitude(), 1e-9);
        assertFalse(cinema.isFavorite());
    }

    @Test
    public void aMalformedGeoPointLeavesTheCinemaAtZero() {
        Cinema cinema = gson.fromJson("{\"id\":\"c2\",\"name\":\"X\",\"phone\":\"\",\"address\":\"\","
                + "\"geo_point\":\"48.2;16.3\"}", Cinema.class);

        assertNull(cinema.getGeoPoint());
        assertEquals(0.0, cinema.getLatitude(), 0.0);
    }
}
