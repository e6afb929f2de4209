/*
 * Assigns the fragment's repository field from a provider, taking a new value on every
 * injectMembers call. create and the constructor are interchangeable.
 */
package de.welsabex.cinema.showtimes;

import dagger.MembersInjector;

import de.welsabex.cinema.remoteconfig.CinemaRepository;

import javax.inject.Provider;

public final class DayShowtimesInjector implements MembersInjector<DayShowtimesFragment> {
  private final Provider<CinemaRepository> repositoryProvider;

  public DayShowtimesInjector(Provider<CinemaRepository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<DayShowtimesFragment> create(Provider<CinemaRepository> repositoryProvider) {
    return new DayShowtimesInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(DayShowtimesFragment instance) {
    // A null fragment is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This direct field write is why the fragment's repository field cannot be private.
    instance.repository = repositoryProvider.get();
  }
}
