package de.welsabex.cinema.showtimes.viewmodel;

import de.welsabex.cinema.moviedetail.MovieDetailContract;
import de.welsabex.cinema.showtimes.adapter.DatePagerAdapter;

/**
 * Only exposes the adapter for binding; subscribe and unsubscribe do nothing because each page
 * loads its own data.
 */
public class DatePagerViewModel implements MovieDetailContract {

  public DatePagerAdapter adapter;

  public DatePagerViewModel(DatePagerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void subscribe() {
  }

  @Override
  public void unsubscribe() {
  }
}
