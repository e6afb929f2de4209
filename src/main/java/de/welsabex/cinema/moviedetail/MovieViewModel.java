/*
 * Represents one movie in a cinema's showtime list. Title, poster and genre text come from the
 * Movie, and subscribe loads that movie's showtimes at the given cinema within the from–to window
 * into items. Each page returned by CinemaRepository is flattened, and every showtime is wrapped
 * in a ShowtimeViewModel on the main thread. unsubscribe stops that load; CinemaViewModel calls it
 * whenever it clears or leaves the list.
 */
package de.welsabex.cinema.moviedetail;

import android.content.res.Resources;
import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.text.TextUtils;

import java.util.Date;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.analytics.TrackingManager;
import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.model.Genre;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.pagination.PaginatedResponse;
import de.welsabex.cinema.showtimes.viewmodel.ShowtimeViewModel;

public class MovieViewModel extends BaseObservable implements MovieDetailContract {

    public ObservableList<Labeled> items = new ObservableArrayList<>();

    private Resources resources;

    private Movie movie;

    private Cinema cinema;

    private Router tracker;

    private CinemaRepository dataSource;

    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * The query window set by the creator; CinemaViewModel passes a 24-hour span.
     */
    private Date from;
    private Date to;

    public MovieViewModel(Resources resources, Movie movie, Cinema cinema, Date from, Date to, Router tracker, CinemaRepository dataSource) {
        this.resources = resources;
        this.movie = movie;
        this.cinema = cinema;
        this.from = from;
        this.to = to;
        this.tracker = tracker;
        this.dataSource = dataSource;
    }

    @Override
    public void subscribe() {
        loadShowtimes();

    }

    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }

    public String getTitle() {
        return movie.getTitle();
    }

    public String getPosterUrl() {
        return movie.getPosterUrl();
    }

    public String getGenresText() {
        // A null genre list or null entries are skipped, so no genres gives an empty string; two
        // genres give their localized names joined as "A, B".
        return TextUtils.join(", ", com.annimon.stream.Stream.ofNullable(movie.getGenres())
                .withoutNulls()
                .map(this::getGenreName)
                .toList());
    }

    private String getGenreName(Genre genre) {
        return genre.getName(resources);
    }

    public void openMovie() {
        tracker.navigateTo("movie", movie);
        TrackingManager.getInstance().trackViewMovie(movie);
    }

    private void loadShowtimes() {
        // items is cleared when this load is subscribed, so a second subscribe replaces the list
        // instead of doubling it.
        rx.Subscription subscription = dataSource.getMovieCinemaShowtimes(movie.getId(), cinema.getId(), from, to)
                .flatMapIterable(PaginatedResponse::getObjects)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(this::clearItems)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(ShowtimeViewModel::new)
                .subscribe(new  rx.Subscriber<ShowtimeViewModel>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleError(throwable);
                    }

                    @Override
                    public void onNext(ShowtimeViewModel showtimeViewModel) {
                        items.add(showtimeViewModel);
                    }
                });
        subscriptions.add(subscription);
    }

    private void clearItems() {
        items.clear();
    }

    private void handleError(Throwable throwable) {
        timber.log.Timber.d(throwable);
        // Any load failure sends the user to the error screen key, unlike CinemaViewModel, which
        // only stops its spinner.
        tracker.navigateTo("error");
    }
}
