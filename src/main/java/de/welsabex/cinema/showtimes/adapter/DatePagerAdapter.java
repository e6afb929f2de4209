/*
 * Supplies seven day pages for one movie, starting today. The page position serves both as the day
 * offset passed to each DayShowtimesFragment and as the basis of the tab title.
 */
package de.welsabex.cinema.showtimes.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.showtimes.DayShowtimesFragment;

import film.at.em.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePagerAdapter extends FragmentPagerAdapter {

  private Context context;
  private DateFormat dateFormat;
  private Movie movie;

  public DatePagerAdapter(Context context, FragmentManager fm, DateFormat dateFormat, Movie movie) {
    super(fm);
    this.context = context;
    this.dateFormat = dateFormat;
    this.movie = movie;
  }

  @Override
  public Fragment getItem(int position) {
    // Position equals the days-ahead offset, so page 3 loads showtimes for three days from today.
    return DayShowtimesFragment.newInstance(movie, position);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // The first two titles come from string resources; every later one is a formatted date.
    switch (position) {
      case 0:
        return context.getString(R.string.showtime_date_today);
      case 1:
        return context.getString(R.string.showtime_date_tomorrow);
      default:
        return formatDay(position);
    }
  }

  /**
   * Adds the offset to the current date on each call, so titles follow the clock. For example,
   * position 4 formats today plus four days with the injected pattern.
   */
  private String formatDay(int numberOfDays) {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, numberOfDays);

    Date time = calendar.getTime();
    return dateFormat.format(time);
  }

  @Override
  public int getCount() {
    // Fixed count, giving positions 0 to 6: today through six days ahead.
    return 7;
  }
}
