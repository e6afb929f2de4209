/*
 * Drives the showtimes screen for one movie. On subscribe it creates nine day entries, today and
 * the next eight, listens to the selection of each and marks the first one selected. Choosing a
 * day deselects the others and fetches the movie's showtimes from the chosen date to one day
 * later, for the favourite cinemas and then the nearby ones. Cinemas with no showtimes are
 * dropped, and the rest become CinemaGroupViewModel rows. Day subscriptions live in a composite
 * and the current day's fetch in a serial subscription; unsubscribe ends both.
 */
package de.welsabex.cinema.showtimes.ui.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.location.Location;
import android.util.Pair;

import ru.terrakok.cicerone.Router;

import com.annimon.stream.IntStream;

import de.welsabex.cinema.analytics.TrackingManager;
import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.moviedetail.DayViewModel;
import de.welsabex.cinema.moviedetail.MovieDetailContract;
import de.welsabex.cinema.pagination.PaginatedResponse;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.repository.location.LocationSource;
import de.welsabex.cinema.showtimes.viewmodel.CinemaGroupViewModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ShowtimesViewModel extends BaseObservable implements MovieDetailContract {

    public rx.subjects.PublishSubject<Void> refreshSubject = rx.subjects.PublishSubject.create();
    public ObservableList<DayViewModel> days = new ObservableArrayList<>();
    public ObservableList<CinemaGroupViewModel> cinemaShowtimes = new ObservableArrayList<>();

    public ObservableBoolean loading = new ObservableBoolean(false);

    private Movie movie;
    private Router messenger;
    private CinemaRepository cinemaRepository;
    private LocationSource locationProvider;

    /**
     * Holds one selection subscription per day, added in loadShowtimes.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    // the selected day's load; picking another day ends it, so two days never mix
    private rx.subscriptions.SerialSubscription dayLoad = new rx.subscriptions.SerialSubscription();

    public ShowtimesViewModel(Movie movie, Router messenger, CinemaRepository cinemaRepository, LocationSource locationProvider) {
        this.movie = movie;
        this.messenger = messenger;
        this.cinemaRepository = cinemaRepository;
        this.locationProvider = locationProvider;
    }

    @Override
    public void subscribe() {
        loadDays();
    }

    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
        dayLoad.unsubscribe();
    }

    /**
     * Only calls `messenger.exit()`. No showtimes are reloaded here.
     */
    public void goBack() {
        messenger.exit();
    }

    public String getMovieTitle() {
        return movie.getTitle();
    }

    /**
     * Returns exactly the movie title.
     */
    public String getToolbarTitle() {
        return getMovieTitle();
    }

    public String getMoviePosterUrl() {
        return movie.getPosterUrl();
    }

    public String getMovieImage() {
        return getMoviePosterUrl();
    }

    // region private

    private void loadDays() {
        // range(0, 9) yields offsets 0 through 8, so nine days starting today are appended in
        // order. That means days.get(0) below is today and always exists.
        IntStream.range(0, 9).mapToObj(ShowtimesViewModel::dateForOffset).map(DayViewModel::new).forEach(this::loadShowtimes);

        days.get(0).setSelected(true);
    }

    /**
     * Keeps the current time of day and moves only the date. For offset 2 on a Monday, the result
     * is the same clock time on Wednesday.
     */
    private static Calendar dateForOffset(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return calendar;
    }

    /**
     * Fetches nothing itself. It sends every selection the day emits to selectDay and stores the
     * subscription so that unsubscribe can end it.
     */
    private void loadShowtimes(DayViewModel day) {
        Subscription selectionSubscription = day.observeSelected()
                .doOnNext(this::selectDay)
                .subscribe();

        subscriptions.add(selectionSubscription);

        days.add(day);
    }

    private void selectDay(DayViewModel selected) {
        // Every other day that is still selected is toggled off.
        com.annimon.stream.Stream.of(days).filterNot(selected::equals).filter(DayViewModel::isSelected).forEach(DayViewModel::toggleSelected);

        // The window runs from the selected date to one calendar day later; a start on the 3rd
        // gives an end on the 4th at the same clock time.
        Date startDate = selected.getDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.add(Calendar.DATE, 1); // plus one day
        Date endDate = calendar.getTime();

        // Favourites are read to completion before nearby cinemas, and distinct keeps one entry
        // per cinema id. flatMap merges the showtime requests for each cinema, so groups are added
        // in the order responses arrive, not in cinema order. startLoading clears the old rows on
        // subscribe. observeOn comes before map, so rows are built and added on the main thread.
        dayLoad.set(Observable.concat(cinemaRepository.getFavoriteCinemas(), (Observable<Cinema>) locationProvider.observeLocation().flatMapObservable(this::fetchCinemas))
                .distinct(Cinema::getId)
                .flatMap(cinema -> (Observable<Pair>) fetchShowtimes(startDate, endDate, cinema))
                .filter(ShowtimesViewModel::hasShowtimes)
                .doOnSubscribe(this::startLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .map(ShowtimesViewModel::toCinemaShowtimes)
                .subscribe(new Subscriber<CinemaGroupViewModel>() {

                    @Override
                    public void onCompleted() {
                        loading.set(false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        showError(error);
                    }

                    @Override
                    public void onNext(CinemaGroupViewModel group) {
                        cinemaShowtimes.add(group);
                    }

                }));

        // Tracked on every selection as soon as the load has started, whether or not it later
        // succeeds.
        TrackingManager.getInstance().trackChangeDateMovie(movie, startDate);
    }

    private Observable fetchCinemas(Location location) {
        return cinemaRepository.loadNearbyCinemas(location, 0).flatMapIterable(PaginatedResponse::getObjects);
    }

    /**
     * Pairs each cinema with its showtime list so the cinema is still known after the response is
     * unwrapped.
     */
    private Observable fetchShowtimes(Date startDate, Date endDate, Cinema cinema) {
        return cinemaRepository
                .getMovieCinemaShowtimes(movie.getId(), cinema.getId(), startDate, endDate)
                .map(PaginatedResponse::getObjects)
                .map(showtimes -> pairWithShowtimes(cinema, showtimes));
    }

    private static Pair pairWithShowtimes(Cinema cinema, List showtimes) {
        return new Pair<>(cinema, showtimes);
    }

    /**
     * An empty list removes that cinema from the results. The second element is always the List
     * that fetchShowtimes put there.
     */
    private static Boolean hasShowtimes(Pair cinemaShowtime) {
        return !((List) cinemaShowtime.second).isEmpty();
    }

    private void startLoading() {
        loading.set(true);
        cinemaShowtimes.clear();
    }

    private static CinemaGroupViewModel toCinemaShowtimes(Pair cinemaAndShowtimes) {
        Cinema cinema = (Cinema) cinemaAndShowtimes.first;
        List showtimes = (List) cinemaAndShowtimes.second;
        return new CinemaGroupViewModel(cinema, showtimes);
    }

    private void showError(Throwable error) {
        timber.log.Timber.d(error);
        loading.set(false);
        messenger.navigateTo("error");
    }

    // endregion private

}
