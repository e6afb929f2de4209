/*
 * Injects an ErrorFragment by handing a provider of ErrorViewModel to the shared BaseFragment
 * injector. create and the constructor do the same thing.
 */
package de.welsabex.cinema.screens.error;

import dagger.MembersInjector;

import de.welsabex.cinema.ui.BaseFragment_MembersInjector;
import de.welsabex.cinema.screens.settings.viewmodel.ErrorViewModel;

import javax.inject.Provider;

/**
 * Injects only ErrorViewModel, through the shared BaseFragment injector; ErrorFragment declares
 * no injected fields.
 */
public final class ErrorFragmentMembersInjector implements MembersInjector<ErrorFragment> {
	private final Provider<ErrorViewModel> viewModelProvider;

	public ErrorFragmentMembersInjector(Provider<ErrorViewModel> viewModelProvider) {
		assert viewModelProvider != null;
		// Java asserts are only checked with assertions enabled, so a null provider can be stored.
		this.viewModelProvider = viewModelProvider;
	}

	@Override
	public void injectMembers(ErrorFragment instance) {
		// An explicit throw, so it applies whether or not assertions are enabled, unlike the
		// constructor check.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The provider is passed rather than a view model, so BaseFragment_MembersInjector decides
		// when get() runs.
		BaseFragment_MembersInjector.injectViewModel(instance, viewModelProvider);
	}

	public static MembersInjector<ErrorFragment> create(Provider<ErrorViewModel> viewModelProvider) {
		return new ErrorFragmentMembersInjector(viewModelProvider);
	}
}
