/*
 * Loads and exposes one day's showtimes for a movie, grouped by cinema. The constructor fixes the
 * date window, and subscribe or reload starts a stream from the repository. Each cinema group
 * becomes a CinemaGroupViewModel appended to days. loading and error follow the stream's state and
 * are set together in the show methods, which also notify the binding. unsubscribe cancels the
 * stream, and each new load cancels the previous one first.
 */
package de.welsabex.cinema.showtimes.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.util.Pair;

import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.model.Showtime;
import de.welsabex.cinema.moviedetail.MovieDetailContract;
import de.welsabex.cinema.remoteconfig.CinemaRepository;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.Observable;
import rx.Single;
import rx.Subscriber;

public class DayShowtimesViewModel extends BaseObservable implements MovieDetailContract {

  /**
   * Starts true so the page shows as loading before subscribe is called.
   */
  public ObservableBoolean loading = new ObservableBoolean(true);
  public ObservableBoolean error = new ObservableBoolean(false);
  public ObservableList<CinemaGroupViewModel> days = new ObservableArrayList<>();

  private Movie movie;
  private CinemaRepository repository;
  private Subscription subscription;
  /** The page's day and the day after it: the window its showtimes are asked for. */
  private Date day;
  private Date nextDay;

  /**
   * Example: daysInTheFuture 2 sets day to now plus two days and nextDay to now plus three, both
   * keeping the current time of day.
   */
  public DayShowtimesViewModel(Movie movie, CinemaRepository repository, int daysInTheFuture) {
    this.movie = movie;
    this.repository = repository;
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, daysInTheFuture);
    day = calendar.getTime();
    calendar.add(Calendar.DATE, 1);
    nextDay = calendar.getTime();
  }

  @Override
  public void subscribe() {
    load();
  }

  @Override
  public void unsubscribe() {
    cancelSubscription();
  }

  /**
   * True only after a finished load with more than three cinema groups. With three or fewer it
   * stays false even without an error.
   */
  public boolean isContentReady() {
    return this.days.size() > 3 && !loading.get() && !error.get();
  }

  private void load() {
    // Cancelling first stops an earlier load on reload from appending into days alongside the new
    // one.
    cancelSubscription();
    // showtimes are grouped by cinema, each group is paired with its cinema
    subscription = repository.loadShowTimesForMovie(movie, day, nextDay)
        .subscribeOn(rx.schedulers.Schedulers.computation())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .doOnSubscribe(this::showLoading)
        .groupBy(Showtime::getCinemaId)
        .flatMap(Observable::toList)
        .flatMapSingle(this::loadCinemas)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Pair<Cinema, List<Showtime>>>() {
          // Runs only after every group's cinema lookup has finished, so loading ends once all
          // groups are in days.
          @Override
          public void onCompleted() {
            showContent();
          }

          // Any failure, in the showtime stream or in a single cinema lookup, ends the whole load;
          // groups already added stay in days.
          @Override
          public void onError(Throwable e) {
            showError(e);
          }

          @Override
          public void onNext(Pair<Cinema, List<Showtime>> cinemaState) {
            Cinema cinema = cinemaState.first;
            List<Showtime> showtimes = cinemaState.second;

            // Groups arrive in the order their cinema lookups finish, which need not match the
            // order of the showtimes.
            days.add(new CinemaGroupViewModel(cinema, showtimes));
          }
        });
  }

  /**
   * Each list comes from grouping by cinema id, so it is never empty and its first entry's id is
   * shared by all entries.
   */
  private Single<Pair<Cinema, List<Showtime>>> loadCinemas(List<Showtime> showtimes) {
    String cinemaId = showtimes.get(0).getCinemaId();
    return repository.getCinema(cinemaId)
        .map(cinema -> pairWithCinemas(showtimes, cinema));
  }

  /**
   * The cinema goes first to match the subscriber's reading of first and second.
   */
  private static Pair pairWithCinemas(List<Showtime> showtimes, Cinema cinema) {
    return new Pair(cinema, showtimes);
  }

  private void showLoading() {
    // Runs when the stream subscribes, removing the groups of any previous load before new ones
    // arrive.
    days.clear();
    error.set(false);
    loading.set(true);
    notifyPropertyChanged(16);
  }

  private void showContent() {
    error.set(false);
    loading.set(false);
    notifyPropertyChanged(16);
  }

  private void showError(Throwable throwable) {
    error.set(true);
    loading.set(false);
    notifyPropertyChanged(16);
  }

  /**
   * Leaves the old reference in place; unsubscribing an already unsubscribed Subscription has no
   * further effect.
   */
  private void cancelSubscription() {
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

  /**
   * Same as subscribe: cancels any running load and starts again with the same date window.
   */
  public void reload() {
    load();
  }
}
