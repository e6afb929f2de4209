package de.welsabex.cinema.onboarding.viewmodel;

import android.content.res.Resources;
import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.analytics.TrackingManager;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.repository.location.LocationSource;
import de.welsabex.cinema.pagination.PaginatedResponse;
import de.welsabex.cinema.moviedetail.MovieDetailContract;
import de.welsabex.cinema.moviedetail.MovieDetailViewModel;

import film.at.em.R;

import rx.Observable;
import rx.Subscription;
import rx.Observer;

/**
 * Onboarding step where the user favorites movies until a remotely configured minimum is reached.
 * The selection counts drive the button text.
 */
public class MovieOnboardingViewModel extends BaseObservable implements MovieDetailContract {

    public ObservableBoolean loading = new ObservableBoolean(false);

    public ObservableList<MovieDetailViewModel> favoriteMovies = new ObservableArrayList<>();

    public rx.subjects.PublishSubject<Integer> selectedCountSubject = rx.subjects.PublishSubject.create();
    // the name the movie list binds its load-more events under
    public rx.subjects.PublishSubject<Integer> loadMore = selectedCountSubject;

    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * Stays -1 until the minimum arrives. Until then the remaining count is negative, so the
     * selection reads as complete. For example, -1 - 0 = -1.
     */
    private int targetCount = -1;

    /**
     * Changed only by favorite and unfavorite events of listed movies. resetMovies and unsubscribe
     * leave it unchanged.
     */
    private int selectedCount = 0;

    private RemoteConfigRepository movieRepository;
    private Router tracker;
    private Resources resources;
    private CinemaRepository movieService;
    private LocationSource locationService;

    /**
     * Set from each page's isNextPage. fetchMovies skips the request only when this is false and
     * the list is not empty.
     */
    private boolean hasMore = true;

    public MovieOnboardingViewModel(RemoteConfigRepository movieRepository, Router tracker, Resources resources,
            CinemaRepository movieService, LocationSource locationService) {
        this.movieRepository = movieRepository;
        this.tracker = tracker;
        this.resources = resources;
        this.movieService = movieService;
        this.locationService = locationService;
    }

    /**
     * Each listed movie gets favorite and unfavorite listeners that adjust selectedCount, so the
     * button text follows the user's choices.
     */
    @Override
    public void subscribe() {
        Subscription subscription = movieRepository.getMinSelectedMovies()
                .doOnSuccess(this::setTargetCount)
                .flatMapObservable(this::observeSelections)
                // The pages arrive on the main thread: each movie is listed before its page ends.
                .subscribe(new Observer<MovieDetailViewModel>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(MovieDetailViewModel movieViewModel) {
                        Subscription favoriteSubscription = movieViewModel.onFavorited().subscribe(this::onMovieFavorited);
                        subscriptions.add(favoriteSubscription);

                        Subscription unfavoriteSubscription = movieViewModel.onUnfavorited().subscribe(this::onMovieUnfavorited);
                        subscriptions.add(unfavoriteSubscription);

                        // Added after both listeners are attached, so every toggle on a shown item
                        // is counted.
                        favoriteMovies.add(movieViewModel);
                    }

                    private void onMovieFavorited(Movie movie) {
                        incrementSelected();
                    }

                    private void onMovieUnfavorited(Movie movie) {
                        decrementSelected();
                    }
                });
        subscriptions.add(subscription);

        // Only an empty list triggers a reset. Re-enabling the step keeps the movies already shown
        // and does not refetch the first page.
        if (favoriteMovies.isEmpty()) {
            resetMovies();
        }
    }

    /**
     * Every emission of selectedCountSubject shows loading and loads the next page. The emitted
     * number itself is ignored by handleMovieCount and loadMovies.
     */
    private Observable<MovieDetailViewModel> observeSelections(Integer integer) {
        return selectedCountSubject
                .startWith(0)
                .distinctUntilChanged()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext((Integer movieCount) -> handleMovieCount(movieCount))
                .concatMap((Integer integer1) -> loadMovies(integer1));
    }

    private void handleMovieCount(Integer movieCount) {
        showLoading();
    }

    private Observable<MovieDetailViewModel> loadMovies(Integer integer1) {
        // Deferred: the offset is the number listed when this page's turn comes, not when asked.
        return Observable.defer(this::fetchMovies);
    }

    @Override
    public void unsubscribe() {
        // Releases each movie view model's own subscriptions before the list is dropped. The view
        // model outlives the page's view: its chain and listeners end here, so a page loads once.
        subscriptions.clear();
        com.annimon.stream.Stream.of(favoriteMovies).forEach(MovieDetailViewModel::unsubscribe);
        favoriteMovies.clear();
    }

    /**
     * Clearing first makes the next fetch start at offset 0. Emitting 0 then asks for that page,
     * so getOnboardingMovies(0, 10) is called.
     */
    public void resetMovies() {
        favoriteMovies.clear();
        selectedCountSubject.onNext(0);
    }

    private void showLoading() {
        loading.set(true);
    }

    private void hideLoading() {
        loading.set(false);
        // Runs after every page and on the no-more-pages path, so a movie-list view is tracked
        // each time.
        TrackingManager.getInstance().trackViewMovieList();
    }

    /**
     * Gets the target count of movie selections.
     *
     * @return The amount of selections needed to complete the tutorial.
     */
    public int getTargetCount() {
        return targetCount;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
        // Uses the same binding id as increment and decrement, so the bound count and text refresh
        // together.
        notifyPropertyChanged(19);
    }

    /**
     * Gets the remaining number of movies to be selected.
     *
     * @return The remaining number of movies to be selected.
     */
    public int getRemainingCount() {
        // For example, a target of 3 with 1 selected gives 2. Unfavoriting lowers selectedCount
        // again, so the result can go back up.
        return targetCount - selectedCount;
    }

    /**
     * Gets whether the number of movie selections needed to complete the tutorial is fulfilled.
     *
     * @return <code>True</code> if the target amount of selections was reached.
     */
    public boolean isSelectionComplete() {
        return getRemainingCount() <= 0;
    }

    /**
     * Gets the button text that should be displayed.
     * <p>
     * It is either the translation of <i>Continue</i> or <i>Please select %i more movies</i>, depending on whether there are more movies to be selected.
     *
     * @return The possibly localized button text.
     */
    public String getButtonText() {
        return isSelectionComplete()
                ? resources.getString(R.string.onboarding_continue)
                : resources.getString(R.string.onboarding_fav_movies_select_more_movies, getRemainingCount());
    }

    private Observable<MovieDetailViewModel> fetchMovies() {
        // An empty list always fetches, even when the last page said there is no next page.
        if (!hasMore && !favoriteMovies.isEmpty()) {
            hideLoading();
            return Observable.empty();
        }

        // The offset is the number already listed and the page size is 10. With 20 listed, items
        // from 20 onward are requested.
        return movieService.getOnboardingMovies(favoriteMovies.size(), 10)
                .doOnNext(this::setHasMore)
                .flatMapIterable(PaginatedResponse::getObjects)
                .map(this::toFavoriteMovie)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnCompleted(this::hideLoading);

    }

    private void setHasMore(PaginatedResponse page) {
        hasMore = page.isNextPage();
    }

    private MovieDetailViewModel toFavoriteMovie(Movie movie) {
        return new MovieDetailViewModel(movie, movieRepository, resources, tracker, movieService, locationService);
    }

    private void incrementSelected() {
        selectedCount++;
        notifyPropertyChanged(19);
    }

    private void decrementSelected() {
        selectedCount--;
        notifyPropertyChanged(19);
    }

    /**
     * Opens the onboarding page of favourite cinemas.
     */
    public void openFavoriteCinemas() {
        tracker.navigateTo("onboarding_favorite_cinema");
    }

    private void handleError(Throwable e) {
        timber.log.Timber.d(e);
        loading.set(false);
        tracker.navigateTo("error");
    }

}
