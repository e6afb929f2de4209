/*
 * Wraps AppModule.provideScreenNavigator as a Dagger Factory that asks the module again on each
 * get.
 */
package de.welsabex.cinema.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.welsabex.cinema.links.ScreenNavigator;

/**
 * Supplies ScreenNavigator through provideScreenNavigator. A null return throws NullPointerException
 * instead of reaching the injected class.
 */
public final class ScreenNavigatorFactory implements Factory<ScreenNavigator> {
  private final AppModule module;

  public ScreenNavigatorFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ScreenNavigator get() {
    // No value is kept, so each call may give a different ScreenNavigator unless the module itself
    // returns a shared one.
    return Preconditions.checkNotNull(module.provideScreenNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScreenNavigator> create(AppModule module) {
    return new ScreenNavigatorFactory(module);
  }
}
