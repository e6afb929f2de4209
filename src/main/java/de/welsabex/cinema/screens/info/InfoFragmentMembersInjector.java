/*
 * A Dagger members injector for InfoFragment. It adds no fields of its own and hands the
 * InfoViewModel provider to BaseFragment's injector, which sets the view model declared in the
 * base class.
 */
package de.welsabex.cinema.screens.info;

import dagger.MembersInjector;

import de.welsabex.cinema.ui.BaseFragment_MembersInjector;
import de.welsabex.cinema.screens.info.viewmodel.InfoViewModel;

import javax.inject.Provider;

public final class InfoFragmentMembersInjector implements MembersInjector<InfoFragment> {
	private final Provider<InfoViewModel> viewModelProvider;

	public InfoFragmentMembersInjector(
		Provider<InfoViewModel> viewModelProvider) {
		assert viewModelProvider != null;
		this.viewModelProvider = viewModelProvider;
	}

	@Override
	public void injectMembers(InfoFragment instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The provider itself is passed, so BaseFragment_MembersInjector decides when get() is
		// called.
		BaseFragment_MembersInjector.injectViewModel(instance, viewModelProvider);
	}

	public static MembersInjector<InfoFragment> create(Provider<InfoViewModel> viewModelProvider) {
		return new InfoFragmentMembersInjector(viewModelProvider);
	}
}
