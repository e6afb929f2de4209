/*
 * Contract for the app's data access. Single covers one-result lookups, Completable covers writes
 * such as favorite flags, onboarding state and device registration, and Observable covers streams
 * of items or of paginated pages. Paging differs by method: a page number, a cursor with a limit,
 * or none.
 */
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

public interface CinemaRepository {
    Single<String> getUserToken();

    Single<Movie> getShowtimeMovie(Showtime showtime);

    Single<Actor> getActor(String actorId);

    rx.Completable setMovieFavorite(String movieId, boolean favorite);

    Observable<Showtime> loadShowTimesForMovie(Movie movie, Date start, Date end);

    /**
     * Both page and pageSize come from the caller. loadNearbyCinemas and getFeaturedMovies take only a
     * page.
     */
    Observable<PaginatedResponse<Movie>> getOnboardingMovies(int page, int pageSize);

    Observable<Showtime> loadShowTimesForCinema(Cinema cinema, Date start, Date end);

    Observable<PaginatedResponse<Cinema>> loadNearbyCinemas(Location location, int page);

    /**
     * Overloaded with a no-argument variant; this one takes a limit.
     */
    Observable<Cinema> getFavoriteCinemas(int limit);

    Observable<Actor> getMovieActors(String movieId);

    /**
     * Cursor-based: the caller passes a cursor string instead of a page number, together with a
     * limit.
     */
    Observable<PaginatedResponse<Movie>> getFeaturedMovies(String nextCursor, int limit);

    /**
     * Returns pages of showtimes for one movie at one cinema within a date range.
     */
    Observable<PaginatedResponse<Showtime>> getMovieCinemaShowtimes(String movieId, String cinemaId, Date startDate, Date endDate);

    rx.Completable registerDevice(String token);

    rx.Completable setActorFavorite(String actorId, boolean favorite);

    Single<Boolean> isOnboardingCompleted();

    /**
     * Results are typed Object, so subscribers have to check each item's type.
     */
    Observable<Object> search(String query);

    Single<Cinema> getCinema(String id);

    rx.Completable setCinemaFavorite(String cinemaId, boolean favorite);

    rx.Completable setOnboardingCompleted(boolean enabled);

    Observable<Cinema> searchCinemas(String query);

    Observable<Cinema> getFavoriteCinemas();

    Observable<Movie> getFavoriteMovies();

    Observable<PaginatedResponse<Movie>> getRelatedMovies(String movieId);

    Observable<Movie> getHomeMovies(String city);

    Observable<Movie> getCinemaMovies(String cinemaId);

    Single<Movie> getMovie(String movieId);

    Observable<Review> getMovieReviews(String movieId);
}
