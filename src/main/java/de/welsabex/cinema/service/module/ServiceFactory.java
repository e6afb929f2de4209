/*
 * Wraps a module call as a Dagger-style factory. Each get() pulls fresh values from both providers
 * and hands them to the module, so nothing is cached here and any sharing depends on the
 * providers. The static create method and the constructor build the same object.
 */
package de.welsabex.cinema.service.module;

import android.content.Context;

import ru.terrakok.cicerone.Router;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.welsabex.cinema.settings.viewmodel.SettingsViewModel;

import javax.inject.Provider;

/**
 * Builds a SettingsViewModel on every get() by passing the current Context and Router from their
 * providers to the module's createViewModel.
 */
public final class ServiceFactory implements Factory<SettingsViewModel> {
  private final SettingsViewModelFactory module;
  private final Provider<Context> providesContextProvider;
  private final Provider<Router> routerProvider;

  public ServiceFactory(
      SettingsViewModelFactory module,
      Provider<Context> providesContextProvider,
      Provider<Router> routerProvider) {
    // These asserts only run when the JVM has assertions enabled. Otherwise a null argument is
    // stored, and the failure surfaces at the first get().
    assert module != null;
    this.module = module;
    assert providesContextProvider != null;
    this.providesContextProvider = providesContextProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // A null from the module throws a NullPointerException with this message instead of reaching
    // the caller.
    return Preconditions.checkNotNull(module.createViewModel(providesContextProvider.get(), routerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsViewModel> create(
      SettingsViewModelFactory module,
      Provider<Context> providesContextProvider,
      Provider<Router> routerProvider) {
    return new ServiceFactory(module, providesContextProvider, routerProvider);
  }
}
