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
import de.welsabex.cinema.tracking.Analytics;
import de.welsabex.cinema.showtimes.viewmodel.CinemaGroupViewModel;
import rx.e_2;
import rx.f_2;
import rx.i_2;

/**
 * View model for one movie's detail screen. It holds the movie and the observable lists the layout
 * binds to, and it collects every subscription it starts in one container.
 */
public class MovieDetailViewModel extends android.databinding.a_2 implements MovieDetailContract {

    private Movie movie;

    private Resources resources;

    private c.a.a.f tracker;

    private RemoteConfigRepository favorites;
    private CinemaRepository movieService;
    private LocationSource locationSource;

    public android.databinding.k loading = new android.databinding.k(false);
    boolean showtimesLoading;
    public android.databinding.l<ActorViewModel> cast = new android.databinding.j<>();
    public android.databinding.l<ReviewItem> showtimes = new android.databinding.j<>();
    public android.databinding.l<DayViewModel> days = new android.databinding.j<>();

    public android.databinding.l<CinemaGroupViewModel> showtimesByCinema = new android.databinding.j<>();
    public android.databinding.l<MovieDetailViewModel> similarMovies = new android.databinding.j<>();

    private rx.h.a_2<Movie> favorited = rx.h.a_2.l();
    private rx.h.a_2<Movie> unfavorited = rx.h.a_2.l();

    private rx.i.b_2 subscriptions = new rx.i.b_2();

    /**
     * Uses the device locale's grouping separator. For example, 12345 becomes "12,345" in English
     * and "12.345" in German.
     */
    private DecimalFormat voteFormat = new DecimalFormat("#,###");

    public MovieDetailViewModel(Movie movie,
                                RemoteConfigRepository favorites,
                                Resources resources,
                                c.a.a.f tracker,
                                CinemaRepository movieService,
                                LocationSource locationSource) {
        this.movie = movie;
        this.favorites = favorites;
        this.resources = resources;
        this.tracker = tracker;
        this.movieService = movieService;
        this.locationSource = locationSource;
    }

    /**
     * Call once per instance. Each load appends to its bound list (cast, showtimes, days,
     * similarMovies), so a second call would duplicate their entries.
     */
    @Override
    public void isEnabled() {
        loadCast();
        loadSummaries();
        loadDays();
        loadSimilarMovies();
        loadShowtimes();
        // notify data binding
        a(0);
    }

    @Override
    public void unsubscribe() {
        // Call when the screen goes away. The load and favorite calls all add their subscriptions
        // to this container.
        subscriptions.n_();
    }

    public e_2<Movie> onFavorited() {
        return favorited.a(rx.a.b.a_2.a());
    }

    public e_2<Movie> onUnfavorited() {
        return unfavorited.a(rx.a.b.a_2.a());
    }

    public String getTitle() {
        return movie.getTitle();
    }

    /**
     * A popularity of zero or below renders as "?". Otherwise it shows one decimal with Locale.US,
     * so the separator is always a dot; for example, 6.84 becomes "6.8".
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

    public String getGenresText() {
        return TextUtils.join(", ", com.a.a.f.b(movie.getGenres())
                .b()
                .a(this::genreName)
                .c());
    }

    private String genreName(Genre genre) {
        return genre.getName(resources);
    }

    public Drawable getGenreIcon() {
        return com.a.a.f.b(movie.getGenres())
                .b()
                .d()
                .a(this::genreIcon)
                .c(null);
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
     * Uses the first photo when the list is non-null and non-empty, and otherwise falls back to
     * the poster URL.
     */
    public String getHeroImageUrl() {
        String imageUrl = movie.getPhotos() != null
                && !movie.getPhotos().isEmpty() ? movie.getPhotos().get(0) : null;
        return imageUrl == null ? movie.getPosterUrl() : imageUrl;
    }

    public String getTrailerUrl() {
        return com.a.a.f.b(movie.getTrailers())
                .b()
                .d()
                .a(Trailer::getUrl)
                .c(null);
    }

    /**
     * Relies on getTrailerUrl yielding null when there is no trailer URL.
     */
    public boolean hasTrailer() {
        return getTrailerUrl() != null;
    }

    public List<ViewModel> getPhotos() {
        return com.a.a.f.b(movie.getPhotos())
                .a(this::toPhoto)
                .a(com.a.a.b_2.a());
    }

    private PhotoItem toPhoto(String s) {
        return new PhotoItem(tracker, s);
    }

    /**
     * Trailers whose thumbnail URL is null are left out. Each VideoItem receives the movie's
     * poster URL rather than the trailer's own thumbnail.
     */
    public List<ViewModel> getVideos() {
        return com.a.a.f.b(movie.getTrailers())
                .a(MovieDetailViewModel::hasThumbnail)
                .a(this::toVideo)
                .a(com.a.a.b_2.a());
    }

    private static boolean hasThumbnail(Trailer trailer) {
        return trailer.getThumbnailUrl() != null;
    }

    private VideoItem toVideo(Trailer video) {
        return new VideoItem(tracker, video, movie.getPosterUrl());
    }

    /**
     * Videos come first, then photos.
     */
    public List<ViewModel> getMedia() {
        com.a.a.f<ViewModel> photos = com.a.a.f.b(getPhotos());
        return com.a.a.f.a(com.a.a.f.b(getVideos()), photos).a(com.a.a.b_2.a());
    }

    /**
     * A negative age rating means unknown and shows "?". Zero is a real rating and shows "0".
     */
    public String getAgeRatingText() {
        int ageRating = movie.getAgeRating();
        return ageRating < 0 ? "?" : String.valueOf(ageRating);
    }

    /**
     * For example, 12 becomes "FSK-12" and -1 becomes "FSK-?".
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
     * Returns early when the value is unchanged, so there is no duplicate server update, favorite
     * event or analytics call. The local flag is set before the server update is started.
     */
    public void setFavorite(boolean value) {
        final boolean previousValue = movie.isFavorite();

        if (previousValue == value) {
            return;
        }

        movie.setFavorite(value);

        rx.l subscription =
                movieService.updateFilmNotification(movie.getId(), value)
                        .b()
                        .c();
        subscriptions.a(subscription);

        if (value) {
            favorited.a(movie);
        } else {
            unfavorited.a(movie);
        }

        Analytics.getInstance().trackSelectMovie(value, movie);
        a(17);
    }

    public i_2<Boolean> favoriteState() {
        return favorites.getShowMovieReviews();
    }

    public boolean isShowtimesLoading() {
        return showtimesLoading;
    }

    /**
     * Covers the window from now until nine days ahead. The flag is cleared only when
     * onShowtimesLoaded receives true, and an error leaves it set.
     */
    private void loadShowtimes() {
        showtimesLoading = true;

        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DAY_OF_MONTH, 9);

        Date from = new Date();
        Date end = instance.getTime();

        subscriptions.a(movieService.loadShowTimesForMovie(movie, from, end)
                .h()
                .a(this::onShowtimesLoaded, this::handleError));
    }

    private void onShowtimesLoaded(Boolean result) {
        showtimesLoading = !result;
        a(2);
    }

    public void shareMovie() {
        tracker.a("movie", movie);
    }

    public void shareTrailer() {
        tracker.a("video", getTrailerUrl());
    }

    public void shareShowtimes() {
        tracker.a("movie_showtimes", movie);
    }

    public void goBack() {
        tracker.b();
    }

    private void loadCast() {
        rx.l subscription = movieService.getCityData(movie.getId())
                .i(this::toCast)
                .b(rx.g.a_2.a())
                .a(rx.a.b.a_2.a())
                .a(new f_2<ActorViewModel>() {
                    @Override
                    public void a(Throwable error) {
                        handleError(error);
                    }

                    @Override
                    public void a(ActorViewModel actorViewModel) {
                        cast.add(actorViewModel);
                    }

                    @Override
                    public void a() {

                    }
                });

        subscriptions.a(subscription);
    }

    private ActorViewModel toCast(Actor actor) {
        return new ActorViewModel(actor, favorites, resources, tracker, movieService, locationSource);
    }

    private void loadSummaries() {
        rx.l subscription = movieService.getMovieTrailers(movie.getId())
                .i(ReviewItem::new)
                .a(rx.a.b.a_2.a())
                .b(new rx.k<ReviewItem>() {
                    @Override
                    public void a(Throwable error) {
                        handleError(error);
                    }

                    @Override
                    public void a(ReviewItem reviewItem) {
                        showtimes.add(reviewItem);
                    }

                    @Override
                    public void a() {

                    }
                });

        subscriptions.a(subscription);
    }

    private void loadSimilarMovies() {
        // Each similar movie becomes a full view model that shares this one's dependencies. Its
        // own loads start only when isEnabled is called on it.
        rx.l subscription = movieService.getMoviesByCity(movie.getId())
                .f(PaginatedResponse::getObjects)
                .b(10)
                .i(this::toSimilarMovie)
                .a(rx.a.b.a_2.a())
                .b(new rx.k<MovieDetailViewModel>() {
                    @Override
                    public void a(Throwable error) {
                        handleError(error);
                    }

                    @Override
                    public void a(MovieDetailViewModel actorViewModel) {
                        similarMovies.add(actorViewModel);
                    }

                    @Override
                    public void a() {

                    }
                });

        subscriptions.a(subscription);
    }

    private MovieDetailViewModel toSimilarMovie(Movie movie) {
        return new MovieDetailViewModel(movie,
                favorites,
                resources,
                tracker,
                movieService,
                locationSource);
    }

    /**
     * Builds one DayViewModel per day offset from today and subscribes to each one's selection.
     * Then it selects the first day, today, which requires the range to produce at least one day.
     */
    private void loadDays() {
        com.a.a.c_2.a(0, 9)
                .a(MovieDetailViewModel::dayCalendar)
                .a((com.a.a.a.c_2<Calendar, DayViewModel>) DayViewModel::new)
                .a(this::selectDay);

        days.get(0).setSelected(true);
    }

    /**
     * An offset of 0 gives today and 1 gives tomorrow. The current time of day is kept.
     */
    private static Calendar dayCalendar(int count) {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DAY_OF_MONTH, count);
        return instance;
    }

    private void selectDay(DayViewModel day) {
        rx.l subscription = day.observeSelected()
                .a(this::loadShowtimesFor)
                .j();
        subscriptions.a(subscription);
        days.add(day);
    }

    private void loadShowtimesFor(DayViewModel day) {
        // Make sure only this day is selected
        com.a.a.f<DayViewModel> daysView = com.a.a.f.a(this.days);

        daysView.b(day::equals)
                .a(DayViewModel::isSelected)
                .a(DayViewModel::toggleSelected);

        // The window ends exactly one calendar day after the day's date, so it covers a single
        // day's showtimes.
        Date start = day.getDate();

        Calendar instance = Calendar.getInstance();
        instance.setTime(start);
        instance.add(Calendar.DAY_OF_MONTH, 1);

        Date from = start;
        Date end = instance.getTime();

        // Cinemas with an empty showtime list are dropped. resetShowtimes clears the earlier
        // results and sets loading before the new groups are added, and the completion callback
        // clears loading again.
        movieService.getCinemas()
                .c(locationSource.observeLocation().b(this::cinemasNear))
                .d(cinema -> showtimesFor(from, end, cinema))
                .c(MovieDetailViewModel::hasShowtimes)
                .b(3)
                .b(this::resetShowtimes)
                .a(rx.a.b.a_2.a())
                .i(MovieDetailViewModel::toCinemaShowtimes)
                .b(new rx.k<CinemaGroupViewModel>() {
                    @Override
                    public void a() {
                        loading.a(false);
                    }

                    @Override
                    public void a(Throwable error) {
                        handleError(error);
                    }

                    @Override
                    public void a(CinemaGroupViewModel cinemaGroupViewModel) {
                        showtimesByCinema.add(cinemaGroupViewModel);
                    }
                });

        Analytics.getInstance().trackChangeDateMovie(movie, from);
    }

    private e_2 cinemasNear(Location location) {
        return movieService.loadNearbyCinemas(location, 0)
                .f(PaginatedResponse::getObjects);
    }

    private e_2 showtimesFor(Date from, Date end, Cinema cinema) {
        return movieService.searchShowTimes(movie.getId(), cinema.getId(), from, end)
                .i(PaginatedResponse::getObjects)
                .i(showtimes -> pairCinemaWithShowtimes(cinema, showtimes));
    }

    /**
     * Uses a raw Pair. hasShowtimes and toCinemaShowtimes cast it back, so first must stay a
     * Cinema and second must stay a List.
     */
    private static Pair pairCinemaWithShowtimes(Cinema cinema, List showtimes) {
        return new Pair<>(cinema, showtimes);
    }

    private static Boolean hasShowtimes(Pair pair) {
        return !((List) pair.second).isEmpty();
    }

    private void resetShowtimes() {
        loading.a(true);
        showtimesByCinema.clear();
    }

    private static CinemaGroupViewModel toCinemaShowtimes(Pair pair) {
        return new CinemaGroupViewModel((Cinema) pair.first, (List) pair.second);
    }

    /**
     * Every load error clears the loading flag, so the bound view does not stay in its loading
     * state. The showtimesLoading flag is not touched here.
     */
    private void handleError(Throwable error) {
        d.a.a_2.a(error);
        loading.a(false);
        tracker.a("error");
    }
}
