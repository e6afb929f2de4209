/*
 * Fills the injected fields of a MainActivity from five providers passed in at construction.
 * Construction, either direct or through create, only stores the providers and fetches nothing.
 * Each injectMembers call then asks every provider for a value once and writes the results into
 * the activity's fields. Whether those values are new or shared depends on each provider.
 */
package de.welsabex.cinema;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

import dagger.MembersInjector;

import de.welsabex.cinema.links.ScreenNavigator;
import de.welsabex.cinema.links.UriHandler;
import de.welsabex.cinema.remoteconfig.CinemaRepository;

import java.util.Map;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
	private final Provider<NavigatorHolder> eventBus;
	private final Provider<ScreenNavigator> presenter;
	private final Provider<Router> router;
	private final Provider<CinemaRepository> settings;
	private final Provider<Map<String, UriHandler>> fragmentsByName;

	public MainActivityMembersInjector(Provider<NavigatorHolder> eventBus,
			Provider<ScreenNavigator> presenter,
			Provider<Router> router,
			Provider<CinemaRepository> settings,
			Provider<Map<String, UriHandler>> fragmentsByName) {
		// These asserts run only when the VM has assertions enabled. Otherwise a null provider is
		// accepted here and only throws later, when injectMembers calls get on it.
		assert eventBus != null;
		this.eventBus = eventBus;
		assert presenter != null;
		this.presenter = presenter;
		assert router != null;
		this.router = router;
		assert settings != null;
		this.settings = settings;
		assert fragmentsByName != null;
		this.fragmentsByName = fragmentsByName;
	}

	public static MembersInjector<MainActivity> create(
			Provider<NavigatorHolder> eventBus,
			Provider<ScreenNavigator> presenter,
			Provider<Router> router,
			Provider<CinemaRepository> settings,
			Provider<Map<String, UriHandler>> fragmentsByName) {
		return new MainActivityMembersInjector(eventBus, presenter, router, settings, fragmentsByName);
	}

	@Override
	public void injectMembers(MainActivity instance) {
		// A null activity is rejected before any provider is asked for a value.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.eventBus = eventBus.get();
		instance.screenNavigator = presenter.get();
		instance.router = router.get();
		instance.cinemaRepository = settings.get();
		instance.uriHandlers = fragmentsByName.get();
	}
}
