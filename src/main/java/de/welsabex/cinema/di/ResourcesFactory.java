/*
 * Supplies Resources by passing the Context from contextProvider to AppModule.provideResources.
 * The Context is fetched only when get() runs, not at construction.
 */
package de.welsabex.cinema.di;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourcesFactory implements Factory<Resources> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ResourcesFactory(AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * A new call to the module on every invocation. Inside the component, DoubleCheck limits this to
   * one call. A null result throws a NullPointerException with the message shown.
   */
  @Override
  public Resources get() {
    return Preconditions.checkNotNull(module.provideResources(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Resources> create(AppModule module, Provider<Context> contextProvider) {
    return new ResourcesFactory(module, contextProvider);
  }
}
