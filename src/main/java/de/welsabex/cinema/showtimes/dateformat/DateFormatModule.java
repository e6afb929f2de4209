/*
 * Builds a new day-and-short-month format in the device's default locale on every call.
 */
package de.welsabex.cinema.showtimes.dateformat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatModule {

  DateFormat provideDateFormat() {
    return new SimpleDateFormat("dd MMM", Locale.getDefault());
  }
}
