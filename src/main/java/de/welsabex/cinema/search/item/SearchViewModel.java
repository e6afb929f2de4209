package de.welsabex.cinema.search.item;

import android.content.Context;
import android.databinding.j;
import android.databinding.k;
import android.text.TextUtils;

import c.a.a.f;

import de.welsabex.cinema.analytics.TrackingManager;
import de.welsabex.cinema.model.Actor;
import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.pagination.PaginatedResponse;
import de.welsabex.cinema.moviedetail.MovieDetailContract;

import rx.e_2;
import rx.f_2;

import java.util.concurrent.TimeUnit;

/**
 * Holds the result list and the loading flag. Results arrive through the subscription built in
 * isEnabled and replace the previous results on each query.
 */
public class SearchViewModel extends android.databinding.a_2 implements MovieDetailContract {
    public android.databinding.l<SearchItemViewModel> items = new j<>();
    public k loading = new k();
    public rx.h.a_2<CharSequence> queryChanges = rx.h.a_2.l();
    public rx.h.a_2<CharSequence> searchTrigger = rx.h.a_2.l();
    public rx.h.a_2<Void> refreshTrigger = rx.h.a_2.l();
    /**
     * Starts empty, so a refresh before any search takes the empty-query path.
     */
    private String lastQuery = "";
    private Context context;
    private f eventBus;
    private CinemaRepository repository;
    private rx.l subscription;

    public SearchViewModel(Context context, f eventBus, CinemaRepository repository) {
        this.context = context;
        this.eventBus = eventBus;
        this.repository = repository;
    }

    /**
     * Called when the fragment is created. After this, a refresh lists movies rather than
     * repeating the old search.
     */
    public void resetQuery(){
        lastQuery = "";
    }
    @Override
    public void isEnabled() {

        // Debounced query stream; a refresh re-runs the last query and every result becomes an item view model
        subscription = e_2
                .a(refreshTrigger.i(v -> getQuery(v)), searchTrigger, queryChanges)
                .a(500L, TimeUnit.MILLISECONDS)
                .d(lastQuery)
                .a(rx.a.b.a_2.a())
                .a((rx.b.b_2<CharSequence>) v -> lastQuery = v == null ? "" : v.toString())
                .a((rx.b.b_2<CharSequence>) v -> TrackingManager.getInstance().trackSearch(v
                        .toString()))
                .a((rx.b.b_2<CharSequence>) v -> this.onSearchRefresh(v))
                .d(query -> searchObservable(query))
                .i(this::toItemViewModel)
                .b(rx.g.a_2.a())
                .a(rx.a.b.a_2.a())
                .a(
                        new f_2<SearchItemViewModel>() {
                            // Errors set loading back to false and send "error" on the bus.
                            @Override
                            public void a(Throwable e) {
                                handleError(e);
                            }

                            // Nothing to do on completion; loading is cleared per query in
                            // onQueryChanged.
                            @Override
                            public void a() {

                            }

                            // Results are appended. reload cleared the list when the query
                            // arrived, so only the current query's rows remain.
                            @Override
                            public void a(SearchItemViewModel item) {
                                items.add(item);
                            }
                        }
                );
    }

    /**
     * Runs for each query ahead of searchObservable in the chain, so each search starts from an
     * empty list.
     */
    private void onSearchRefresh(CharSequence v) {
        reload();
    }

    /**
     * A refresh repeats the last stored query, which is "" after resetQuery or a null value.
     */
    private String getQuery(Void v) {
        return lastQuery;
    }

    /**
     * Null or empty text takes the movie-list path with null and 10. Any other text goes to the
     * repository as a string.
     */
    private e_2 searchObservable(CharSequence query) {
        // An empty query lists the first movies instead of searching
        if (TextUtils.isEmpty(query)) {
            return repository
                    .searchMovies((String) null, 10)
                    .f(PaginatedResponse::getObjects)
                    .a(rx.a.b.a_2.a())
                    .a(() -> onQueryEmpty(query));
        }

        return repository
                .unregisterDevice(query.toString())
                .a(rx.a.b.a_2.a())
                .a(() -> onQueryResult(query));
    }

    private void onQueryEmpty(CharSequence query) {
        onQueryChanged(query.toString());
    }

    private void onQueryResult(CharSequence query) {
        onQueryChanged(query.toString());
    }

    /**
     * Results other than Movie, Cinema or Actor map to null.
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
     * subscription is null if isEnabled never ran. Items are cleared either way.
     */
    @Override
    public void unsubscribe() {

        if (subscription != null) {
            subscription.n_();
        }
        items.clear();
    }

    public void openSettings() {
        eventBus.a("settings");
    }

    /**
     * Sets loading to true. It stays true until onQueryChanged or handleError sets it to false.
     */
    private void reload() {
        items.clear();
        loading.a(true);
    }

    /**
     * Called from both branches of searchObservable, so empty and non-empty queries reset loading
     * the same way.
     */
    private void onQueryChanged(String query) {
        loading.a(false);

        TrackingManager.getInstance().trackSearchResults(query);
    }

    /**
     * Errors reset loading as well, so it does not stay true after a failed search.
     */
    private void handleError(Throwable throwable) {
        loading.a(false);
        d.a.a_2.a(throwable);
        eventBus.a("error");
    }
}
