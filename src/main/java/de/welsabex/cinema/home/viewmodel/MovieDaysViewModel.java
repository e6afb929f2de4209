/*
 * Fills a bindable list of movie items for a grid. A load gathers the movies of the favourite
 * cinemas and falls back to the home movies of the city from the location source only when that
 * yields nothing. Repeated movie ids are dropped, and each movie becomes a MovieItemViewModel that
 * is added on the main thread. The loading flag is set while a request runs. A filled list
 * survives later subscribe calls; only reload(true) empties it and fetches again.
 */
package de.welsabex.cinema.home.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.support.v7.widget.GridLayoutManager;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.analytics.TrackingManager;
import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.moviedetail.MovieDetailContract;
import de.welsabex.cinema.moviedetail.MovieItemViewModel;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.repository.location.LocationSource;

import java.util.Calendar;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MovieDaysViewModel extends BaseObservable implements MovieDetailContract {

    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableList<MovieItemViewModel> movies = new ObservableArrayList<>();
    public rx.subjects.PublishSubject<Integer> dayIndexSubject = rx.subjects.PublishSubject.create();

    private Router messenger;
    private CinemaRepository cinemaRepository;
    private LocationSource locationProvider;
    /** The running load; a new load ends it, so two loads never fill the list together. */
    private rx.subscriptions.SerialSubscription load = new rx.subscriptions.SerialSubscription();

    public MovieDaysViewModel(Router messenger, CinemaRepository cinemaRepository, LocationSource locationProvider) {
        this.messenger = messenger;
        this.cinemaRepository = cinemaRepository;
        this.locationProvider = locationProvider;
    }

    @Override
    public void subscribe() {
        // Passing false keeps an already filled list, so coming back to the screen does not fetch
        // again.
        reload(false);
    }

    @Override
    public void unsubscribe() {
    }

    /**
     * With force true the list is emptied first, which lets loadMovies get past its empty check.
     * With false and a non-empty list, nothing happens.
     */
    public void reload(boolean force) {
        if (force) {
            movies.clear();
        }

        loadMovies();
    }

    // region internal

    private void loadMovies() {
        // The list is the only guard. If a load is running and nothing has arrived yet, a second
        // call starts a new load, and the serial subscription drops the first one.
        if (!movies.isEmpty()) {
            return;
        }

        // switchIfEmpty subscribes to the city fallback only when the favourite-cinema stream
        // completes without a single movie. distinct keeps the first movie for each id, so a film
        // at two favourite cinemas appears once. doOnSubscribe sits below subscribeOn, so the
        // loading flag is set on the calling thread. observeOn moves the callbacks to the main
        // thread, where the bound list is changed.
        load.set(fetchMoviesForDays()
                .switchIfEmpty(fetchMoviesForCurrentCity())
                .distinct(Movie::getId)
                .map(this::toMovieItem)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::startLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MovieItemViewModel>() {

                    @Override
                    public void onCompleted() {
                        onMoviesLoaded();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // An error ends the stream, and items already added stay in the list while
                        // the error screen opens.
                        showError(error);
                    }

                    @Override
                    public void onNext(MovieItemViewModel item) {
                        item.subscribe();
                        movies.add(item);
                    }

                }));
    }

    private MovieItemViewModel toMovieItem(Movie movie) {
        return new MovieItemViewModel(movie, messenger, locationProvider);
    }

    private Observable<Movie> fetchMoviesForDays() {
        Calendar today = Calendar.getInstance();
        int maxDays = 9;
        today.add(Calendar.DATE, maxDays);

        // The movies of each favourite cinema are merged as they arrive, so their order follows
        // the responses rather than the order of the cinemas.
        return cinemaRepository.getFavoriteCinemas(5).flatMap(this::fetchCinemaMovies);
    }

    private Observable fetchCinemaMovies(Cinema cinema) {
        return cinemaRepository.getCinemaMovies(cinema.getId());
    }

    private Observable fetchMoviesForCity(String cityId) {
        return cinemaRepository.getHomeMovies(cityId);
    }

    private Observable<Movie> fetchMoviesForCurrentCity() {
        // The reported city becomes the home-movie request for that city. The fallback also runs
        // on the io scheduler.
        return locationProvider
                .observeCity()
                .flatMapObservable(this::fetchMoviesForCity)
                .subscribeOn(Schedulers.io());
    }

    private void startLoading() {
        loading.set(true);
    }

    private void onMoviesLoaded() {
        loading.set(false);
        // Tracking fires only when a load completes, never when it fails.
        TrackingManager.getInstance().trackViewMovieList();
    }

    public GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {

            int filterSpanSize = 2;
            int movieSpanSize = 1;

            @Override
            public int getSpanSize(int position) {
                // Position 0 gets span 2 and every other position gets span 1. For example,
                // positions 0, 1 and 2 give 2, 1 and 1.
                if (position == 0) {
                    return filterSpanSize;
                } else {
                    return movieSpanSize;
                }
            }

        };
    }

    private void showError(Throwable error) {
        timber.log.Timber.d(error);
        loading.set(false);
        messenger.navigateTo("error");
    }

    // endregion

}
