/*
 * Shows a single showtime as a 24-hour clock time read in the device's default time zone; for
 * example, 9:05 pm becomes "21:05".
 */
package de.welsabex.cinema.showtimes.viewmodel;

import android.databinding.BaseObservable;

import de.welsabex.cinema.model.Showtime;
import de.welsabex.cinema.moviedetail.Labeled;

import java.util.Calendar;
import java.util.Locale;

public class ShowtimeViewModel extends BaseObservable implements Labeled {

  private Showtime showtime;

  public ShowtimeViewModel(Showtime showtime) {
    this.showtime = showtime;
  }

  @Override
  public String getLabel() {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(showtime.getDate());
    // Locale.US keeps ASCII digits whatever the device locale, and each field is zero-padded to
    // two digits.
    return String.format(Locale.US, "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY),
        calendar.get(Calendar.MINUTE));
  }
}
