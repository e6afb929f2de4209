/*
 * Backs a data-bound movie detail screen. Its getters format fields of the held Movie, and
 * subscribe starts loads of cast, reviews, nine selectable days, up to ten related movies and a
 * showtimes check through the CinemaRepository, mostly adding results to observable lists on the
 * main thread. Every load goes into one CompositeSubscription that unsubscribe ends, except the
 * selected day's showtime load, which sits in a SerialSubscription. Selecting a day reloads
 * showtimesByCinema from favorite cinemas, then nearby ones. Favorite changes update the movie, go
 * to the repository and are emitted on two subjects. Load errors are logged, clear loading and
 * navigate to "error".
 */
package de.welsabex.cinema.moviedetail;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.TextUtils;
import android.util.Pair;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.pagination.PaginatedResponse;
import de.welsabex.cinema.repository.location.LocationSource;
import de.welsabex.cinema.model.Actor;
import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.model.Genre;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.model.Trailer;
import de.welsabex.cinema.analytics.TrackingManager;
import de.welsabex.cinema.showtimes.viewmodel.CinemaGroupViewModel;
import rx.Observable;
import rx.Observer;
import rx.Single;

public class MovieDetailViewModel extends android.databinding.BaseObservable implements MovieDetailContract {

    private Movie movie;

    private Resources resources;

    /**
     * Serves as the Router for every navigateTo and exit call; analytics go through
     * TrackingManager instead.
     */
    private ru.terrakok.cicerone.Router tracker;

    /**
     * Only read for the show-reviews flag, and handed on to each actor and related-movie view
     * model.
     */
    private RemoteConfigRepository favorites;
    private CinemaRepository movieService;
    private LocationSource locationSource;

    /**
     * Covers only the selected day's showtime load: resetShowtimes sets it and completion or an
     * error clears it.
     */
    public android.databinding.ObservableBoolean loading = new android.databinding.ObservableBoolean(false);
    /**
     * Plain field rather than observable; onShowtimesLoaded signals its change through
     * notifyPropertyChanged.
     */
    boolean showtimesLoading;
    public android.databinding.ObservableList<ActorViewModel> cast = new android.databinding.ObservableArrayList<>();
    public android.databinding.ObservableList<ReviewItem> reviews = new android.databinding.ObservableArrayList<>();
    public android.databinding.ObservableList<DayViewModel> days = new android.databinding.ObservableArrayList<>();

    public android.databinding.ObservableList<CinemaGroupViewModel> showtimesByCinema = new android.databinding.ObservableArrayList<>();
    public android.databinding.ObservableList<MovieDetailViewModel> similarMovies = new android.databinding.ObservableArrayList<>();
    // the names the movie screen binds them under
    public android.databinding.ObservableList<CinemaGroupViewModel> showTimes = showtimesByCinema;
    public android.databinding.ObservableList<MovieDetailViewModel> related = similarMovies;
    public android.databinding.ObservableBoolean statsLoading = loading;

    private rx.subjects.PublishSubject<Movie> favorited = rx.subjects.PublishSubject.create();
    private rx.subjects.PublishSubject<Movie> unfavorited = rx.subjects.PublishSubject.create();

    /**
     * In RxJava 1, once unsubscribed, a CompositeSubscription unsubscribes anything added later at
     * once, so loads started by calling subscribe again on this instance end immediately.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    // the selected day's showtime load; picking another day ends it, so two days never mix
    private rx.subscriptions.SerialSubscription dayLoad = new rx.subscriptions.SerialSubscription();

    /**
     * The grouping separator comes from the default locale; for example, 12345 votes show as
     * "12,345" in an English locale.
     */
    private DecimalFormat voteFormat = new DecimalFormat("#,###");

    public MovieDetailViewModel(Movie movie,
                                RemoteConfigRepository favorites,
                                Resources resources,
                                ru.terrakok.cicerone.Router tracker,
                                CinemaRepository movieService,
                                LocationSource locationSource) {
        this.movie = movie;
        this.favorites = favorites;
        this.resources = resources;
        this.tracker = tracker;
        this.movieService = movieService;
        this.locationSource = locationSource;
    }

    @Override
    public void subscribe() {
        loadCast();
        loadReviews();
        loadDays();
        loadSimilarMovies();
        loadShowtimes();
        // notify data binding
        notifyPropertyChanged(0);
    }

    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
        dayLoad.unsubscribe();
    }

    /**
     * A PublishSubject replays nothing, so a movie emitted before this is subscribed is not seen;
     * observeOn moves delivery to the main thread.
     */
    public Observable<Movie> onFavorited() {
        return favorited.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<Movie> onUnfavorited() {
        return unfavorited.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public String getTitle() {
        return movie.getTitle();
    }

    /**
     * Shows popularity, not the vote average. Zero or below gives "?", otherwise one decimal with
     * US digits; for example, 7.46 becomes "7.5".
     */
    public String getFormattedRating() {
        double rating = movie.getPopularity();
        return rating <= 0 ? "?" : String.format(Locale.US, "%.1f", rating);
    }

    public String getVoteCountText() {
        return voteFormat.format(movie.getVoteCount());
    }

    public boolean hasGenres() {
        List<Genre> genres = movie.getGenres();
        return genres != null && !genres.isEmpty();
    }

    /**
     * A null genre list gives an empty string, and null entries are skipped before names are
     * resolved through resources.
     */
    public String getGenresText() {
        return TextUtils.join(", ", com.annimon.stream.Stream.ofNullable(movie.getGenres())
                .withoutNulls()
                .map(this::genreName)
                .toList());
    }

    private String genreName(Genre genre) {
        return genre.getName(resources);
    }

    /**
     * Takes the icon of the first non-null genre, or null if there is no genre.
     */
    public Drawable getGenreIcon() {
        return com.annimon.stream.Stream.ofNullable(movie.getGenres())
                .withoutNulls()
                .findFirst()
                .map(this::genreIcon)
                .orElse(null);
    }

    private Drawable genreIcon(Genre genre) {
        return genre.getIcon(resources);
    }

    public String getDescription() {
        return movie.getDescription();
    }

    public String getPosterUrl() {
        return movie.getPosterUrl();
    }

    /**
     * Uses the first photo, falling back to the poster when the list is null or empty, or its
     * first entry is null.
     */
    public String getHeroImageUrl() {
        String imageUrl = movie.getPhotos() != null
                && !movie.getPhotos().isEmpty() ? movie.getPhotos().get(0) : null;
        return imageUrl == null ? movie.getPosterUrl() : imageUrl;
    }

    /**
     * Takes the first non-null trailer; the result is null when there is none or its URL is null.
     */
    public String getTrailerUrl() {
        return com.annimon.stream.Stream.ofNullable(movie.getTrailers())
                .withoutNulls()
                .findFirst()
                .map(Trailer::getUrl)
                .orElse(null);
    }

    public boolean hasTrailer() {
        return getTrailerUrl() != null;
    }

    /**
     * Null entries are not filtered here, so each URL in the list, null included, becomes a
     * PhotoItem.
     */
    public List<ViewModel> getPhotos() {
        return com.annimon.stream.Stream.ofNullable(movie.getPhotos())
                .map(this::toPhoto)
                .collect(com.annimon.stream.Collectors.toList());
    }

    private PhotoItem toPhoto(String s) {
        return new PhotoItem(tracker, s);
    }

    /**
     * Trailers without a thumbnail are dropped, and each VideoItem is given the movie's poster URL
     * as its title.
     */
    public List<ViewModel> getVideos() {
        return com.annimon.stream.Stream.ofNullable(movie.getTrailers())
                .filter(MovieDetailViewModel::hasThumbnail)
                .map(this::toVideo)
                .collect(com.annimon.stream.Collectors.toList());
    }

    private static boolean hasThumbnail(Trailer trailer) {
        return trailer.getThumbnailUrl() != null;
    }

    private VideoItem toVideo(Trailer video) {
        return new VideoItem(tracker, video, movie.getPosterUrl());
    }

    /**
     * Videos come first, then photos, in one new list.
     */
    public List<ViewModel> getMedia() {
        com.annimon.stream.Stream<ViewModel> photos = com.annimon.stream.Stream.ofNullable(getPhotos());
        return com.annimon.stream.Stream.concat(com.annimon.stream.Stream.ofNullable(getVideos()), photos).collect(com.annimon.stream.Collectors.toList());
    }

    /**
     * Negative ratings show as "?"; for example, 12 gives "12" and -1 gives "?".
     */
    public String getAgeRatingText() {
        int ageRating = movie.getAgeRating();
        return ageRating < 0 ? "?" : String.valueOf(ageRating);
    }

    /**
     * Wraps the same text as getAgeRatingText; for example, 12 gives "FSK-12" and -1 gives
     * "FSK-?".
     */
    public String getAgeRatingLabel() {
        int ageRating = movie.getAgeRating();
        String ageRatingText = ageRating < 0 ? "?" : String.valueOf(ageRating);

        return String.format(Locale.US, "FSK-%s", ageRatingText);
    }

    public boolean isFavorite() {
        return movie.isFavorite();
    }

    /**
     * Returns early when the value is unchanged, so repeated sets send no request and emit
     * nothing.
     */
    public void setFavorite(boolean value) {
        final boolean previousValue = movie.isFavorite();

        if (previousValue == value) {
            return;
        }

        // The local flag changes before the request; onErrorComplete swallows a failed request,
        // and the flag is not set back.
        movie.setFavorite(value);

        rx.Subscription subscription =
                movieService.setMovieFavorite(movie.getId(), value)
                        .onErrorComplete()
                        .subscribe();
        subscriptions.add(subscription);

        // The subjects emit on the caller's thread here; onFavorited and onUnfavorited move
        // delivery to the main thread.
        if (value) {
            favorited.onNext(movie);
        } else {
            unfavorited.onNext(movie);
        }

        TrackingManager.getInstance().trackSelectMovie(value, movie);
        notifyPropertyChanged(17);
    }

    public Single<Boolean> showReviews() {
        return favorites.getShowMovieReviews();
    }

    public boolean isShowtimesLoading() {
        return showtimesLoading;
    }

    /**
     * Checks a window from now to nine days ahead. No observeOn is applied, so onShowtimesLoaded
     * runs on whatever thread the repository stream emits on.
     */
    private void loadShowtimes() {
        showtimesLoading = true;

        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DAY_OF_MONTH, 9);

        Date from = new Date();
        Date end = instance.getTime();

        subscriptions.add(movieService.loadShowTimesForMovie(movie, from, end)
                .isEmpty()
                .subscribe(this::onShowtimesLoaded, this::handleError));
    }

    /**
     * isEmpty emits true when no showtimes exist, so the flag ends true only when showtimes were
     * found: empty gives false, non-empty gives true.
     */
    private void onShowtimesLoaded(Boolean result) {
        showtimesLoading = !result;
        notifyPropertyChanged(2);
    }

    public void openMovie() {
        tracker.navigateTo("movie", movie);
        TrackingManager.getInstance().trackViewMovie(movie);
    }

    public void onClick() {
        openMovie();
    }

    // the names the movie screen binds the hero image, the trailer button and the showtimes under
    public String getImageUrl() {
        return getHeroImageUrl();
    }

    public boolean getPlayTrailer() {
        return hasTrailer();
    }

    /**
     * Returns the showtimesLoading flag, which holds true once showtimes have been found.
     */
    public boolean hasShowtimes() {
        return isShowtimesLoading();
    }

    public void playTrailer() {
        tracker.navigateTo("video", getTrailerUrl());
    }

    public void openShowtimes() {
        tracker.navigateTo("movie_showtimes", movie);
    }

    public void goBack() {
        tracker.exit();
    }

    /**
     * The repository subscription and the mapping to ActorViewModel run on the computation
     * scheduler, and each actor is added on the main thread in emission order.
     */
    private void loadCast() {
        rx.Subscription subscription = movieService.getMovieActors(movie.getId())
                .map(this::toCast)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ActorViewModel>() {
                    @Override
                    public void onError(Throwable error) {
                        handleError(error);
                    }

                    @Override
                    public void onNext(ActorViewModel actorViewModel) {
                        cast.add(actorViewModel);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

        subscriptions.add(subscription);
    }

    private ActorViewModel toCast(Actor actor) {
        return new ActorViewModel(actor, favorites, resources, tracker, movieService, locationSource);
    }

    /**
     * No subscribeOn is applied, so mapping runs on the repository's thread and only the add moves
     * to the main thread.
     */
    private void loadReviews() {
        rx.Subscription subscription = movieService.getMovieReviews(movie.getId())
                .map(ReviewItem::new)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ReviewItem>() {
                    @Override
                    public void onError(Throwable error) {
                        handleError(error);
                    }

                    @Override
                    public void onNext(ReviewItem reviewItem) {
                        reviews.add(reviewItem);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * flatMapIterable flattens each page's movies into single items, and limit(10) stops after ten
     * movies in total across pages, unsubscribing from any further pages.
     */
    private void loadSimilarMovies() {
        // Each similar movie becomes a full view model that shares this one's dependencies. Its
        // own loads start only when subscribe is called on it.
        rx.Subscription subscription = movieService.getRelatedMovies(movie.getId())
                .flatMapIterable(PaginatedResponse::getObjects)
                .limit(10)
                .map(this::toSimilarMovie)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<MovieDetailViewModel>() {
                    @Override
                    public void onError(Throwable error) {
                        handleError(error);
                    }

                    @Override
                    public void onNext(MovieDetailViewModel actorViewModel) {
                        similarMovies.add(actorViewModel);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * The parameter shadows the field, so the new view model wraps the related movie, not this
     * one.
     */
    private MovieDetailViewModel toSimilarMovie(Movie movie) {
        return new MovieDetailViewModel(movie,
                favorites,
                resources,
                tracker,
                movieService,
                locationSource);
    }

    /**
     * Offsets 0 to 8 give nine days, from today to eight days ahead. The first day is selected
     * only after every day's selection stream is subscribed, so that selection can reach
     * loadShowtimesFor.
     */
    private void loadDays() {
        com.annimon.stream.IntStream.range(0, 9)
                .mapToObj(MovieDetailViewModel::dayCalendar)
                .map(DayViewModel::new)
                .forEach(this::selectDay);

        days.get(0).setSelected(true);
    }

    private static Calendar dayCalendar(int count) {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DAY_OF_MONTH, count);
        return instance;
    }

    /**
     * Subscribes to the day's selection stream before adding the day to the list; each emitted day
     * starts a showtime load for it.
     */
    private void selectDay(DayViewModel day) {
        rx.Subscription subscription = day.observeSelected()
                .doOnNext(this::loadShowtimesFor)
                .subscribe();
        subscriptions.add(subscription);
        days.add(day);
    }

    private void loadShowtimesFor(DayViewModel day) {
        // Make sure only this day is selected
        com.annimon.stream.Stream<DayViewModel> daysView = com.annimon.stream.Stream.of(this.days);

        daysView.filterNot(day::equals)
                .filter(DayViewModel::isSelected)
                .forEach(DayViewModel::toggleSelected);

        // The window spans one calendar day from the day's date; for example, a date on the 5th
        // gives an end on the 6th at the same time.
        Date start = day.getDate();

        Calendar instance = Calendar.getInstance();
        instance.setTime(start);
        instance.add(Calendar.DAY_OF_MONTH, 1);

        Date from = start;
        Date end = instance.getTime();

        // concatWith asks for nearby cinemas only after the favorites stream completes. distinct
        // drops any nearby cinema that is also a favorite, and flatMap runs showtime requests
        // together, so results arrive in response order. For example, with favorites A and B, and
        // B, C and D nearby, where A has no showtimes, B is dropped once as a duplicate and A by
        // the filter, and limit(3) keeps B, C and D. The new chain is subscribed, clearing the
        // list, before set ends the previous day's load.
        dayLoad.set(movieService.getFavoriteCinemas()
                .concatWith(locationSource.observeLocation().flatMapObservable(this::cinemasNear))
                .distinct(Cinema::getId)
                .flatMap(cinema -> showtimesFor(from, end, cinema))
                .filter(MovieDetailViewModel::hasShowtimes)
                .limit(3)
                .doOnSubscribe(this::resetShowtimes)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(MovieDetailViewModel::toCinemaShowtimes)
                .subscribe(new rx.Subscriber<CinemaGroupViewModel>() {
                    @Override
                    public void onCompleted() {
                        loading.set(false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        handleError(error);
                    }

                    @Override
                    public void onNext(CinemaGroupViewModel cinemaGroupViewModel) {
                        showtimesByCinema.add(cinemaGroupViewModel);
                    }
                }));

        // Tracks each day selection, with the day's date as the start.
        TrackingManager.getInstance().trackChangeDateMovie(movie, from);
    }

    /**
     * Passes 0 as the second argument and flattens the cinemas of each response into single
     * emissions.
     */
    private Observable<Cinema> cinemasNear(Location location) {
        return movieService.loadNearbyCinemas(location, 0)
                .flatMapIterable(PaginatedResponse::getObjects);
    }

    /**
     * Pairs the cinema with its list of showtimes so that the filter and the mapping can still
     * reach the cinema.
     */
    private Observable<Pair> showtimesFor(Date from, Date end, Cinema cinema) {
        return movieService.getMovieCinemaShowtimes(movie.getId(), cinema.getId(), from, end)
                .map(PaginatedResponse::getObjects)
                .map(showtimes -> pairCinemaWithShowtimes(cinema, showtimes));
    }

    private static Pair pairCinemaWithShowtimes(Cinema cinema, List showtimes) {
        return new Pair<>(cinema, showtimes);
    }

    /**
     * Assumes the second element is the list put there by pairCinemaWithShowtimes.
     */
    private static Boolean hasShowtimes(Pair pair) {
        return !((List) pair.second).isEmpty();
    }

    private void resetShowtimes() {
        loading.set(true);
        showtimesByCinema.clear();
    }

    private static CinemaGroupViewModel toCinemaShowtimes(Pair pair) {
        return new CinemaGroupViewModel((Cinema) pair.first, (List) pair.second);
    }

    /**
     * Every load failure takes this path, so any one failing load navigates to the error screen
     * and clears loading.
     */
    private void handleError(Throwable error) {
        timber.log.Timber.d(error);
        loading.set(false);
        tracker.navigateTo("error");
    }
}
