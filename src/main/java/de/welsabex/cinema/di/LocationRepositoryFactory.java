/*
 * Builds a LocationSource by pulling five dependencies and passing them to
 * AppModule.provideRepository. get() creates a new instance on each call; caching happens only
 * where the component wraps this factory in DoubleCheck. The constructor stores the Providers
 * without calling them, so nothing is created until get().
 */
package de.welsabex.cinema.di;

import android.location.Geocoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.repository.geocoding.GeocodeApi;
import de.welsabex.cinema.repository.location.LocationSource;

import javax.inject.Provider;

public final class LocationRepositoryFactory implements Factory<LocationSource> {
  private final AppModule module;

  private final Provider<RemoteConfigRepository> settingsProvider;

  private final Provider<Geocoder> geocoderProvider;

  private final Provider<com.google.android.gms.location.FusedLocationProviderClient> locationClientProvider;

  private final Provider<GeocodeApi> repositoryProvider;

  private final Provider<com.tbruyelle.rxpermissions.RxPermissions> preferencesProvider;

  /**
   * The asserts reject null Providers only when Java assertions are enabled; otherwise a null
   * shows up as a NullPointerException inside get().
   */
  public LocationRepositoryFactory(
      AppModule module,
      Provider<RemoteConfigRepository> settingsProvider,
      Provider<Geocoder> geocoderProvider,
      Provider<com.google.android.gms.location.FusedLocationProviderClient> locationClientProvider,
      Provider<GeocodeApi> repositoryProvider,
      Provider<com.tbruyelle.rxpermissions.RxPermissions> preferencesProvider) {
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert geocoderProvider != null;
    this.geocoderProvider = geocoderProvider;
    assert locationClientProvider != null;
    this.locationClientProvider = locationClientProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Calls the five Providers in parameter order and passes the results positionally to
   * provideRepository. If provideRepository returns null, this throws a NullPointerException
   * carrying the message shown, rather than returning null.
   */
  @Override
  public LocationSource get() {
    return Preconditions.checkNotNull(module.provideRepository(settingsProvider.get(), geocoderProvider.get(), locationClientProvider.get(), repositoryProvider.get(), preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor. The component uses this method to build the factory.
   */
  public static Factory<LocationSource> create(
      AppModule module,
      Provider<RemoteConfigRepository> settingsProvider,
      Provider<Geocoder> geocoderProvider,
      Provider<com.google.android.gms.location.FusedLocationProviderClient> locationClientProvider,
      Provider<GeocodeApi> repositoryProvider,
      Provider<com.tbruyelle.rxpermissions.RxPermissions> preferencesProvider) {
    return new LocationRepositoryFactory(module, settingsProvider, geocoderProvider, locationClientProvider, repositoryProvider, preferencesProvider);
  }
}
