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
import java.util.List;

import rx.Subscription;
import rx.e_2;
import rx.i_2;
import rx.k;

/**
 * Loads one movie's showtimes, groups them by cinema and exposes one CinemaGroupViewModel per
 * cinema, along with loading and error flags.
 */
public class DayShowtimesViewModel extends BaseObservable implements MovieDetailContract {

  public ObservableBoolean loading = new ObservableBoolean(true);
  public ObservableBoolean error = new ObservableBoolean(false);
  public ObservableList<CinemaGroupViewModel> days = new ObservableArrayList<>();

  private Movie movie;
  private CinemaRepository repository;
  private Subscription subscription;

  public DayShowtimesViewModel(Movie movie, CinemaRepository repository, int daysInTheFuture) {
    this.movie = movie;
    this.repository = repository;
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, daysInTheFuture);
    calendar.getTime();
  }

  @Override
  public void isEnabled() {
    load();
  }

  @Override
  public void unsubscribe() {
    cancelSubscription();
  }

  /**
   * True only after a load ends without error and more than three groups have arrived, e.g. three
   * cinema groups still give false.
   */
  public boolean isContentReady() {
    return this.days.size() > 3 && !loading.get() && !error.get();
  }

  private void load() {
    // Cancelling the earlier request first keeps two runs from appending groups to days at the
    // same time.
    cancelSubscription();
    // showtimes are grouped by cinema, each group is paired with its cinema
    subscription = repository.loadShowTimesForMovie(movie, null, null)
        .b(rx.g.a_2.a())
        .a(rx.a.b.a_2.a())
        .b(this::showLoading)
        .h(Showtime::getCinemaId)
        .d(e_2::k)
        .g(this::loadCinemas)
        .b(new k<Pair<Cinema, List<Showtime>>>() {
          // All groups have been delivered, so loading ends.
          @Override
          public void a() {
            showContent();
          }

          // A failure ends the stream and sets error; groups that were already added stay in days.
          @Override
          public void a(Throwable e) {
            showError(e);
          }

          // Called once per cinema; groups are appended in the order they arrive.
          @Override
          public void a(Pair<Cinema, List<Showtime>> cinemaState) {
            Cinema cinema = cinemaState.first;
            List<Showtime> showtimes = cinemaState.second;

            days.add(new CinemaGroupViewModel(cinema, showtimes));
          }
        });
  }

  /**
   * The cinema id comes from the first showtime, so an empty list would throw
   * IndexOutOfBoundsException.
   */
  private i_2<Pair<Cinema, List<Showtime>>> loadCinemas(List<Showtime> showtimes) {
    String cinemaId = showtimes.get(0).getCinemaId();
    return repository.getCinema(cinemaId)
        .d(cinema -> pairWithCinemas(showtimes, cinema));
  }

  /**
   * The cinema goes first, matching the subscriber, which reads first as Cinema and second as the
   * showtime list.
   */
  private static Pair pairWithCinemas(List<Showtime> showtimes, Cinema cinema) {
    return new Pair(cinema, showtimes);
  }

  private void showLoading() {
    // Old groups are removed before a reload adds new ones.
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
   * Does nothing before the first load.
   */
  private void cancelSubscription() {
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

  /**
   * Restarts the whole load, clearing the current groups first.
   */
  public void reload() {
    load();
  }
}
