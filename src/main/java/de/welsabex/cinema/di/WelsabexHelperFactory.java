/*
 * Adapts AppModule.provideWelsabexHelper to Dagger's Factory and feeds it the Context that
 * contextProvider supplies.
 */
package de.welsabex.cinema.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds io.welsabex.framework.WelsabexHelper through provideWelsabexHelper. The Context is fetched on
 * every get(), not at construction, and a null result throws.
 */
public final class WelsabexHelperFactory implements Factory<io.welsabex.framework.WelsabexHelper> {
  private final AppModule module;

  /**
   * Queried on every get, and its value goes straight to the module.
   */
  private final Provider<Context> contextProvider;

  public WelsabexHelperFactory(AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public io.welsabex.framework.WelsabexHelper get() {
    return Preconditions.checkNotNull(module.provideWelsabexHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new, uncached factory. Any caching is up to whoever wraps it.
   */
  public static Factory<io.welsabex.framework.WelsabexHelper> create(AppModule module, Provider<Context> contextProvider) {
    return new WelsabexHelperFactory(module, contextProvider);
  }
}
