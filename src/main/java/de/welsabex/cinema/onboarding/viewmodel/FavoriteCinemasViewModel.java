/*
 * Drives an onboarding page that lists cinemas around a chosen place and counts how many the user
 * favorites against a minimum from remote config. A place comes from the device location, a typed
 * city name or a picked search suggestion. locateUser turns each into a Location, loadCinemas
 * turns that into sorted CinemaViewModel items appended to favoriteCinemas, and typed text
 * separately fills searchSuggestions. The chains share cityQuery, hasMore, userLocation and the
 * listed cinemas, whose size is passed to each page request. subscribe wires the chains before it
 * emits the use-my-location selection, so that first emission is heard, and refresh clears the old
 * chains first.
 */
package de.welsabex.cinema.onboarding.viewmodel;

import android.content.res.Resources;
import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.location.Location;
import android.text.TextUtils;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.analytics.TrackingManager;
import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.repository.location.Coordinates;
import de.welsabex.cinema.repository.location.LocationSource;
import de.welsabex.cinema.pagination.PaginatedResponse;
import de.welsabex.cinema.moviedetail.CinemaViewModel;
import de.welsabex.cinema.moviedetail.MovieDetailContract;
import de.welsabex.cinema.search.suggestion.CinemaSuggestion;

import film.at.em.R;

import java.util.List;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.Observer;
import rx.Subscriber;

public class FavoriteCinemasViewModel extends BaseObservable implements MovieDetailContract {

    public ObservableBoolean loading = new ObservableBoolean(false);

    /**
     * Emitting a positive number here makes locateUser reload cinemas for the stored userLocation;
     * zero or negative values are dropped.
     */
    public rx.subjects.PublishSubject<Integer> countSubject = rx.subjects.PublishSubject.create();

    /**
     * Holds every listed cinema, favorited or not. Its size goes with each nearby page request,
     * and isNotFavorite checks new cinemas against it.
     */
    public ObservableList<CinemaViewModel> favoriteCinemas = new ObservableArrayList<>();

    /**
     * Filled by subscribeToSearch with one CinemaSuggestion per location found, and cleared before
     * each new non-empty query.
     */
    public ObservableList<com.arlib.floatingsearchview.suggestions.model.SearchSuggestion> searchSuggestions = new ObservableArrayList<>();

    private RemoteConfigRepository remoteConfig;

    private CinemaRepository cinemaService;

    /**
     * Holds the chains from subscribe plus each listed cinema's favorite listeners, so one clear
     * ends all of them.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    private LocationSource locationService;
    private Resources resources;
    private Router tracker;

    private rx.subjects.PublishSubject<CharSequence> queryInputSubject = rx.subjects.PublishSubject.create();

    /**
     * Carries menu item ids; only R.id.action_use_my_location leads to a device location request.
     */
    private rx.subjects.PublishSubject<Integer> selectionSubject = rx.subjects.PublishSubject.create();

    private rx.subjects.PublishSubject<com.arlib.floatingsearchview.suggestions.model.SearchSuggestion> suggestionSubject = rx.subjects.PublishSubject.create();

    private rx.subjects.PublishSubject<String> cityNameSubject = rx.subjects.PublishSubject.create();

    /**
     * Stays -1 until remote config answers, so with no selections getRemainingCount gives -1 - 0 =
     * -1 and isSelectionComplete is true until then.
     */
    private int targetCount = -1;

    private int selectedCount = 0;

    private Location userLocation = null;

    /**
     * Set by applyCityQuery, emptied by resetCinemasForLocation. While non-empty and hasMore is
     * true, loadCinemas also adds that city's cinemas.
     */
    private String cityQuery = "";

    /**
     * Whether the last nearby page reported a next page. setUserLocation resets it to true for
     * each new place, and loadCinemas stops paging once it is false and cinemas are listed.
     */
    private boolean hasMore = true;

    public FavoriteCinemasViewModel(RemoteConfigRepository remoteConfig, Router tracker, Resources resources,
            CinemaRepository cinemaService, LocationSource locationService) {
        this.remoteConfig = remoteConfig;
        this.cinemaService = cinemaService;
        this.locationService = locationService;
        this.resources = resources;
        this.tracker = tracker;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
        // Both selection counters raise the same notification id, so every change to either count
        // raises one notification.
        notifyPropertyChanged(13);
    }

    /**
     * Gets the remaining number of cinemas to be selected.
     *
     * @return The remaining number of cinemas to be selected.
     */
    public int getRemainingCount() {
        // Example: a target of 3 with 1 selected gives 2; unfavoriting raises it again, since
        // decrementSelected lowers selectedCount.
        return targetCount - selectedCount;
    }

    /**
     * Gets whether the number of cinema selections needed to complete the tutorial is fulfilled.
     *
     * @return <code>True</code> if the target amount of selections was reached.
     */
    public boolean isSelectionComplete() {
        return getRemainingCount() <= 0;
    }

    /**
     * Gets the button text that should be displayed.
     * It is either the translation of <i>Continue</i> or <i>Please select %i more cinemas</i>, depending on whether there are more cinemas to be selected.
     *
     * @return The possibly localized button text.
     */
    public String getButtonText() {
        // With a target of 3 and 2 selected, the select-more string is formatted with 1.
        return isSelectionComplete()
                ? resources.getString(R.string.onboarding_continue)
                : resources.getString(R.string.onboarding_fav_cinemas_select_more_cinemas, getRemainingCount());
    }

    @Override
    public void subscribe() {
        subscribeToSelections();
        subscribeToSearch();
        subscribeToLocation();

        // start with the user's current location
        selectionSubject.onNext(R.id.action_use_my_location);
    }

    /**
     * Starts the page's chains when the page is shown. The view model outlives the page, so the
     * chains of an earlier page end first; else each place would load twice.
     */
    public void refresh() {
        subscriptions.clear();
        subscribe();
    }

    @Override
    public void unsubscribe() {
        // nothing to do here
    }

    public rx.subjects.PublishSubject<CharSequence> getQueryInput() {
        return queryInputSubject;
    }

    public rx.subjects.PublishSubject<com.arlib.floatingsearchview.suggestions.model.SearchSuggestion> getSuggestionSubject() {
        return suggestionSubject;
    }

    public rx.subjects.PublishSubject<String> getCityNameSubject() {
        return cityNameSubject;
    }

    public rx.subjects.PublishSubject<Integer> getSelectionSubject() {
        return selectionSubject;
    }

    public void saveFavoriteCinemas() {
        // The navigation to home_screen and the tracking call run right after subscribing, not in
        // onCompleted; an error from the save still goes through handleError.
        cinemaService.setOnboardingCompleted(true)
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }
                });

        tracker.newRootScreen("home_screen");
        TrackingManager.getInstance().trackTutorialComplete();
    }

    /**
     * Shared error path of every chain here: it logs, ends the loading state and navigates to the
     * error screen.
     */
    private void handleError(Throwable e) {
        timber.log.Timber.d(e);
        loading.set(false);
        tracker.navigateTo("error");
    }

    private void subscribeToSelections() {
        // Reads the minimum selection count once and stores it as targetCount, which raises the
        // count notification.
        Subscription subscription = remoteConfig.getMinSelectedCinemas().doOnSuccess(this::setTargetCount).subscribe();

        subscriptions.add(subscription);
    }

    private void subscribeToSearch() {
        // Each distinct non-empty query clears the old suggestions, searches locations and adds
        // one CinemaSuggestion per result on the main thread. Repeating the same text does not
        // search again, because of distinctUntilChanged.
        Subscription searchSubscription = queryInputSubject
                .distinctUntilChanged()
                .filter(FavoriteCinemasViewModel::hasText)
                .doOnNext(this::clearSuggestions)
                .flatMap(this::searchLocations)
                .map(CinemaSuggestion::new)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CinemaSuggestion>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(CinemaSuggestion suggestion) {
                        searchSuggestions.add(suggestion);
                    }
                });

       subscriptions.add(searchSubscription);
    }

    private static Boolean hasText(CharSequence text) {
        return !text.toString().isEmpty();
    }

    private void clearSuggestions(CharSequence query) {
        searchSuggestions.clear();
    }

    private Observable<Coordinates> searchLocations(CharSequence text) {
        // The search ends when any of the four input subjects emits, so results for an older query
        // stop once the user types again, picks a suggestion, enters a city or picks a menu item.
        return locationService
                .findLocations(text.toString())
                .takeUntil(combineSearchInputs());
    }

    private void subscribeToLocation() {
        // Each new place starts loadCinemas for that place through flatMap; results arrive on the
        // main thread, where the list and the counters are changed.
        Subscription locationSubscription = locateUser()
                .flatMap(this::loadCinemas)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<CinemaViewModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(CinemaViewModel cinemaViewModel) {
                        // Listeners go into subscriptions so that the clear in refresh ends them
                        // together with the chains.
                        Subscription subscription = cinemaViewModel.onFavorited().subscribe(this::onFavoriteAdded);
                        subscriptions.add(subscription);

                        Subscription unfavoriteSubscription = cinemaViewModel.onUnfavorited().subscribe(this::onFavoriteRemoved);
                        subscriptions.add(unfavoriteSubscription);

                        favoriteCinemas.add(cinemaViewModel);
                    }

                    private void onFavoriteAdded(Cinema cinema) {
                        incrementSelected();
                    }

                    private void onFavoriteRemoved(Cinema cinema) {
                        decrementSelected();
                    }
                });

        subscriptions.add(locationSubscription);

    }

    private Observable<CinemaViewModel> loadCinemas(Location coordinates) {
        // A place already paged to the end loads nothing more, and the empty return still stops
        // loading and tracks the list view. With an empty list this check never skips, so a new
        // place always loads.
        if (!hasMore && !favoriteCinemas.isEmpty()) {
            stopLoading();
            return Observable.empty();
        }

        // Each page updates hasMore and stops loading when done. When hasMore is true at call time
        // and a city query is set, that city's search results come first. Already listed cinemas
        // and repeated ids are dropped, and toSortedList waits for the whole source, sorts by
        // distance to the place, then maps each cinema to a CinemaViewModel.
        return cinemaService.loadNearbyCinemas(coordinates, favoriteCinemas.size())
                .doOnNext(this::setHasMore)
                .doOnCompleted(this::stopLoading)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .flatMapIterable(PaginatedResponse::getObjects)
                .startWith(Observable
                        .just(hasMore)
                        .filter(this::isCityQueryActive)
                        .flatMap(this::loadCityCinemas)
                )
                .filter(this::isNotFavorite)
                .distinct(Cinema::getId)
                .toSortedList((first, second) -> compareDistance(coordinates, first, second))
                .flatMapIterable(FavoriteCinemasViewModel::asIterable)
                .map(this::toFavoriteCinema);
    }

    private void setHasMore(PaginatedResponse page) {
        // Read back by the next loadCinemas call, both for its early return and for the city
        // check.
        hasMore = page.isNextPage();
    }

    /**
     * Lets flatMapIterable take the sorted list as it is.
     */
    private static <T> Iterable<T> asIterable(List<T> list) {
        return list;
    }

    private Boolean isCityQueryActive(Boolean newLocation) {
        // The argument is hasMore as it was when loadCinemas ran, so city results are only added
        // while more pages are expected.
        return newLocation && !TextUtils.isEmpty(cityQuery);
    }


    private static Coordinates castToCinemaLocation(Object location) {
        return null;
    }

    private Boolean isNotFavorite(Cinema cinema) {
        // Compares ids against every listed cinema, not only favorited ones, so a cinema shown on
        // an earlier page is not listed twice.
        return !com.annimon.stream.Stream.of(favoriteCinemas).anyMatch((favoriteCinema) -> matchesCinema(cinema, favoriteCinema));
    }

    private static boolean matchesCinema(Cinema cinema, CinemaViewModel favoriteCinema) {
        return favoriteCinema.getCinemaId().equals(cinema.getId());
    }

    private Observable<Cinema> loadCityCinemas(Boolean newLocation) {
        return cinemaService
                .searchCinemas(cityQuery);
    }

    /**
     * Distances are truncated to whole meters before subtracting: 1500.7 and 800.2 give 1500 - 800
     * = 700, so the first cinema sorts after the second. A null cinema compares equal to anything.
     */
    private static Integer compareDistance(Location coordinates, Cinema first, Cinema second) {
        if (first == null || second == null) {
            return 0;
        } else {
            return (int) first.getLocation().distanceTo(coordinates) - (int) second.getLocation().distanceTo(coordinates);
        }
    }

    private CinemaViewModel toFavoriteCinema(Cinema cinema) {
        return new CinemaViewModel(cinema, resources, tracker, cinemaService);
    }

    private Observable<Location> locateUser() {
        // City names and suggestion bodies clear the list, set cityQuery and resolve to the first
        // geocoded match. The use-my-location item resolves to a device fix and clears cityQuery.
        // Both paths store the place and reset hasMore. Positive countSubject values reuse the
        // stored place without that reset, so loadCinemas continues from the current list.
        return Observable.merge(cityNameSubject, suggestionSubject.map(com.arlib.floatingsearchview.suggestions.model.SearchSuggestion::getBody))
                .filter(FavoriteCinemasViewModel::isNotEmpty)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(this::applyCityQuery)
                .flatMap(this::searchCities)
                .filter(this::isPlaceFound)
                .map(FavoriteCinemasViewModel::toLocation)
                .mergeWith(
                        selectionSubject
                                .filter(FavoriteCinemasViewModel::isUseMyLocation)
                                .flatMapSingle(this::requestLocation)
                )
                .doOnNext(this::setUserLocation)
                .mergeWith(
                        countSubject
                                .filter(FavoriteCinemasViewModel::isPositive)
                                .map(this::currentLocation)
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .doOnNext(this::refreshCinemas)
                );
    }

    private static Boolean isNotEmpty(String text) {
        return !text.isEmpty();
    }

    private void applyCityQuery(String queryText) {
        // cityQuery stays set for later pages, so loadCinemas keeps adding the city's search
        // results while hasMore is true.
        cityQuery = queryText;
        favoriteCinemas.clear();
        loading.set(true);
    }

    private Observable<Coordinates> searchCities(String cityName) {
        // defaultIfEmpty(null) lets a city with no match reach isPlaceFound, which ends loading;
        // take(1) keeps only the first match.
        return locationService
                .findLocations(cityName)
                .defaultIfEmpty(null)
                .take(1);
    }

    /**
     * An unknown city leaves the cleared list empty and stops loading, so the empty view shows.
     */
    private Boolean isPlaceFound(Coordinates place) {
        if (place == null) {
            loading.set(false);
        }
        return place != null;
    }

    private static Location toLocation(Coordinates loc) {
        Location fullLocation = new Location("");

        fullLocation.setLatitude(loc.getLatitude());
        fullLocation.setLongitude(loc.getLongitude());
        return fullLocation;
    }

    private static Boolean isUseMyLocation(Integer selectedItem) {
        return selectedItem == R.id.action_use_my_location;
    }

    private Single<Location> requestLocation(Integer selectedItem) {
        // The list is reset only once a fix arrives, so the old list stays visible while the
        // device location is awaited.
        return locationService.observeLocation()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(this::resetCinemasForLocation);
    }

    private void resetCinemasForLocation(Location location) {
        // Clearing cityQuery stops loadCinemas from adding the previous city's search results.
        cityQuery = "";
        favoriteCinemas.clear();
        loading.set(true);
    }

    private void setUserLocation(Location location) {
        // Runs for both city and device places, after the list was cleared, so each new place
        // starts paging again.
        hasMore = true;
        userLocation = location;
    }

    private static Boolean isPositive(Integer integer) {
        return integer > 0;
    }

    private Location currentLocation(Integer integer) {
        // Returns the last stored place, so a count emission reloads around wherever the user last
        // chose.
        return userLocation;
    }

    private void refreshCinemas(Location location) {
        // Only shows loading; loadCinemas does the work once this value passes through the merge.
        loading.set(true);
    }

    private Observable<Coordinates> combineSearchInputs() {
        // Only the timing of this stream matters to takeUntil in searchLocations; the mapped value
        // is never read.
        return Observable.merge(
                queryInputSubject,
                cityNameSubject,
                suggestionSubject,
                selectionSubject
        ).map(FavoriteCinemasViewModel::castToCinemaLocation);
    }

    private void stopLoading() {
        loading.set(false);
        // Runs on each completed load and on the early return in loadCinemas, so the list view is
        // tracked each time.
        TrackingManager.getInstance().trackViewCinemaList();
    }

    private void incrementSelected() {
        // Called from each listed cinema's favorite stream in the location chain; it raises the
        // same notification id as setTargetCount.
        selectedCount++;
        notifyPropertyChanged(13);
    }

    private void decrementSelected() {
        selectedCount--;
        notifyPropertyChanged(13);
    }

}
