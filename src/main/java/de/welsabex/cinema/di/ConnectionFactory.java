package de.welsabex.cinema.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies com.c.a.b_2 with no dependencies. DaggerAppComponent passes it to
 * LocationRepositoryFactory as preferencesProvider.
 */
public final class ConnectionFactory implements Factory<com.c.a.b_2> {
  private final AppModule module;

  public ConnectionFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public com.c.a.b_2 get() {
    return Preconditions.checkNotNull(module.provideRxPermissions(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.c.a.b_2> create(AppModule module) {
    return new ConnectionFactory(module);
  }
}
