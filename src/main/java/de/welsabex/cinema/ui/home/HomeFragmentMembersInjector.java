package de.welsabex.cinema.ui.home;

import c.a.a.f;

import de.welsabex.cinema.ui.BaseFragment_MembersInjector;
import de.welsabex.cinema.rating.viewmodel.RatingViewModel;

/**
 * Fills HomeFragment fields from providers: the base fragment's view model first, then tracker.
 */
public final class HomeFragmentMembersInjector implements a.a_2<HomeFragment> {

	private final javax.a.a_2<f> trackerProvider;

	private final javax.a.a_2<RatingViewModel> viewModelProvider;

	public HomeFragmentMembersInjector(
			javax.a.a_2<RatingViewModel> viewModelProvider,
			javax.a.a_2<f> trackerProvider) {
		// Java asserts run only with assertions enabled, so null providers usually pass unchecked
		// here.
		assert viewModelProvider != null;
		this.viewModelProvider = viewModelProvider;
		assert trackerProvider != null;
		this.trackerProvider = trackerProvider;
	}

	public static a.a_2<HomeFragment> create(
			javax.a.a_2<RatingViewModel> viewModelProvider,
			javax.a.a_2<f> trackerProvider) {
		return new HomeFragmentMembersInjector(viewModelProvider, trackerProvider);
	}

	@Override
	public void a(HomeFragment instance) {
		// A null fragment fails at once with a clear message instead of deep inside the injection
		// calls.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		BaseFragment_MembersInjector.injectViewModel(instance, viewModelProvider);
		// The provider is read once per injection, so each fragment gets its own fetched tracker.
		instance.tracker = trackerProvider.a();
	}
}
