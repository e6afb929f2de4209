/*
 * Declares the Retrofit HTTP endpoints of the cinema backend as RxJava 1 types: lists come back
 * wrapped in PaginatedResponse, single lookups as Single, and writes as Completable. Every method
 * except registerUser sends the user token in the X-Auth-Token header. registerUser posts an API
 * key and returns the TokenResponse whose token the other calls need, so it must succeed once
 * before any authenticated call can work. Favorites are added with POST and removed with DELETE on
 * the same path.
 */
package de.welsabex.cinema.remoteconfig;

import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.model.Showtime;
import de.welsabex.cinema.pagination.PaginatedResponse;
import de.welsabex.cinema.pagination.TokenResponse;
import de.welsabex.cinema.repository.push.ApiKeyRequest;
import de.welsabex.cinema.repository.push.PushRegistration;
import de.welsabex.cinema.model.Actor;
import de.welsabex.cinema.model.Cinema;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.Single;

public interface CinemaApi {

    @GET("movies/favorites")
    Observable<PaginatedResponse<Movie>> getFavoriteMovies(@Header("X-Auth-Token") String token);

    /**
     * The limit of 100 is fixed in the URL, so callers page through results only by changing
     * offset.
     */
    @GET("cinemas/nearby?limit=100")
    Observable<PaginatedResponse<Cinema>> getNearbyCinemas(@Header("X-Auth-Token") String token, @Query("latitude") double latitude, @Query("longitude") double longitude, @Query("distance") double distance, @Query("offset") int offset);

    @GET("cinemas/favorites")
    Observable<PaginatedResponse<Cinema>> getFavoriteCinemas(@Header("X-Auth-Token") String token, @Query("limit") int limit);

    @GET("movies/onboarding")
    Observable<PaginatedResponse<Movie>> getOnboardingMovies(@Header("X-Auth-Token") String token, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Paging here is by the next_cursor value from the previous page, unlike the offset paging of
     * the onboarding and nearby calls.
     */
    @GET("movies/featured")
    Observable<PaginatedResponse<Movie>> getFeaturedMovies(@Header("X-Auth-Token") String token, @Query("limit") int limit, @Query("next_cursor") String nextCursor);

    /**
     * This path is the same as getCinemaMovies; the two differ only in sending a city instead of a
     * cinema_id query parameter.
     */
    @GET("movies/home")
    Observable<PaginatedResponse<Movie>> getHomeMovies(@Header("X-Auth-Token") String token, @Query("city") String city);

    /**
     * The start_date and end_date strings are sent as given; the repository formats them as
     * yyyy-MM-dd. extend=0 is fixed in the path.
     */
    @GET("movies/{id}/showtimes?extend=0")
    Observable<PaginatedResponse<Showtime>> getMovieShowtimes(@Header("X-Auth-Token") String token, @Path("id") String id, @Query("start_date") String startDate, @Query("end_date") String endDate);

    @GET("movies/{movie_id}/cinemas/{cinema_id}/showtimes?extend=0")
    Observable<PaginatedResponse<Showtime>> getMovieCinemaShowtimes(@Header("X-Auth-Token") String token, @Path("movie_id") String movieId, @Path("cinema_id") String cinemaId, @Query("start_date") String startDate, @Query("end_date") String endDate);

    /**
     * This is the only call without the X-Auth-Token header; its request body is serialized as
     * JSON.
     */
    @Headers("Content-Type: application/json")
    @POST("register")
    Single<TokenResponse> registerUser(@retrofit2.http.Body ApiKeyRequest request);

    /**
     * This uses the same movies/home path as getHomeMovies, filtered by cinema_id instead of city.
     */
    @GET("movies/home")
    Observable<PaginatedResponse<Movie>> getCinemaMovies(@Header("X-Auth-Token") String token, @Query("cinema_id") String cinemaId);

    /**
     * extend=0 and limit=100 are both fixed here, so callers cannot choose the page size of this
     * call.
     */
    @GET("cinemas/{id}/showtimes?extend=0&limit=100")
    Observable<PaginatedResponse<Showtime>> getCinemaShowtimes(@Header("X-Auth-Token") String token, @Path("id") String id, @Query("start_date") String startDate, @Query("end_date") String endDate);

    @GET("movies/{id}")
    Single<Movie> getMovie(@Header("X-Auth-Token") String token, @Path("id") String movieId);

    @GET("cinemas/{id}")
    Single<Cinema> getCinema(@Header("X-Auth-Token") String token, @Path("id") String id);

    @GET("movies/{id}/persons")
    Observable<PaginatedResponse<Actor>> getMovieActors(@Header("X-Auth-Token") String token, @Path("id") String movieId);

    @GET("actors/{id}")
    Single<Actor> getActor(@Header("X-Auth-Token") String token, @Path("id") String actorId);

    @GET("movies/{id}/related")
    Observable<PaginatedResponse<Movie>> getRelatedMovies(@Header("X-Auth-Token") String token, @Path("id") String movieId);

    /**
     * This pairs with removeMovieFavorite below: POST on a path adds the favorite and DELETE on
     * the same path removes it.
     */
    @POST("movies/{id}/favorites")
    rx.Completable addMovieFavorite(@Header("X-Auth-Token") String token, @Path("id") String movieId);

    @retrofit2.http.DELETE("movies/{id}/favorites")
    rx.Completable removeMovieFavorite(@Header("X-Auth-Token") String token, @Path("id") String movieId);

    @POST("cinemas/{id}/favorites")
    rx.Completable addCinemaFavorite(@Header("X-Auth-Token") String token, @Path("id") String cinemaId);

    @retrofit2.http.DELETE("cinemas/{id}/favorites")
    rx.Completable removeCinemaFavorite(@Header("X-Auth-Token") String token, @Path("id") String cinemaId);

    /**
     * All three search calls send the user's text in the query_string parameter.
     */
    @GET("movies/search")
    Observable<PaginatedResponse<Movie>> searchMovies(@Header("X-Auth-Token") String token, @Query("query_string") String query);

    @GET("cinemas/search")
    Observable<PaginatedResponse<Cinema>> searchCinemas(@Header("X-Auth-Token") String token, @Query("query_string") String query);

    @GET("persons/search")
    Observable<PaginatedResponse<Actor>> searchActors(@Header("X-Auth-Token") String token, @Query("query_string") String query);

    /**
     * This sends the PushRegistration as a JSON body, authenticated by the user token.
     */
    @Headers("Content-Type: application/json")
    @PUT("users")
    rx.Completable updateUser(@Header("X-Auth-Token") String token, @retrofit2.http.Body PushRegistration registration);


}
