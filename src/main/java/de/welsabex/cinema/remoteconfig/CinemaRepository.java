package de.welsabex.cinema.remoteconfig;

import android.location.Location;

import de.welsabex.cinema.model.Actor;
import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.model.Review;
import de.welsabex.cinema.model.Showtime;
import de.welsabex.cinema.pagination.PaginatedResponse;

import java.util.Date;

import rx.Observable;
import rx.Single;

/**
 * Contract for cinema, movie, showtime and notification data. Implementations decide where each
 * result comes from.
 */
public interface CinemaRepository {
    Single<String> getFcmToken();

    Single<Movie> getShowDetails(Showtime showtime);

    Single<Actor> getCinemaInfo(String id);

    rx.Completable updateFilmNotification(String idInteger, boolean isEnabled);

    Observable<Showtime> loadShowTimesForMovie(Movie movie, Date start, Date end);

    /**
     * Both page and pageSize come from the caller. loadNearbyCinemas and searchMovies take only a
     * page.
     */
    Observable<PaginatedResponse<Movie>> loadMovieShows(int page, int pageSize);

    /**
     * Argument order differs from loadShowTimesForMovie: here the end date comes before the start
     * date.
     */
    Observable<Showtime> loadShowTimesForCinema(Cinema cinema, Date end, Date checkStart);

    Observable<PaginatedResponse<Cinema>> loadNearbyCinemas(Location location, int page);

    Observable<Cinema> loadCinema(int cinemaId);

    Observable<Actor> getCityData(String cityName);

    Observable<PaginatedResponse<Movie>> searchMovies(String keyword, int page);

    /**
     * The date range follows the usual start-then-end order.
     */
    Observable<PaginatedResponse<Showtime>> searchShowTimes(String cinemaId, String keyword, Date startDate, Date endDate);

    rx.Completable registerDevice(String token);

    rx.Completable updateNotificationSetting(String deviceId, boolean notificationsEnabled);

    Single<Boolean> isNotificationEnabled();

    Observable<Object> unregisterDevice(String deviceId);

    Single<Cinema> getCinema(String id);

    rx.Completable setFilmNotification(String movieId, boolean isEnabled);

    rx.Completable setNotificationsEnabled(boolean enabled);

    Observable<Cinema> getCinemaDetails(String cinemaId);

    Observable<Cinema> getCinemas();

    Observable<Movie> getMovies();

    Observable<PaginatedResponse<Movie>> getMoviesByCity(String cityUri);

    Observable<Movie> getMovie(String movieId);

    Observable<Movie> getMovieCast(String movieId);

    Single<Movie> getMovieSummary(String movieId);

    Observable<Review> getMovieTrailers(String movieId);
}
