/*
 * A Dagger members injector that fills the three package-private fields of DetailFragment from
 * providers. DetailFragment calls it through the component in onCreate, and each field gets a
 * fresh get() from its provider on every injection.
 */
package de.welsabex.cinema.screens.detail;

import android.content.res.Resources;

import ru.terrakok.cicerone.Router;

import dagger.MembersInjector;

import de.welsabex.cinema.remoteconfig.CinemaRepository;

import javax.inject.Provider;

public final class DetailFragmentMembersInjector implements MembersInjector<DetailFragment> {
	private final Provider<CinemaRepository> viewModelProvider;
	private final Provider<Router> eventBusProvider;
	private final Provider<Resources> resourcesProvider;
	public DetailFragmentMembersInjector(
		Provider<CinemaRepository> viewModelProvider,
		Provider<Router> eventBusProvider,
		Provider<Resources> resourcesProvider) {
		// These asserts only run when Java assertions are enabled, so a null provider may
		// otherwise go unnoticed until injectMembers runs.
		assert viewModelProvider != null;
		this.viewModelProvider = viewModelProvider;
		assert eventBusProvider != null;
		this.eventBusProvider = eventBusProvider;
		assert resourcesProvider != null;
		this.resourcesProvider = resourcesProvider;
	}

	@Override
	public void injectMembers(DetailFragment instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The provider named viewModelProvider supplies the CinemaRepository, not a view model.
		instance.repository = viewModelProvider.get();
		instance.eventBus = eventBusProvider.get();
		instance.resources = resourcesProvider.get();
	}

	public static MembersInjector<DetailFragment> create(
		Provider<CinemaRepository> viewModelProvider,
		Provider<Router> eventBusProvider,
		Provider<Resources> resourcesProvider) {
		return new DetailFragmentMembersInjector(viewModelProvider, eventBusProvider, resourcesProvider);
	}
}
