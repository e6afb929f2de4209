/*
 * Adapts AppModule.provideNavigatorHolder to Dagger's Factory. The Cicerone comes from busProvider
 * on every get and goes to the module, and a null NavigatorHolder throws NullPointerException.
 */
package de.welsabex.cinema.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds ru.terrakok.cicerone.NavigatorHolder from the value of busProvider. The component passes the same cached provider as
 * RouterFactory gets, so both are built from one shared instance.
 */
public final class NavigatorHolderFactory implements Factory<ru.terrakok.cicerone.NavigatorHolder> {
  private final AppModule module;

  private final Provider<ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router>> busProvider;

  public NavigatorHolderFactory(AppModule module, Provider<ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router>> busProvider) {
    assert module != null;
    this.module = module;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public ru.terrakok.cicerone.NavigatorHolder get() {
    // Calls busProvider on every get. Whether that returns the same Cicerone each time depends on
    // the provider passed in, not on this class.
    return Preconditions.checkNotNull(module.provideNavigatorHolder(busProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ru.terrakok.cicerone.NavigatorHolder> create(AppModule module,
      Provider<ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router>> busProvider) {
    return new NavigatorHolderFactory(module, busProvider);
  }
}
