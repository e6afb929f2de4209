/*
 * Adapts AppModule.provideRouter to Dagger's Factory. get takes the Cicerone from busProvider,
 * passes it to the module, and throws NullPointerException if the module returns no Router.
 */
package de.welsabex.cinema.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds ru.terrakok.cicerone.Router from busProvider's value. DaggerAppComponent caches the result, so getRouter
 * and every injected class get the same instance.
 */
public final class RouterFactory implements Factory<ru.terrakok.cicerone.Router> {
  private final AppModule module;

  private final Provider<ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router>> busProvider;

  public RouterFactory(AppModule module, Provider<ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router>> busProvider) {
    assert module != null;
    this.module = module;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public ru.terrakok.cicerone.Router get() {
    // No caching here: each get calls busProvider and provideRouter again.
    return Preconditions.checkNotNull(module.provideRouter(busProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ru.terrakok.cicerone.Router> create(AppModule module, Provider<ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router>> busProvider) {
    return new RouterFactory(module, busProvider);
  }
}
