package de.welsabex.cinema.remoteconfig;

import android.location.Location;

import de.welsabex.cinema.model.Actor;
import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.model.Review;
import de.welsabex.cinema.model.Showtime;
import de.welsabex.cinema.pagination.PaginatedResponse;

import java.util.Date;

import rx.e_2;
import rx.i_2;

/**
 * Contract for cinema, movie, showtime and notification data. Implementations decide where each
 * result comes from.
 */
public interface CinemaRepository {
    i_2<String> getFcmToken();

    i_2<Movie> getShowDetails(Showtime showtime);

    i_2<Actor> getCinemaInfo(String id);

    rx.a_2 updateFilmNotification(String idInteger, boolean isEnabled);

    e_2<Showtime> loadShowTimesForMovie(Movie movie, Date start, Date end);

    /**
     * Both page and pageSize come from the caller. loadNearbyCinemas and searchMovies take only a
     * page.
     */
    e_2<PaginatedResponse<Movie>> loadMovieShows(int page, int pageSize);

    /**
     * Argument order differs from loadShowTimesForMovie: here the end date comes before the start
     * date.
     */
    e_2<Showtime> loadShowTimesForCinema(Cinema cinema, Date end, Date checkStart);

    e_2<PaginatedResponse<Cinema>> loadNearbyCinemas(Location location, int page);

    e_2<Cinema> loadCinema(int cinemaId);

    e_2<Actor> getCityData(String cityName);

    e_2<PaginatedResponse<Movie>> searchMovies(String keyword, int page);

    /**
     * The date range follows the usual start-then-end order.
     */
    e_2<PaginatedResponse<Showtime>> searchShowTimes(String cinemaId, String keyword, Date startDate, Date endDate);

    rx.a_2 registerDevice(String token);

    rx.a_2 updateNotificationSetting(String deviceId, boolean notificationsEnabled);

    i_2<Boolean> isNotificationEnabled();

    e_2<Object> unregisterDevice(String deviceId);

    i_2<Cinema> getCinema(String id);

    rx.a_2 setFilmNotification(String movieId, boolean isEnabled);

    rx.a_2 setNotificationsEnabled(boolean enabled);

    e_2<Cinema> getCinemaDetails(String cinemaId);

    e_2<Cinema> getCinemas();

    e_2<Movie> getMovies();

    e_2<PaginatedResponse<Movie>> getMoviesByCity(String cityUri);

    e_2<Movie> getMovie(String movieId);

    e_2<Movie> getMovieCast(String movieId);

    i_2<Movie> getMovieSummary(String movieId);

    e_2<Review> getMovieTrailers(String movieId);
}
