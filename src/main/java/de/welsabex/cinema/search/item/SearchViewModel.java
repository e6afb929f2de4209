/*
 * Runs the search screen. Typed text, search and refresh triggers feed one debounced Rx stream
 * that subscribe starts. Each query clears items and sets loading, repository results become row
 * view models appended to items, and completion or an error clears loading. lastQuery outlives a
 * subscription, so the next subscribe replays it; resetQuery empties it, and unsubscribe stops the
 * stream and empties the list.
 */
package de.welsabex.cinema.search.item;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.text.TextUtils;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.analytics.TrackingManager;
import de.welsabex.cinema.model.Actor;
import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.pagination.PaginatedResponse;
import de.welsabex.cinema.moviedetail.MovieDetailContract;

import rx.Observable;
import rx.Observer;

import java.util.concurrent.TimeUnit;

/**
 * Holds the result list and the loading flag. Results arrive through the subscription built in
 * subscribe and replace the previous results on each query.
 */
public class SearchViewModel extends android.databinding.BaseObservable implements MovieDetailContract {
    /**
     * reload clears this at each query and onNext appends each result.
     */
    public android.databinding.ObservableList<SearchItemViewModel> items = new ObservableArrayList<>();
    public ObservableBoolean loading = new ObservableBoolean();
    /**
     * Text edits, searchTrigger and refreshTrigger share the 500 ms debounce, so only the last
     * event of a burst runs.
     */
    public rx.subjects.PublishSubject<CharSequence> queryChanges = rx.subjects.PublishSubject.create();
    public rx.subjects.PublishSubject<CharSequence> searchTrigger = rx.subjects.PublishSubject.create();
    /**
     * Each emission re-runs lastQuery through getQuery.
     */
    public rx.subjects.PublishSubject<Void> refreshTrigger = rx.subjects.PublishSubject.create();
    /**
     * The empty string stands for no query; it is the first value emitted on subscribe.
     */
    private String lastQuery = "";
    private Context context;
    private Router eventBus;
    private CinemaRepository repository;
    /**
     * Null until subscribe runs.
     */
    private rx.Subscription subscription;

    public SearchViewModel(Context context, Router eventBus, CinemaRepository repository) {
        this.context = context;
        this.eventBus = eventBus;
        this.repository = repository;
    }

    public void resetQuery(){
        lastQuery = "";
    }
    /**
     * startWith sits after debounce, so lastQuery is emitted at once rather than after 500 ms. For
     * example, after resetQuery the first value is empty and featured movies load. lastQuery is
     * saved before the search so that a refresh repeats it.
     */
    @Override
    public void subscribe() {

        // Debounced query stream; a refresh re-runs the last query and every result becomes an item view model
        subscription = Observable
                .merge(refreshTrigger.map(v -> getQuery(v)), searchTrigger, queryChanges)
                .debounce(500L, TimeUnit.MILLISECONDS)
                .startWith(lastQuery)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(v -> lastQuery = v == null ? "" : v.toString())
                .doOnNext(v -> TrackingManager.getInstance().trackSearch(v
                        .toString()))
                .doOnNext(v -> this.onSearchRefresh(v))
                .flatMap(query -> searchObservable(query))
                .map(this::toItemViewModel)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<SearchItemViewModel>() {
                            @Override
                            public void onError(Throwable e) {
                                // An error ends this subscription, so no further queries run until
                                // subscribe is called again.
                                handleError(e);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(SearchItemViewModel item) {
                                // Results are appended in arrival order.
                                items.add(item);
                            }
                        }
                );
    }

    /**
     * The value is unused; every query begins by clearing the list and showing loading.
     */
    private void onSearchRefresh(CharSequence v) {
        reload();
    }

    private String getQuery(Void v) {
        return lastQuery;
    }

    /**
     * The emitted elements go to toItemViewModel, which chooses a row type by class.
     */
    private Observable searchObservable(CharSequence query) {
        // An empty query lists the first movies instead of searching
        if (TextUtils.isEmpty(query)) {
            // Asks for 10 featured movies and flattens each PaginatedResponse into its objects.
            return repository
                    .getFeaturedMovies(null, 10)
                    .flatMapIterable(PaginatedResponse::getObjects)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnCompleted(() -> onQueryEmpty(query));
        }

        // When the stream completes, loading is cleared and the query is tracked as a result.
        return repository
                .search(query.toString())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnCompleted(() -> onQueryResult(query));
    }

    private void onQueryEmpty(CharSequence query) {
        onQueryChanged(query.toString());
    }

    private void onQueryResult(CharSequence query) {
        onQueryChanged(query.toString());
    }

    /**
     * Checks Movie, then Cinema, then Actor; any other class gives null.
     */
    private SearchItemViewModel toItemViewModel(Object object) {
        if (object instanceof Movie) {
            return new MovieItemViewModel(context, (Movie) object, eventBus, repository);
        }

        if (object instanceof Cinema) {
            return new CinemaItemViewModel(context, (Cinema) object, eventBus, repository);
        }

        if (object instanceof Actor) {
            return new ActorItemViewModel(context, (Actor) object, eventBus, repository);
        }

        return null;
    }

    /**
     * subscription is null if subscribe never ran. Items are cleared either way.
     */
    @Override
    public void unsubscribe() {

        if (subscription != null) {
            subscription.unsubscribe();
        }
        items.clear();
    }

    public void openSettings() {
        // "settings" is the Router key; no data is passed.
        eventBus.navigateTo("settings");
    }

    private void reload() {
        items.clear();
        // loading stays true until onQueryChanged or handleError sets it false.
        loading.set(true);
    }

    private void onQueryChanged(String query) {
        loading.set(false);

        // Runs once a search completes, after all of its results were emitted.
        TrackingManager.getInstance().trackSearchResults(query);
    }

    private void handleError(Throwable throwable) {
        loading.set(false);
        timber.log.Timber.d(throwable);
        // After logging, it routes to the "error" destination.
        eventBus.navigateTo("error");
    }
}
