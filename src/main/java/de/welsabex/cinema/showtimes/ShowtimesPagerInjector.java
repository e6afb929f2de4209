/*
 * Writes a DateFormat from the provider into the pager fragment's dateFormat field on each
 * injectMembers call, after rejecting a null fragment with a NullPointerException.
 */
package de.welsabex.cinema.showtimes;

import dagger.MembersInjector;

import java.text.DateFormat;

import javax.inject.Provider;

public final class ShowtimesPagerInjector implements MembersInjector<ShowtimesPagerFragment> {
  private final Provider<DateFormat> dateFormatProvider;

  public ShowtimesPagerInjector(Provider<DateFormat> dateFormatProvider) {
    assert dateFormatProvider != null;
    this.dateFormatProvider = dateFormatProvider;
  }

  public static MembersInjector<ShowtimesPagerFragment> create(Provider<DateFormat> dateFormatProvider) {
    return new ShowtimesPagerInjector(dateFormatProvider);
  }

  @Override
  public void injectMembers(ShowtimesPagerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so whether fragments share one format depends on
    // what the provider returns.
    instance.dateFormat = dateFormatProvider.get();
  }
}
