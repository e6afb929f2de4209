package de.welsabex.cinema.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds c.a.a.f from busProvider's value. DaggerAppComponent caches the result, so getDispatcher
 * and every injected class get the same instance.
 */
public final class RxAdapterFactory implements Factory<c.a.a.f> {
  private final AppModule module;

  private final Provider<c.a.a.b_2<c.a.a.f>> busProvider;

  public RxAdapterFactory(AppModule module, Provider<c.a.a.b_2<c.a.a.f>> busProvider) {
    assert module != null;
    this.module = module;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public c.a.a.f get() {
    return Preconditions.checkNotNull(module.provideRxValue(busProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<c.a.a.f> create(AppModule module, Provider<c.a.a.b_2<c.a.a.f>> busProvider) {
    return new RxAdapterFactory(module, busProvider);
  }
}
