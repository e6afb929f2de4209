/*
 * Dagger members injector that writes a SettingsViewModel from its provider into
 * SettingsFragment's viewModel field. The fragment lives in another package, so that field has to
 * be public for this assignment to compile.
 */
package de.welsabex.cinema.service;

import dagger.MembersInjector;

import de.welsabex.cinema.screens.settings.SettingsFragment;

import de.welsabex.cinema.settings.viewmodel.SettingsViewModel;

import javax.inject.Provider;

/**
 * Sets the view model on a SettingsFragment; the provider is asked once per injection.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsViewModel> viewModelProvider;

  public SettingsFragment_MembersInjector(Provider<SettingsViewModel> viewModelProvider) {
    // This is only an assert; with assertions off, a null provider fails later, in injectMembers.
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<SettingsViewModel> viewModelProvider) {
    return new SettingsFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // A null target fails fast with an NPE instead of skipping injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each fragment gets whatever the provider returns at that moment.
    instance.viewModel = viewModelProvider.get();
  }
}
