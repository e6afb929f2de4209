/*
 * Builds a bindable list of cinemas: the favourite cinemas first, then the cinemas near the
 * location reported by the location source, with duplicates removed by id. Each cinema is wrapped
 * in a CinemaViewModel and added on the main thread. When a load is subscribed, the loading flag
 * is set and the list is cleared; the flag is cleared again on completion or error. Every
 * subscribe starts a full reload and cancels any earlier one, with no check for a list that is
 * already filled.
 */
package de.welsabex.cinema.home.viewmodel;

import android.content.res.Resources;
import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.location.Location;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.moviedetail.CinemaViewModel;
import de.welsabex.cinema.moviedetail.MovieDetailContract;
import de.welsabex.cinema.pagination.PaginatedResponse;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.repository.location.LocationSource;
import de.welsabex.cinema.analytics.TrackingManager;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NearbyCinemasViewModel extends BaseObservable implements MovieDetailContract {

    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableList<CinemaViewModel> cinemas = new ObservableArrayList<>();

    private Resources resources;
    private Router messenger;
    private LocationSource locationProvider;
    private CinemaRepository cinemaRepository;

    private Subscription loadSubscription;

    public NearbyCinemasViewModel(Resources resources, Router messenger, LocationSource locationProvider, CinemaRepository cinemaRepository) {
        this.resources = resources;
        this.messenger = messenger;
        this.locationProvider = locationProvider;
        this.cinemaRepository = cinemaRepository;
    }

    @Override
    public void subscribe() {
        loadCinemas();
    }

    @Override
    public void unsubscribe() {
        // The subscription is null until the first load, so calling this before `subscribe` does
        // nothing.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
    }

    // region internal

    private void loadCinemas() {
        // Ends any earlier load so its late results cannot be added to the list that the new load
        // is about to clear.
        unsubscribe();

        // concatWith asks for nearby cinemas only after the favourites complete. distinct keeps
        // the first copy of each id, so a favourite that is also nearby keeps its place among the
        // favourites. The cast is needed because fetchCinemas returns a raw Observable.
        // beginLoading runs on the subscribing thread, since doOnSubscribe is below subscribeOn.
        loadSubscription = cinemaRepository.getFavoriteCinemas()
                .concatWith((Observable<Cinema>) locationProvider.observeLocation().flatMapObservable(this::fetchCinemas))
                .distinct(Cinema::getId)
                .map(this::toCinemaItem)
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe(() -> beginLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CinemaViewModel>() {

                    @Override
                    public void onCompleted() {
                        onCinemasLoaded();
                    }

                    @Override
                    public void onError(Throwable error) {
                        NearbyCinemasViewModel.this.showError(error);
                    }

                    @Override
                    public void onNext(CinemaViewModel cinema) {
                        NearbyCinemasViewModel.this.cinemas.add(cinema);
                    }

                });
    }

    private Observable fetchCinemas(Location location) {
        // Each paged response is flattened into one emission per cinema.
        return cinemaRepository.loadNearbyCinemas(location, 0)
                .flatMapIterable(PaginatedResponse::getObjects);
    }

    private CinemaViewModel toCinemaItem(Cinema cinema) {
        return new CinemaViewModel(cinema, resources, messenger, cinemaRepository);
    }

    private void beginLoading() {
        loading.set(true);
        cinemas.clear();
    }

    private void onCinemasLoaded() {
        loading.set(false);
        // Tracked only on completion; an error goes to showError instead.
        TrackingManager.getInstance().trackViewCinemaList();
    }

    private void showError(Throwable error) {
        timber.log.Timber.d(error);
        loading.set(false);
        messenger.navigateTo("error");
    }

    // endregion

}
