/*
 * Adapts AppModule.provideRxPermissions to Dagger's Factory. It calls the module on every get and
 * throws NullPointerException if the module returns null.
 */
package de.welsabex.cinema.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies com.tbruyelle.rxpermissions.RxPermissions with no dependencies. DaggerAppComponent passes it to
 * LocationRepositoryFactory as preferencesProvider.
 */
public final class RxPermissionsFactory implements Factory<com.tbruyelle.rxpermissions.RxPermissions> {
  private final AppModule module;

  public RxPermissionsFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public com.tbruyelle.rxpermissions.RxPermissions get() {
    return Preconditions.checkNotNull(module.provideRxPermissions(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a new factory per call, holding only the module.
   */
  public static Factory<com.tbruyelle.rxpermissions.RxPermissions> create(AppModule module) {
    return new RxPermissionsFactory(module);
  }
}
