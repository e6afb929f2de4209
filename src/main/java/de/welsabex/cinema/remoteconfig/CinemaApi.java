package de.welsabex.cinema.remoteconfig;

import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.model.Showtime;
import de.welsabex.cinema.pagination.PaginatedResponse;
import de.welsabex.cinema.pagination.TokenResponse;
import de.welsabex.cinema.repository.push.ApiKeyRequest;
import de.welsabex.cinema.repository.push.PushRegistration;
import de.welsabex.cinema.model.Actor;
import de.welsabex.cinema.model.Cinema;

import retrofit2.b.f;
import retrofit2.b.i;
import retrofit2.b.k;
import retrofit2.b.o;
import retrofit2.b.p;
import retrofit2.b.s;
import retrofit2.b.t;

import rx.e_2;
import rx.i_2;

/**
 * Endpoint definitions. Every call except registerUser sends a token in the "X-Auth-Token"
 * parameter; registerUser is how that token is obtained.
 */
public interface CinemaApi {

    @f(a = "movies/favorites")
    e_2<PaginatedResponse<Movie>> getFavoriteMovies(@i(a = "X-Auth-Token") String token);

    /**
     * limit=100 is fixed in the path, so callers can't change the page size here.
     */
    @f(a = "cinemas/nearby?limit=100")
    e_2<PaginatedResponse<Cinema>> getNearbyCinemas(@i(a = "X-Auth-Token") String token, @t(a = "latitude") double latitude, @t(a = "longitude") double longitude, @t(a = "distance") double distance, @t(a = "offset") int offset);

    @f(a = "cinemas/favorites")
    e_2<PaginatedResponse<Cinema>> getFavoriteCinemas(@i(a = "X-Auth-Token") String token, @t(a = "limit") int limit);

    @f(a = "movies/onboarding")
    e_2<PaginatedResponse<Movie>> getOnboardingMovies(@i(a = "X-Auth-Token") String token, @t(a = "limit") int limit, @t(a = "offset") int offset);

    @f(a = "movies/featured")
    e_2<PaginatedResponse<Movie>> getFeaturedMovies(@i(a = "X-Auth-Token") String token, @t(a = "limit") int limit, @t(a = "next_cursor") String next_cursor);

    /**
     * getCinemaMovies uses this same path and differs only by sending cinema_id instead of city.
     */
    @f(a = "movies/home")
    e_2<PaginatedResponse<Movie>> getHomeMovies(@i(a = "X-Auth-Token") String token, @t(a = "city") String city);

    /**
     * extend=0 is fixed in the path for all three showtime calls.
     */
    @f(a = "movies/{id}/showtimes?extend=0")
    e_2<PaginatedResponse<Showtime>> getMovieShowtimes(@i(a = "X-Auth-Token") String token, @s(a = "id") String id, @t(a = "start_date") String start$Date, @t(a = "end_date") String end$Date);

    @f(a = "movies/{movie_id}/cinemas/{cinema_id}/showtimes?extend=0")
    e_2<PaginatedResponse<Showtime>> getMovieCinemaShowtimes(@i(a = "X-Auth-Token") String token, @s(a = "movie_id") String movieId, @s(a = "cinema_id") String cinemaId, @t(a = "start_date") String start$Date, @t(a = "end_date") String end$Date);

    /**
     * registerUser takes no token; its TokenResponse supplies the user token later sent by the
     * other calls.
     */
    @k(a = "Content-Type: application/json")
    @o(a = "register")
    i_2<TokenResponse> registerUser(@retrofit2.b.a_2 ApiKeyRequest request);

    @f(a = "movies/home")
    e_2<PaginatedResponse<Movie>> getCinemaMovies(@i(a = "X-Auth-Token") String token, @t(a = "cinema_id") String cinemaId);

    /**
     * Along with extend=0, this one also fixes limit=100 in the path.
     */
    @f(a = "cinemas/{id}/showtimes?extend=0&limit=100")
    e_2<PaginatedResponse<Showtime>> getCinemaShowtimes(@i(a = "X-Auth-Token") String token, @s(a = "id") String id, @t(a = "start_date") String start$Date, @t(a = "end_date") String end$Date);

    @f(a = "movies/{id}")
    i_2<Movie> getMovie(@i(a = "X-Auth-Token") String token, @s(a = "id") String movie);

    @f(a = "cinemas/{id}")
    i_2<Cinema> getCinema(@i(a = "X-Auth-Token") String token, @s(a = "id") String id);

    @f(a = "movies/{id}/persons")
    e_2<PaginatedResponse<Actor>> getMovieActors(@i(a = "X-Auth-Token") String token, @s(a = "id") String movie);

    @f(a = "actors/{id}")
    i_2<Actor> getActor(@i(a = "X-Auth-Token") String token, @s(a = "id") String actorId);

    @f(a = "movies/{id}/related")
    e_2<PaginatedResponse<Movie>> getRelatedMovies(@i(a = "X-Auth-Token") String token, @s(a = "id") String city);

    /**
     * Add and remove use the same path and differ only in the annotation on the method.
     */
    @o(a = "movies/{id}/favorites")
    rx.a_2 addMovieFavorite(@i(a = "X-Auth-Token") String token, @s(a = "id") String movie);

    @retrofit2.b.b_2(a = "movies/{id}/favorites")
    rx.a_2 removeMovieFavorite(@i(a = "X-Auth-Token") String token, @s(a = "id") String movie);

    @o(a = "cinemas/{id}/favorites")
    rx.a_2 addCinemaFavorite(@i(a = "X-Auth-Token") String token, @s(a = "id") String cinema);

    @retrofit2.b.b_2(a = "cinemas/{id}/favorites")
    rx.a_2 removeCinemaFavorite(@i(a = "X-Auth-Token") String token, @s(a = "id") String cinema);

    @f(a = "movies/search")
    e_2<PaginatedResponse<Movie>> searchMovies(@i(a = "X-Auth-Token") String token, @t(a = "query_string") String query);

    @f(a = "cinemas/search")
    e_2<PaginatedResponse<Cinema>> searchCinemas(@i(a = "X-Auth-Token") String token, @t(a = "query_string") String query);

    @f(a = "persons/search")
    e_2<PaginatedResponse<Actor>> searchActors(@i(a = "X-Auth-Token") String token, @t(a = "query_string") String query);

    /**
     * The body carries the push token, while the header carries the user token.
     */
    @k(a = "Content-Type: application/json")
    @p(a = "users")
    rx.a_2 updateUser(@i(a = "X-Auth-Token") String token, @retrofit2.b.a_2 PushRegistration registration);


}
