package de.welsabex.cinema.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.welsabex.cinema.links.ScreenNavigator;

/**
 * Supplies ScreenNavigator through provideRootFilter. A null return throws NullPointerException
 * instead of reaching the injected class.
 */
public final class SettingsFactory implements Factory<ScreenNavigator> {
  private final AppModule module;

  public SettingsFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ScreenNavigator get() {
    return Preconditions.checkNotNull(module.provideRootFilter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScreenNavigator> create(AppModule module) {
    return new SettingsFactory(module);
  }
}
