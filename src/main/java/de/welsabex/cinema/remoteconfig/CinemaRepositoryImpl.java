package de.welsabex.cinema.remoteconfig;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Parcelable;
import android.util.Pair;

import com.a.a.f;

import de.welsabex.cinema.ApiProvider;
import de.welsabex.cinema.AppConfig;
import de.welsabex.cinema.model.Actor;
import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.model.Review;
import de.welsabex.cinema.model.Showtime;
import de.welsabex.cinema.pagination.PaginatedResponse;
import de.welsabex.cinema.pagination.TokenResponse;
import de.welsabex.cinema.repository.push.ApiKeyRequest;
import de.welsabex.cinema.repository.push.PushRegistration;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import retrofit2.b.s;
import retrofit2.b.t;

import rx.e_2;
import rx.i_2;

/**
 * Repository that joins each remote call with an API or user token and keeps favorites for movies,
 * cinemas and actors in SharedPreferences as string sets, one set per type.
 */
public class CinemaRepositoryImpl implements CinemaRepository {

    private final Comparator<Movie> favoriteComparator = (movie, other) -> compareByFavoriteAndPopularity(movie, other);

    // Favorites first, then by descending popularity
    private static int compareByFavoriteAndPopularity(Movie movie, Movie other) {
        // Arguments are swapped so a favorite sorts before a non-favorite. For example, a favorite
        // with popularity 1.0 comes before a non-favorite with 9.0, and among non-favorites 7.0
        // comes before 3.0.
        int favoriteCompare = Boolean.compare(other.isFavorite(), movie.isFavorite());
        return favoriteCompare == 0 ? Double.compare(other.getPopularity(), movie.getPopularity()) : favoriteCompare;
    }

    private RemoteConfigRepository tokenProvider;
    private ApiProvider apiProvider;
    private SharedPreferences preferences;

    private SimpleDateFormat dateFormat;

    private enum FavoriteType {
        MOVIE, CINEMA, ACTOR
    }

    public CinemaRepositoryImpl(RemoteConfigRepository tokenProvider, ApiProvider apiProvider, SharedPreferences preferences) {
        // Fixed Locale.US keeps the year, month and day digits ASCII whatever the device locale.
        // SimpleDateFormat is not thread-safe, and this instance is shared; every format call here
        // runs on the thread calling the public method.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        this.tokenProvider = tokenProvider;
        this.apiProvider = apiProvider;
        this.preferences = preferences;
    }

    @Override
    public i_2<Actor> getCinemaInfo(String cinemaId) {
        return getStoredTokenPair().a(pair -> loadActor(cinemaId, pair))
                .b(rx.g.a_2.c());
    }

    private static i_2 loadActor(String actorId, Pair<CinemaApi, String> pair) {
        return pair.first.getActor(pair.second, actorId)
                .b(rx.g.a_2.c());
    }

    @Override
    public e_2<Actor> getCityData(String cinemaId) {
        return getStoredTokenPair()
                .b(pair -> loadMovieActors(cinemaId, pair))
                .f(PaginatedResponse::getObjects)
                .b(rx.g.a_2.c());
    }

    private static e_2 loadMovieActors(String movieId, Pair<CinemaApi, String> pair) {
        return pair.first.getMovieActors(pair.second, movieId)
                .b(rx.g.a_2.c());
    }

    @Override
    public e_2<PaginatedResponse<Cinema>> loadNearbyCinemas(Location location, int radius) {
        return loadNearbyCinemas(location.getLatitude(), location.getLongitude(), radius)
                .b(rx.g.a_2.c());
    }

    public e_2<PaginatedResponse<Cinema>> loadNearbyCinemas(double latitude, double longitude, int distance) {
        return getStoredTokenPair().b(pair -> queryNearbyCinemas(latitude, longitude, distance, pair))
                .b(rx.g.a_2.c());
    }

    private static e_2 queryNearbyCinemas(double latitude, double longitude, int radius, Pair<CinemaApi, String> pair) {
        return pair.first.getNearbyCinemas(pair.second, latitude, longitude, 30000, radius).b(rx.g.a_2.c());
    }

    @Override
    public i_2<Cinema> getCinema(String id) {
        return getStoredTokenPair().a(pair -> getCinemaById(id, pair))
                .b(rx.g.a_2.c());
    }

    private static i_2 getCinemaById(String cinemaId, Pair<CinemaApi, String> pair) {
        return pair.first.getCinema(pair.second, cinemaId).b(rx.g.a_2.c());
    }

    @Override
    public e_2<PaginatedResponse<Movie>> loadMovieShows(int offset, int limit) {
        return getStoredTokenPair().b(pair -> queryOnboardingMovies(limit, offset, pair))
                .b(rx.g.a_2.c());
    }

    private static e_2 queryOnboardingMovies(int limit, int offset, Pair<CinemaApi, String> pair) {
        return pair.first.getOnboardingMovies(pair.second, limit, offset).b(rx.g.a_2.c());
    }

    @Override
    public e_2<PaginatedResponse<Movie>> searchMovies(String query, int limit) {
        return getStoredTokenPair().b(pair -> queryFeaturedMovies(limit, query, pair)).a(this::applyFeaturedFavorites)
                .b(rx.g.a_2.c());
    }

    private static e_2 queryFeaturedMovies(int limit, String query, Pair<CinemaApi, String> pair) {
        return pair.first.getFeaturedMovies(pair.second, limit, query).b(rx.g.a_2.c());
    }

    /**
     * Overwrites each movie's favorite flag with membership in the locally stored movie set, so
     * the flag follows this device's state.
     */
    private void applyFeaturedFavorites(PaginatedResponse<Movie> response) {
        f.a(response.getObjects()).a(movie -> refreshMovieFavorite(movie));
    }

    private void refreshMovieFavorite(Movie movie) {
        movie.setFavorite(isFavorite(FavoriteType.MOVIE, movie.getId()));
    }

    @Override
    public e_2<PaginatedResponse<Movie>> getMoviesByCity(String city) {
        return getStoredTokenPair().b(pair -> queryRelatedMovies(city, pair))
                .a(this::applyRelatedFavorites)
                .b(rx.g.a_2.c());
    }

    private static e_2 queryRelatedMovies(String city, Pair<CinemaApi, String> pair) {
        return pair.first.getRelatedMovies(pair.second, city).b(rx.g.a_2.c());
    }

    private void applyRelatedFavorites(PaginatedResponse<Movie> response) {
        f.a(response.getObjects()).a(movie -> refreshRelatedFavorite(movie));
    }

    private void refreshRelatedFavorite(Movie movie) {
        boolean favorite = isFavorite(FavoriteType.MOVIE, movie.getId());
        movie.setFavorite(favorite);
    }

    @Override
    public e_2<Movie> getMovie(String id) {
        // The list is sorted before it is split into single movies, so movies come out favorites
        // first and then by descending popularity.
        return getStoredTokenPair()
                .b(pair -> queryHomeMovies(id, pair))
                .i(PaginatedResponse::getObjects)
                .i(list -> sortFavoritesFirst(list))
                .f(o -> keepResult(o))
                .b(rx.g.a_2.c());
    }

    private static e_2 queryHomeMovies(String city, Pair<CinemaApi, String> pair) {
        return pair.first.getHomeMovies(pair.second, city).b(rx.g.a_2.c());
    }

    /**
     * Sorts in place and returns the same list, so the list from the response must be mutable.
     */
    private List sortFavoritesFirst(List list) {
        Collections.sort(list, favoriteComparator);
        return list;
    }

    @Override
    public e_2<Movie> getMovieCast(String cinemaId) {
        return getStoredTokenPair()
                .b(pair -> queryCinemaMovies(cinemaId, pair))
                .i(PaginatedResponse::getObjects)
                .i(list -> sortByFavorite(list))
                .f(o -> keepObject(o))
                .b(rx.g.a_2.c());
    }

    private static e_2 queryCinemaMovies(String cinemaId, Pair<CinemaApi, String> pair) {
        return pair.first.getCinemaMovies(pair.second, cinemaId)
                .b(rx.g.a_2.c());
    }

    private List sortByFavorite(List list) {
        Collections.sort(list, favoriteComparator);
        return list;
    }

    @Override
    public i_2<Movie> getMovieSummary(String movieId) {
        return getStoredTokenPair().a(pair -> loadMovie(movieId, pair))
                .b(rx.g.a_2.c());
    }

    private static i_2 loadMovie(String movieId, Pair<CinemaApi, String> pair) {
        return pair.first.getMovie(pair.second, movieId).b(rx.g.a_2.c());
    }

    @Override
    public i_2<Movie> getShowDetails(Showtime showtime) {
        // Only the showtime's movie id is used; this is the same lookup as getMovieSummary.
        return getMovieSummary(showtime.getMovieId());
    }

    @Override
    public e_2<Review> getMovieTrailers(String movie) {
        return e_2.d();
    }

    @Override
    public e_2<Showtime> loadShowTimesForMovie(Movie movie, Date startDate, Date endDate) {
        // A null start or end date is passed on as a null string rather than formatted.
        String start$String = startDate == null ? null : dateFormat.format(startDate);
        String end$String = endDate == null ? null : dateFormat.format(endDate);
        return getStoredTokenPair().b(pair -> queryMovieShowtimes(movie, start$String, end$String, pair))
                .f(PaginatedResponse::getObjects)
                .b(rx.g.a_2.c());

    }

    private static e_2 queryMovieShowtimes(Movie id$String, String start$String, String end$String, Pair<CinemaApi, String> pair) {
        return pair.first.getMovieShowtimes(pair.second, id$String.getId(), start$String, end$String)
                .b(rx.g.a_2.c());
    }

    @Override
    public e_2<Showtime> loadShowTimesForCinema(Cinema cinema, Date startDate, Date endDate) {
        String start$String = startDate == null ? null : dateFormat.format(startDate);
        String end$String = endDate == null ? null : dateFormat.format(endDate);
        return getStoredTokenPair().b(pair -> queryCinemaShowtimes(cinema, start$String, end$String, pair))
                .f(PaginatedResponse::getObjects)
                .b(rx.g.a_2.c());
    }

    private static e_2 queryCinemaShowtimes(Cinema id, String start$String, String end$String, Pair<CinemaApi, String> pair) {
        return pair.first.getCinemaShowtimes(pair.second, id.getId(), start$String, end$String)
                .b(rx.g.a_2.c());
    }

    @Override
    public e_2<PaginatedResponse<Showtime>> searchShowTimes(@s(a = "movie_id") String movieId, @s(a = "cinemaId") String cinemaId, @t(a = "start_date") Date startDate, @t(a = "eng_date") Date endDate) {
        String start$String = startDate == null ? null : dateFormat.format(startDate);
        String end$String = endDate == null ? null : dateFormat.format(endDate);
        return getStoredTokenPair().b(pair -> queryMovieCinemaShowtimes(movieId, cinemaId, start$String, end$String, pair))
                .b(rx.g.a_2.c());
    }

    private static e_2 queryMovieCinemaShowtimes(String movieId, String cinemaId, String start$String, String end$String, Pair<CinemaApi, String> pair) {
        return pair.first.getMovieCinemaShowtimes(pair.second, movieId, cinemaId, start$String, end$String).b(rx.g.a_2.c());
    }

    @Override
    public i_2<String> getFcmToken() {
        // The "token" key is the same one saveToken writes. Once a token is stored, no register
        // request is made.
        return i_2.a(preferences.getString("token", null))
                .a(token -> resolveToken(token))
                .b(rx.g.a_2.c());
    }

    // Registers with the API key when no token is stored yet and keeps the returned token
    private i_2 resolveToken(String token) {
        // No stored token: pair the remote-config API key with the API, register, then store the
        // token from the response.
        if (token == null) {
            return i_2.a(this.tokenProvider.getApiKey(), apiProvider.getApi(), Pair::new)
                    .a(pair -> registerDevice(pair))
                    .b(rx.g.a_2.c())
                    .d(TokenResponse::getToken)
                    .b(s -> this.saveToken(s));
        } else {
            return i_2.a(token);
        }
    }

    private static i_2 registerDevice(Pair<String, CinemaApi> pair) {
        return pair.second
                .registerUser(new ApiKeyRequest(pair.first))
                .b(rx.g.a_2.c());
    }

    private void saveToken(String s) {
        // apply() writes to disk asynchronously, but the in-memory value is visible at once, so
        // the next getFcmToken in this process reuses the token.
        this.preferences.edit().putString("token", s).apply();
    }


    @Override
    public rx.a_2 registerDevice(String appToken) {
        // The user token is resolved first, registering if needed, so updateUser always gets a
        // token to send.
        return getFcmToken()
                .a(apiProvider.getApi(), Pair::new)
                .c(pair -> sendUserUpdate(appToken, pair));
    }

    private static rx.a_2 sendUserUpdate(String appToken, Pair<String, CinemaApi> pair) {
        return pair.second.updateUser(pair.first, new PushRegistration(appToken))
                .b(rx.g.a_2.c());
    }

    @Override
    public i_2<Boolean> isNotificationEnabled() {
        // Same key that saveOnboardingCompleted writes. It reads false until the first write.
        final boolean enabled = preferences.getBoolean("has_completed_onboarding", false);
        return i_2.a(enabled).b(rx.g.a_2.c());
    }

    @Override
    public rx.a_2 setNotificationsEnabled(boolean enabled) {
        return rx.a_2.a(() -> saveOnboardingCompleted(enabled)).b(rx.g.a_2.c());
    }

    private void saveOnboardingCompleted(boolean userAgreed) {
        preferences.edit().putBoolean("has_completed_onboarding", userAgreed).apply();
    }

    @Override
    public rx.a_2 setFilmNotification(String id$Cinema, boolean favorite) {
        return getStoredTokenPair().c(pair -> updateCinemaFavorite(favorite, id$Cinema, pair))
                .b(rx.g.a_2.c());
    }

    /**
     * The local set changes before the remote request and is not rolled back if the request fails.
     * The remote call uses the user token from getFetchedTokenPair, not the API key in pair.
     */
    private rx.a_2 updateCinemaFavorite(boolean favorite, String id$Cinema, Pair<CinemaApi, String> pair) {
        if (favorite) {
            addFavorite(FavoriteType.CINEMA, id$Cinema);
            return getFetchedTokenPair()
                    .c(pair1 -> addCinemaFavorite(id$Cinema, pair1))
                    .b(rx.g.a_2.c());
        } else {
            removeFavorite(FavoriteType.CINEMA, id$Cinema);
            return getFetchedTokenPair()
                    .c(pair1 -> removeCinemaFavorite(id$Cinema, pair1))
                    .b(rx.g.a_2.c());
        }
    }

    private static rx.a_2 addCinemaFavorite(String id$Cinema, Pair<CinemaApi, String> pair1) {
        return pair1.first.addCinemaFavorite(pair1.second, id$Cinema);
    }

    private static rx.a_2 removeCinemaFavorite(String id$Cinema, Pair<CinemaApi, String> pair1) {
        return pair1.first.removeCinemaFavorite(pair1.second, id$Cinema);
    }

    @Override
    public rx.a_2 updateFilmNotification(String id$Movie, boolean favorite) {
        return getStoredTokenPair().c(pair -> updateMovieFavorite(favorite, id$Movie, pair))
                .b(rx.g.a_2.c());
    }

    /**
     * Same order as for cinemas: the local movie set is updated first, then the request is sent
     * with the user token.
     */
    private rx.a_2 updateMovieFavorite(boolean favorite, String id$Movie, Pair<CinemaApi, String> pair) {
        if (favorite) {
            addFavorite(FavoriteType.MOVIE, id$Movie);
            return getFetchedTokenPair()
                    .c(pair1 -> addMovieFavorite(id$Movie, pair1))
                    .b(rx.g.a_2.c());
        } else {
            removeFavorite(FavoriteType.MOVIE, id$Movie);
            return getFetchedTokenPair()
                    .c(pair1 -> removeMovieFavorite(id$Movie, pair1))
                    .b(rx.g.a_2.c());
        }
    }

    private static rx.a_2 addMovieFavorite(String id$Movie, Pair<CinemaApi, String> pair1) {
        return pair1.first.addMovieFavorite(pair1.second, id$Movie);
    }

    private static rx.a_2 removeMovieFavorite(String id$Movie, Pair<CinemaApi, String> pair1) {
        return pair1.first.removeMovieFavorite(pair1.second, id$Movie);
    }

    @Override
    public rx.a_2 updateNotificationSetting(String id, boolean starred) {
        return rx.a_2.a();
    }

    @Override
    public e_2<Cinema> getCinemas() {
        // 100 is the limit passed on to loadCinema.
        return loadCinema(100);
    }

    @Override
    public e_2<Cinema> loadCinema(int limit) {
        // Here the pair holds the token first and the API second, the reverse of
        // getStoredTokenPair.
        return getFcmToken()
                .a(apiProvider.getApi(), Pair::new)
                .b(pair -> queryFavoriteCinemas(limit, pair))
                .f(PaginatedResponse::getObjects)
                .a(cinema -> markCinemaFavorite(cinema))
                .b(rx.g.a_2.c());
    }

    private static e_2 queryFavoriteCinemas(int limit, Pair<String, CinemaApi> pair) {
        return pair.second.getFavoriteCinemas(pair.first, limit).b(rx.g.a_2.c());
    }

    /**
     * Every cinema from the favorites endpoint is flagged as a favorite without checking the local
     * set.
     */
    private static void markCinemaFavorite(Cinema cinema) {
        cinema.setFavorite(true);
    }

    @Override
    public e_2<Movie> getMovies() {
        return getFcmToken()
                .a(apiProvider.getApi(), Pair::new)
                .b(pair -> queryFavoriteMovies(pair))
                .f(PaginatedResponse::getObjects)
                .c(movie -> isPresent(movie))
                .a(movie -> markMovieFavorite(movie))
                .b(rx.g.a_2.c());
    }

    private static e_2 queryFavoriteMovies(Pair<String, CinemaApi> pair) {
        return pair.second.getFavoriteMovies(pair.first).b(rx.g.a_2.c());
    }

    /**
     * Used to drop null entries before markMovieFavorite, so setFavorite is never called on null.
     */
    private static Boolean isPresent(Movie movie) {
        return movie != null;
    }

    private static void markMovieFavorite(Movie movie) {
        movie.setFavorite(true);
    }

    @Override
    public e_2<Object> unregisterDevice(String query) {
        // Movie, cinema and actor results share one stream as Object, and each item's flag is then
        // set from its own local set.
        return getStoredTokenPair().b(pair -> queryFavorites(query, pair))
                .f(PaginatedResponse::getObjects)
                .i(item -> asObject((Parcelable) item))
                .a(o -> markFavorites(o));
    }

    // Searches movies, cinemas and, if enabled, actors
    private static e_2 queryFavorites(String query, Pair<CinemaApi, String> pair) {
        // AppConfig.actorsEnabled is read when the query is built. When it is false, no actor
        // search request is made.
        return e_2.a(
                pair.first.searchMovies(pair.second, query)
                        .b(rx.g.a_2.c()),
                pair.first.searchCinemas(pair.second, query)
                        .b(rx.g.a_2.c()),
                AppConfig.actorsEnabled ? pair.first.searchActors(pair.second, query)
                        .b(rx.g.a_2.c()) : e_2.d());
    }

    /**
     * Items of any other type pass through with their flags unchanged.
     */
    private void markFavorites(Object o) {
        if (o instanceof Movie) {
            Movie movie = (Movie) o;
            movie.setFavorite(isFavorite(FavoriteType.MOVIE, movie.getId()));
        } else if (o instanceof Cinema) {
            Cinema cinema = (Cinema) o;
            cinema.setFavorite(isFavorite(FavoriteType.CINEMA, cinema.getId()));
        } else if (o instanceof Actor) {
            Actor actor = (Actor) o;
            actor.setFavorite(isFavorite(FavoriteType.ACTOR, actor.getId()));
        }
    }

    @Override
    public e_2<Cinema> getCinemaDetails(String movie) {
        return getStoredTokenPair().b(pair -> querySearchCinemas(movie, pair))
                .f(PaginatedResponse::getObjects);
    }

    private static e_2 querySearchCinemas(String movie, Pair<CinemaApi, String> pair) {
        return pair.first.searchCinemas(pair.second, movie)
                .b(rx.g.a_2.c());
    }

    // API paired with the API key from the remote config
    private i_2<Pair<CinemaApi, String>> getStoredTokenPair() {
        // first is the API and second is the remote-config API key, which is sent as the token.
        return this.apiProvider.getApi()
                .a(tokenProvider.getApiKey(), Pair::new);
    }

    // API paired with the registered user token
    private i_2<Pair<CinemaApi, String>> getFetchedTokenPair() {
        // Same (API, token) order as getStoredTokenPair, but this may register the device first to
        // get a user token.
        return apiProvider.getApi().a(getFcmToken(), Pair::new);
    }

    private void addFavorite(FavoriteType type, String id) {
        // The set returned by getStringSet must not be modified, so a copy is edited and written
        // back.
        Set<String> stored = preferences.getStringSet(favoriteKey(type), null);
        Set<String> set = stored == null ? new HashSet<>() : new HashSet<>(stored);
        set.add(id);
        preferences.edit().putStringSet(favoriteKey(type), set).apply();
    }

    private void removeFavorite(FavoriteType type, String id) {
        Set<String> stored = preferences.getStringSet(favoriteKey(type), null);
        // Nothing stored means nothing to remove, so no write is made.
        if (stored == null) {
            return;
        }
        Set<String> set = new HashSet<>(stored);
        // Writes only when the id was actually present.
        if (set.remove(id)) {
            preferences.edit().putStringSet(favoriteKey(type), set).apply();
        }
    }

    /**
     * A type with no stored set counts as having no favorites.
     */
    private boolean isFavorite(FavoriteType type, String id) {
        Set<String> set = preferences.getStringSet(favoriteKey(type), null);
        if (set == null) {
            return false;
        } else {
            return set.contains(id);
        }
    }

    /**
     * These strings are the preference keys. Renaming one orphans the favorites already stored
     * under the old key.
     */
    private String favoriteKey(FavoriteType type) {
        switch (type) {
            case MOVIE:
                return "favorite_movies";
            case CINEMA:
                return "favorite_cinemas";
            case ACTOR:
                return "favorite_actors";
        }
        return null;
    }

    private static Object asObject(Parcelable item) {
        return item;
    }

    private static Object keepObject(Object o) {
        return o;
    }

    private static Object keepResult(Object o) {
        return o;
    }

}
