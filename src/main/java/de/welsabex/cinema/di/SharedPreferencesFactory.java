/*
 * Adapts AppModule.provideSharedPreferences to Dagger's Factory interface. The stored Context
 * Provider is called only inside get(), and the module's result is checked for null.
 */
package de.welsabex.cinema.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SharedPreferences for the Context from contextProvider. The component caches it once,
 * and CinemaRepositoryFactory is its only consumer there.
 */
public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public SharedPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call fetches the Context and asks the module again. A null SharedPreferences becomes a
   * NullPointerException with the message shown instead of reaching CinemaRepositoryFactory.
   */
  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(module.provideSharedPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(AppModule module,
      Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(module, contextProvider);
  }
}
