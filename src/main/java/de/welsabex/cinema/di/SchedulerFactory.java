package de.welsabex.cinema.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds c.a.a.e from the value of busProvider. The component passes the same cached provider as
 * RxAdapterFactory gets, so both are built from one shared instance.
 */
public final class SchedulerFactory implements Factory<c.a.a.e> {
  private final AppModule module;

  private final Provider<c.a.a.b_2<c.a.a.f>> busProvider;

  public SchedulerFactory(AppModule module, Provider<c.a.a.b_2<c.a.a.f>> busProvider) {
    assert module != null;
    this.module = module;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public c.a.a.e get() {
    return Preconditions.checkNotNull(module.provideRxSchedulers(busProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<c.a.a.e> create(AppModule module,
      Provider<c.a.a.b_2<c.a.a.f>> busProvider) {
    return new SchedulerFactory(module, busProvider);
  }
}
