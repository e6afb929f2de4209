/*
 * Fills a HomeFragment's injected members: the view model goes through
 * BaseFragment_MembersInjector and the tracker field is set straight from its provider, each
 * fetched at injection time.
 */
package de.welsabex.cinema.ui.home;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.ui.BaseFragment_MembersInjector;
import de.welsabex.cinema.rating.viewmodel.RatingViewModel;

public final class HomeFragmentMembersInjector implements dagger.MembersInjector<HomeFragment> {

	private final javax.inject.Provider<Router> trackerProvider;

	private final javax.inject.Provider<RatingViewModel> viewModelProvider;

	public HomeFragmentMembersInjector(
			javax.inject.Provider<RatingViewModel> viewModelProvider,
			javax.inject.Provider<Router> trackerProvider) {
		// These asserts run only when assertions are enabled; otherwise a null provider fails
		// later, in injectMembers.
		assert viewModelProvider != null;
		this.viewModelProvider = viewModelProvider;
		assert trackerProvider != null;
		this.trackerProvider = trackerProvider;
	}

	public static dagger.MembersInjector<HomeFragment> create(
			javax.inject.Provider<RatingViewModel> viewModelProvider,
			javax.inject.Provider<Router> trackerProvider) {
		return new HomeFragmentMembersInjector(viewModelProvider, trackerProvider);
	}

	@Override
	public void injectMembers(HomeFragment instance) {
		// Null is rejected before any provider is touched.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		BaseFragment_MembersInjector.injectViewModel(instance, viewModelProvider);
		instance.tracker = trackerProvider.get();
	}
}
