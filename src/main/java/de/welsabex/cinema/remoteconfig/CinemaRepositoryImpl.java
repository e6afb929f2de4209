/*
 * Implements CinemaRepository on top of CinemaApi with RxJava 1. Almost every call first builds a
 * pair of the API and the user token. getUserToken reads the token from SharedPreferences; when
 * none is stored, it registers with the API key from RemoteConfigRepository and stores the token
 * it gets back. The same preferences hold local string sets of favorite movie, cinema and actor
 * ids. The favorite setters write these sets before calling the server, and the featured, related
 * and search loads set each item's favorite flag from them. Network work is subscribed on the io
 * scheduler.
 */
package de.welsabex.cinema.remoteconfig;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Parcelable;
import android.util.Pair;

import com.annimon.stream.Stream;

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


import rx.Observable;
import rx.Single;

public class CinemaRepositoryImpl implements CinemaRepository {

    /**
     * Shared by sortFavoritesFirst and sortByFavorite, which sort the response lists in place with
     * it.
     */
    private final Comparator<Movie> favoriteComparator = (movie, other) -> compareByFavoriteAndPopularity(movie, other);

    // Favorites first, then by descending popularity
    private static int compareByFavoriteAndPopularity(Movie movie, Movie other) {
        // The arguments are swapped so that true sorts before false. For example, if movie is a
        // favorite and other is not, Boolean.compare(false, true) gives -1 and movie comes first.
        int favoriteCompare = Boolean.compare(other.isFavorite(), movie.isFavorite());
        // When both have the same favorite state, comparing other before movie gives descending
        // popularity. For example, popularity 7.5 against 3.0 gives Double.compare(3.0, 7.5) = -1,
        // so the 7.5 movie comes first.
        return favoriteCompare == 0 ? Double.compare(other.getPopularity(), movie.getPopularity()) : favoriteCompare;
    }

    /**
     * Used only in resolveToken, to get the API key for registration.
     */
    private RemoteConfigRepository tokenProvider;
    private ApiProvider apiProvider;
    private SharedPreferences preferences;

    /**
     * Formats the date bounds for the showtime queries. Locale.US keeps the digits ASCII whatever
     * the device locale is.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Each constant maps to its own preferences key through favoriteKey.
     */
    private enum FavoriteType {
        MOVIE, CINEMA, ACTOR
    }

    public CinemaRepositoryImpl(RemoteConfigRepository tokenProvider, ApiProvider apiProvider, SharedPreferences preferences) {
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        this.tokenProvider = tokenProvider;
        this.apiProvider = apiProvider;
        this.preferences = preferences;
    }

    @Override
    public Single<Actor> getActor(String actorId) {
        return getStoredTokenPair().flatMap(pair -> loadActor(actorId, pair))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static Single loadActor(String actorId, Pair<CinemaApi, String> pair) {
        return pair.first.getActor(pair.second, actorId)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Actor> getMovieActors(String movieId) {
        // Only the single page the server returns is used; its objects are emitted one Actor at a
        // time.
        return getStoredTokenPair()
                .flatMapObservable(pair -> loadMovieActors(movieId, pair))
                .flatMapIterable(PaginatedResponse::getObjects)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static Observable<PaginatedResponse<Actor>> loadMovieActors(String movieId, Pair<CinemaApi, String> pair) {
        return pair.first.getMovieActors(pair.second, movieId)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    @Override
    public Observable<PaginatedResponse<Cinema>> loadNearbyCinemas(Location location, int offset) {
        return loadNearbyCinemas(location.getLatitude(), location.getLongitude(), offset)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * A public overload that is not on the interface. The Location overload delegates to it.
     */
    public Observable<PaginatedResponse<Cinema>> loadNearbyCinemas(double latitude, double longitude, int offset) {
        return getStoredTokenPair().flatMapObservable(pair -> queryNearbyCinemas(latitude, longitude, offset, pair))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static Observable queryNearbyCinemas(double latitude, double longitude, int offset, Pair<CinemaApi, String> pair) {
        // The distance is always 30000 here, so callers can set only the position and the offset.
        return pair.first.getNearbyCinemas(pair.second, latitude, longitude, 30000, offset).subscribeOn(rx.schedulers.Schedulers.io());
    }

    @Override
    public Single<Cinema> getCinema(String id) {
        return getStoredTokenPair().flatMap(pair -> getCinemaById(id, pair))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static Single getCinemaById(String cinemaId, Pair<CinemaApi, String> pair) {
        return pair.first.getCinema(pair.second, cinemaId).subscribeOn(rx.schedulers.Schedulers.io());
    }

    @Override
    public Observable<PaginatedResponse<Movie>> getOnboardingMovies(int offset, int limit) {
        return getStoredTokenPair().flatMapObservable(pair -> queryOnboardingMovies(limit, offset, pair))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static Observable queryOnboardingMovies(int limit, int offset, Pair<CinemaApi, String> pair) {
        return pair.first.getOnboardingMovies(pair.second, limit, offset).subscribeOn(rx.schedulers.Schedulers.io());
    }

    @Override
    public Observable<PaginatedResponse<Movie>> getFeaturedMovies(String nextCursor, int limit) {
        // doOnNext overwrites each movie's favorite flag with the local movie set before
        // subscribers see the page, replacing whatever flag the movie arrived with.
        return getStoredTokenPair().flatMapObservable(pair -> queryFeaturedMovies(limit, nextCursor, pair)).doOnNext(this::applyFeaturedFavorites)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static Observable<PaginatedResponse<Movie>> queryFeaturedMovies(int limit, String nextCursor, Pair<CinemaApi, String> pair) {
        return pair.first.getFeaturedMovies(pair.second, limit, nextCursor).subscribeOn(rx.schedulers.Schedulers.io());
    }

    private void applyFeaturedFavorites(PaginatedResponse<Movie> response) {
        Stream.of(response.getObjects()).forEach(movie -> refreshMovieFavorite(movie));
    }

    private void refreshMovieFavorite(Movie movie) {
        movie.setFavorite(isFavorite(FavoriteType.MOVIE, movie.getId()));
    }

    @Override
    public Observable<PaginatedResponse<Movie>> getRelatedMovies(String movieId) {
        // As with featured movies, the flags come from the local set, not from the response.
        return getStoredTokenPair().flatMapObservable(pair -> queryRelatedMovies(movieId, pair))
                .doOnNext(this::applyRelatedFavorites)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static Observable<PaginatedResponse<Movie>> queryRelatedMovies(String movieId, Pair<CinemaApi, String> pair) {
        return pair.first.getRelatedMovies(pair.second, movieId).subscribeOn(rx.schedulers.Schedulers.io());
    }

    private void applyRelatedFavorites(PaginatedResponse<Movie> response) {
        Stream.of(response.getObjects()).forEach(movie -> refreshRelatedFavorite(movie));
    }

    private void refreshRelatedFavorite(Movie movie) {
        boolean favorite = isFavorite(FavoriteType.MOVIE, movie.getId());
        movie.setFavorite(favorite);
    }

    @Override
    public Observable<Movie> getHomeMovies(String city) {
        // Flags are not refreshed from the local set here, so the sort uses the favorite value
        // each movie arrived with. Movies are then emitted one by one in sorted order.
        return getStoredTokenPair()
                .flatMapObservable(pair -> queryHomeMovies(city, pair))
                .map(PaginatedResponse::getObjects)
                .map(list -> sortFavoritesFirst(list))
                .flatMapIterable(o -> (List<Movie>) keepResult(o))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static Observable<PaginatedResponse<Movie>> queryHomeMovies(String city, Pair<CinemaApi, String> pair) {
        return pair.first.getHomeMovies(pair.second, city).subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * This sorts the response's own list in place and returns it, so no copy is made.
     */
    private List sortFavoritesFirst(List list) {
        Collections.sort(list, favoriteComparator);
        return list;
    }

    @Override
    public Observable<Movie> getCinemaMovies(String cinemaId) {
        // The same steps as getHomeMovies, with the movies looked up by cinema.
        return getStoredTokenPair()
                .flatMapObservable(pair -> queryCinemaMovies(cinemaId, pair))
                .map(PaginatedResponse::getObjects)
                .map(list -> sortByFavorite(list))
                .flatMapIterable(o -> (List<Movie>) keepObject(o))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static Observable<PaginatedResponse<Movie>> queryCinemaMovies(String cinemaId, Pair<CinemaApi, String> pair) {
        return pair.first.getCinemaMovies(pair.second, cinemaId)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    private List sortByFavorite(List list) {
        Collections.sort(list, favoriteComparator);
        return list;
    }

    @Override
    public Single<Movie> getMovie(String movieId) {
        return getStoredTokenPair().flatMap(pair -> loadMovie(movieId, pair))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static Single loadMovie(String movieId, Pair<CinemaApi, String> pair) {
        return pair.first.getMovie(pair.second, movieId).subscribeOn(rx.schedulers.Schedulers.io());
    }

    @Override
    public Single<Movie> getShowtimeMovie(Showtime showtime) {
        // Only the showtime's movie id is used; this is the same lookup as getMovie.
        return getMovie(showtime.getMovieId());
    }

    @Override
    public Observable<Review> getMovieReviews(String movieId) {
        // No request is made; subscribers get completion with no reviews.
        return Observable.empty();
    }

    @Override
    public Observable<Showtime> loadShowTimesForMovie(Movie movie, Date startDate, Date endDate) {
        // A null date becomes a null string, and Retrofit leaves out a @Query parameter whose
        // value is null, so the server gets no bound on that side.
        String start = startDate == null ? null : dateFormat.format(startDate);
        String end = endDate == null ? null : dateFormat.format(endDate);
        return getStoredTokenPair().flatMapObservable(pair -> queryMovieShowtimes(movie, start, end, pair))
                .flatMapIterable(PaginatedResponse::getObjects)
                .subscribeOn(rx.schedulers.Schedulers.io());

    }

    private static Observable<PaginatedResponse<Showtime>> queryMovieShowtimes(Movie movie, String start, String end, Pair<CinemaApi, String> pair) {
        return pair.first.getMovieShowtimes(pair.second, movie.getId(), start, end)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * Emits individual showtimes from the single page returned.
     */
    @Override
    public Observable<Showtime> loadShowTimesForCinema(Cinema cinema, Date startDate, Date endDate) {
        String start = startDate == null ? null : dateFormat.format(startDate);
        String end = endDate == null ? null : dateFormat.format(endDate);
        return getStoredTokenPair().flatMapObservable(pair -> queryCinemaShowtimes(cinema, start, end, pair))
                .flatMapIterable(PaginatedResponse::getObjects)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static Observable<PaginatedResponse<Showtime>> queryCinemaShowtimes(Cinema cinema, String start, String end, Pair<CinemaApi, String> pair) {
        return pair.first.getCinemaShowtimes(pair.second, cinema.getId(), start, end)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    @Override
    public Observable<PaginatedResponse<Showtime>> getMovieCinemaShowtimes(String movieId, String cinemaId, Date startDate, Date endDate) {
        String start = startDate == null ? null : dateFormat.format(startDate);
        String end = endDate == null ? null : dateFormat.format(endDate);
        // Unlike the two methods above, this returns whole pages instead of flattening them into
        // showtimes.
        return getStoredTokenPair().flatMapObservable(pair -> queryMovieCinemaShowtimes(movieId, cinemaId, start, end, pair))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static Observable queryMovieCinemaShowtimes(String movieId, String cinemaId, String start, String end, Pair<CinemaApi, String> pair) {
        return pair.first.getMovieCinemaShowtimes(pair.second, movieId, cinemaId, start, end).subscribeOn(rx.schedulers.Schedulers.io());
    }

    @Override
    public Single<String> getUserToken() {
        // Single.just reads the preference when getUserToken is called, not at subscription time,
        // so a Single built before a token was saved still carries null and registers again.
        return Single.just(preferences.getString("token", null))
                .flatMap(token -> resolveToken(token))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    // Registers with the API key when no token is stored yet and keeps the returned token
    private Single resolveToken(String token) {
        // With no stored token, the API key and the API are zipped into Pair(key, api), the device
        // is registered, and the token from the response is saved.
        if (token == null) {
            return Single.zip(this.tokenProvider.getApiKey(), apiProvider.getApi(), Pair::new)
                    .flatMap(pair -> registerDevice(pair))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .map(TokenResponse::getToken)
                    .doOnSuccess(s -> this.saveToken(s));
        } else {
            // A stored token is reused as is, without any check against the server.
            return Single.just(token);
        }
    }

    /**
     * This is an overload of the public registerDevice(String) below. It takes the key-then-API
     * pair built in resolveToken.
     */
    private static Single<TokenResponse> registerDevice(Pair<String, CinemaApi> pair) {
        return pair.second
                .registerUser(new ApiKeyRequest(pair.first))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * Writes under the "token" key that getUserToken reads.
     */
    private void saveToken(String s) {
        // apply() writes to disk asynchronously, but the in-memory value is visible at once, so
        // the next getUserToken in this process reuses the token.
        this.preferences.edit().putString("token", s).apply();
    }


    @Override
    public rx.Completable registerDevice(String appToken) {
        // Obtains the user token, registering first if none is stored, then sends the push token
        // wrapped in a PushRegistration with PUT users.
        return getUserToken()
                .zipWith(apiProvider.getApi(), Pair::new)
                .flatMapCompletable(pair -> sendUserUpdate(appToken, pair));
    }

    private static rx.Completable sendUserUpdate(String appToken, Pair<String, CinemaApi> pair) {
        return pair.second.updateUser(pair.first, new PushRegistration(appToken))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    @Override
    public Single<Boolean> isOnboardingCompleted() {
        // The flag is read at call time; it defaults to false until setOnboardingCompleted stores
        // a value.
        final boolean enabled = preferences.getBoolean("has_completed_onboarding", false);
        return Single.just(enabled).subscribeOn(rx.schedulers.Schedulers.io());
    }

    @Override
    public rx.Completable setOnboardingCompleted(boolean enabled) {
        // fromAction defers the write until subscription, so nothing is stored if the Completable
        // is never subscribed.
        return rx.Completable.fromAction(() -> saveOnboardingCompleted(enabled)).subscribeOn(rx.schedulers.Schedulers.io());
    }

    private void saveOnboardingCompleted(boolean userAgreed) {
        preferences.edit().putBoolean("has_completed_onboarding", userAgreed).apply();
    }

    @Override
    public rx.Completable setCinemaFavorite(String cinemaId, boolean favorite) {
        // The pair emitted here only triggers updateCinemaFavorite; the token it holds is not
        // sent.
        return getStoredTokenPair().flatMapCompletable(pair -> updateCinemaFavorite(favorite, cinemaId, pair))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * The local set changes before the remote request and is not rolled back if the request fails.
     * The remote call uses the user token from getFetchedTokenPair, fetched again, not the token in pair.
     */
    private rx.Completable updateCinemaFavorite(boolean favorite, String cinemaId, Pair<CinemaApi, String> pair) {
        // The local change happens when the outer pair emits, inside flatMapCompletable, so a
        // failure to get the API or the token leaves the local set untouched.
        if (favorite) {
            addFavorite(FavoriteType.CINEMA, cinemaId);
            return getFetchedTokenPair()
                    .flatMapCompletable(pair1 -> addCinemaFavorite(cinemaId, pair1))
                    .subscribeOn(rx.schedulers.Schedulers.io());
        } else {
            removeFavorite(FavoriteType.CINEMA, cinemaId);
            return getFetchedTokenPair()
                    .flatMapCompletable(pair1 -> removeCinemaFavorite(cinemaId, pair1))
                    .subscribeOn(rx.schedulers.Schedulers.io());
        }
    }

    private static rx.Completable addCinemaFavorite(String cinemaId, Pair<CinemaApi, String> pair1) {
        return pair1.first.addCinemaFavorite(pair1.second, cinemaId);
    }

    private static rx.Completable removeCinemaFavorite(String cinemaId, Pair<CinemaApi, String> pair1) {
        return pair1.first.removeCinemaFavorite(pair1.second, cinemaId);
    }

    @Override
    public rx.Completable setMovieFavorite(String movieId, boolean favorite) {
        // This follows the same steps as setCinemaFavorite, using the movie set and the movie
        // favorite endpoints.
        return getStoredTokenPair().flatMapCompletable(pair -> updateMovieFavorite(favorite, movieId, pair))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * The local movie set changes before the request and stays changed if the request fails. The
     * token comes from a new getFetchedTokenPair, not from pair.
     */
    private rx.Completable updateMovieFavorite(boolean favorite, String movieId, Pair<CinemaApi, String> pair) {
        if (favorite) {
            addFavorite(FavoriteType.MOVIE, movieId);
            return getFetchedTokenPair()
                    .flatMapCompletable(pair1 -> addMovieFavorite(movieId, pair1))
                    .subscribeOn(rx.schedulers.Schedulers.io());
        } else {
            removeFavorite(FavoriteType.MOVIE, movieId);
            return getFetchedTokenPair()
                    .flatMapCompletable(pair1 -> removeMovieFavorite(movieId, pair1))
                    .subscribeOn(rx.schedulers.Schedulers.io());
        }
    }

    private static rx.Completable addMovieFavorite(String movieId, Pair<CinemaApi, String> pair1) {
        return pair1.first.addMovieFavorite(pair1.second, movieId);
    }

    private static rx.Completable removeMovieFavorite(String movieId, Pair<CinemaApi, String> pair1) {
        return pair1.first.removeMovieFavorite(pair1.second, movieId);
    }

    @Override
    public rx.Completable setActorFavorite(String actorId, boolean favorite) {
        // This completes at once and touches neither the server nor the local set. The actor set
        // is never written in this class, so markFavorites reads it but never finds an id added
        // here.
        return rx.Completable.complete();
    }

    @Override
    public Observable<Cinema> getFavoriteCinemas() {
        // 100 is the limit passed on to getFavoriteCinemas.
        return getFavoriteCinemas(100);
    }

    @Override
    public Observable<Cinema> getFavoriteCinemas(int limit) {
        // The pair here is built in the order (token, API), the reverse of getStoredTokenPair, so
        // queryFavoriteCinemas reads pair.second as the API.
        return getUserToken()
                .zipWith(apiProvider.getApi(), Pair::new)
                .flatMapObservable(pair -> queryFavoriteCinemas(limit, pair))
                .flatMapIterable(PaginatedResponse::getObjects)
                .doOnNext(cinema -> markCinemaFavorite(cinema))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static Observable<PaginatedResponse<Cinema>> queryFavoriteCinemas(int limit, Pair<String, CinemaApi> pair) {
        return pair.second.getFavoriteCinemas(pair.first, limit).subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static void markCinemaFavorite(Cinema cinema) {
        cinema.setFavorite(true);
    }

    @Override
    public Observable<Movie> getFavoriteMovies() {
        // Only the first page the server returns is used; no limit is sent.
        return getUserToken()
                .zipWith(apiProvider.getApi(), Pair::new)
                .flatMapObservable(pair -> queryFavoriteMovies(pair))
                .flatMapIterable(PaginatedResponse::getObjects)
                .filter(movie -> isPresent(movie))
                .doOnNext(movie -> markMovieFavorite(movie))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static Observable<PaginatedResponse<Movie>> queryFavoriteMovies(Pair<String, CinemaApi> pair) {
        return pair.second.getFavoriteMovies(pair.first).subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static Boolean isPresent(Movie movie) {
        return movie != null;
    }

    private static void markMovieFavorite(Movie movie) {
        movie.setFavorite(true);
    }

    @Override
    public Observable<Object> search(String query) {
        // There is no top-level subscribeOn here; each search request inside is subscribed on io.
        // Results are mapped to Object so movies, cinemas and actors can share one stream.
        return getStoredTokenPair().flatMapObservable(pair -> queryFavorites(query, pair))
                .flatMapIterable(PaginatedResponse::getObjects)
                .map(item -> asObject((Parcelable) item))
                .doOnNext(o -> markFavorites(o));
    }

    // Searches movies, cinemas and, if enabled, actors
    private static Observable<PaginatedResponse<? extends Parcelable>> queryFavorites(String query, Pair<CinemaApi, String> pair) {
        // merge emits pages as each request answers, so movies, cinemas and actors can arrive
        // interleaved in any order. An error from any one request ends the whole stream.
        return Observable.merge(
                pair.first.searchMovies(pair.second, query)
                        .subscribeOn(rx.schedulers.Schedulers.io()),
                pair.first.searchCinemas(pair.second, query)
                        .subscribeOn(rx.schedulers.Schedulers.io()),
                AppConfig.actorsEnabled ? pair.first.searchActors(pair.second, query)
                        .subscribeOn(rx.schedulers.Schedulers.io()) : Observable.empty());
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
    public Observable<Cinema> searchCinemas(String query) {
        // Unlike search, this does not set favorite flags from the local set.
        return getStoredTokenPair().flatMapObservable(pair -> querySearchCinemas(query, pair))
                .flatMapIterable(PaginatedResponse::getObjects);
    }

    private static Observable<PaginatedResponse<Cinema>> querySearchCinemas(String query, Pair<CinemaApi, String> pair) {
        return pair.first.searchCinemas(pair.second, query)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    // API paired with the stored user token, which every call but register sends
    private Single<Pair<CinemaApi, String>> getStoredTokenPair() {
        // The same pair that getFetchedTokenPair gives.
        return getFetchedTokenPair();
    }

    // API paired with the registered user token
    private Single<Pair<CinemaApi, String>> getFetchedTokenPair() {
        // first is the API and second the user token; this may register the device first to get
        // one.
        return apiProvider.getApi().zipWith(getUserToken(), Pair::new);
    }

    private void addFavorite(FavoriteType type, String id) {
        // A set returned by getStringSet must not be modified, so it is copied into a new HashSet.
        // A missing key gives null, which starts a new empty set.
        Set<String> stored = preferences.getStringSet(favoriteKey(type), null);
        Set<String> set = stored == null ? new HashSet<>() : new HashSet<>(stored);
        // Adding an id already in the set leaves the set unchanged, but the set is still written
        // back.
        set.add(id);
        preferences.edit().putStringSet(favoriteKey(type), set).apply();
    }

    private void removeFavorite(FavoriteType type, String id) {
        Set<String> stored = preferences.getStringSet(favoriteKey(type), null);
        // With nothing stored there is nothing to remove and nothing is written.
        if (stored == null) {
            return;
        }
        Set<String> set = new HashSet<>(stored);
        // The set is written back only when the id was actually present.
        if (set.remove(id)) {
            preferences.edit().putStringSet(favoriteKey(type), set).apply();
        }
    }

    /**
     * Reads the stored set without copying, since it is only queried. A missing key means no
     * favorites, so the result is false.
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
     * Each type has a fixed key shared by addFavorite, removeFavorite and isFavorite.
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
        // Unreachable for the three constants; the compiler does not treat a switch statement over
        // an enum as exhaustive, so a return is needed here.
        return null;
    }

    /**
     * Returns its argument unchanged; search uses it to widen each Parcelable item to Object.
     */
    private static Object asObject(Parcelable item) {
        return item;
    }

    /**
     * Returns its argument unchanged; the cast to List<Movie> is done in the calling lambda in
     * getCinemaMovies.
     */
    private static Object keepObject(Object o) {
        return o;
    }

    /**
     * Returns its argument unchanged, for the same cast in getHomeMovies.
     */
    private static Object keepResult(Object o) {
        return o;
    }

}
