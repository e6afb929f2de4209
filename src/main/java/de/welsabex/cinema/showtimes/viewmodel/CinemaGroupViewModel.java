/*
 * Holds one cinema's name and its showtimes as labeled items for binding. The constructor fills
 * both once, wrapping each Showtime in a ShowtimeViewModel, and getTitle returns the same value as
 * getCinemaName.
 */
package de.welsabex.cinema.showtimes.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.annimon.stream.Stream;

import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.model.Showtime;
import de.welsabex.cinema.moviedetail.Labeled;

import java.util.List;

public class CinemaGroupViewModel {

  private String cinemaName;
  /**
   * Field initializers run in order, so this list exists before times is assigned; both names then
   * refer to one list.
   */
  public ObservableList<Labeled> showtimes = new ObservableArrayList<>();
  // the name the times list binds it under
  public ObservableList<Labeled> times = showtimes;

  public CinemaGroupViewModel(Cinema cinema, List<Showtime> showtimes) {
    bindShowtimes(cinema.getName(), showtimes);
  }

  private void bindShowtimes(String cinemaName, List<Showtime> showtimes) {
    this.cinemaName = cinemaName;

    // The input order of showtimes is kept in the bound list.
    Stream.of(showtimes)
        .map(ShowtimeViewModel::new)
        .forEach(this.showtimes::add);
  }

  public String getCinemaName() {
    return cinemaName;
  }

  public String getTitle() {
    return getCinemaName();
  }
}
