package de.welsabex.cinema.screens.settings;

import dagger.MembersInjector;

import de.welsabex.cinema.ui.BaseFragment_MembersInjector;
import de.welsabex.cinema.screens.settings.viewmodel.ErrorViewModel;

import javax.inject.Provider;

/**
 * Injects only ErrorViewModel, through the shared BaseFragment injector; SettingsFragment declares
 * no injected fields.
 */
public final class SettingsFragmentMembersInjector implements MembersInjector<SettingsFragment> {
	private final Provider<ErrorViewModel> viewModelProvider;

	public SettingsFragmentMembersInjector(Provider<ErrorViewModel> viewModelProvider) {
		assert viewModelProvider != null;
		this.viewModelProvider = viewModelProvider;
	}

	@Override
	public void injectMembers(SettingsFragment instance) {
		// An explicit throw, so it applies whether or not assertions are enabled, unlike the
		// constructor check.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		BaseFragment_MembersInjector.injectViewModel(instance, viewModelProvider);
	}

	public static MembersInjector<SettingsFragment> create(Provider<ErrorViewModel> viewModelProvider) {
		return new SettingsFragmentMembersInjector(viewModelProvider);
	}
}
