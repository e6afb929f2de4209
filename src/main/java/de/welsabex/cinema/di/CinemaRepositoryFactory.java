/*
 * Adapts AppModule.provideCinemaRepository to Dagger's Factory. Each get takes one value from each
 * of the three providers, in the order remote config, ApiProvider, SharedPreferences, and hands
 * them to the module. Nothing is kept here, so every get calls the module again unless whatever
 * wraps this factory caches the result. A null from the module becomes a NullPointerException
 * before any caller sees it.
 */
package de.welsabex.cinema.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.welsabex.cinema.ApiProvider;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;

import javax.inject.Provider;

/**
 * Supplies CinemaRepository from remote config, ApiProvider and SharedPreferences. Nothing is
 * resolved until get().
 */
public final class CinemaRepositoryFactory implements Factory<CinemaRepository> {
  private final AppModule module;

  /**
   * Named settingsProvider, but supplies the RemoteConfigRepository that is passed first to the
   * module.
   */
  private final Provider<RemoteConfigRepository> settingsProvider;

  /**
   * Supplies the ApiProvider, which is the module's second argument.
   */
  private final Provider<ApiProvider> helperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CinemaRepositoryFactory(
      AppModule module,
      Provider<RemoteConfigRepository> settingsProvider,
      Provider<ApiProvider> helperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // These asserts check only when assertions are enabled. Otherwise a null provider fails later,
    // on get.
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CinemaRepository get() {
    // Argument order must match provideCinemaRepository. The three types differ, so a swap fails to
    // compile rather than wiring the wrong values.
    return Preconditions.checkNotNull(module.provideCinemaRepository(settingsProvider.get(), helperProvider.get(), sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CinemaRepository> create(
      AppModule module,
      Provider<RemoteConfigRepository> settingsProvider,
      Provider<ApiProvider> helperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // A new factory per call. Any caching is added by the caller, as DaggerAppComponent does with
    // DoubleCheck.
    return new CinemaRepositoryFactory(module, settingsProvider, helperProvider, sharedPreferencesProvider);
  }
}
