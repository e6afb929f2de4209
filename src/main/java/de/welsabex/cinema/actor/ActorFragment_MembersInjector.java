/*
 * Fills the five injected fields of an ActorFragment from providers given at construction. create
 * is a static factory taking the same arguments as the constructor. injectMembers calls get on
 * each provider in the order data source, router, api, preferences, resources. It writes each
 * result straight into the fragment's package-private field of the same name. Each field receives
 * whatever its provider returns at the moment of that call.
 */
package de.welsabex.cinema.actor;

import android.content.res.Resources;

import ru.terrakok.cicerone.Router;

import dagger.MembersInjector;

import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.repository.location.LocationSource;

import javax.inject.Provider;

public final class ActorFragment_MembersInjector implements MembersInjector<ActorFragment> {
  private final Provider<RemoteConfigRepository> dataSourceProvider;

  private final Provider<Router> routerProvider;

  private final Provider<CinemaRepository> apiProvider;

  private final Provider<LocationSource> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  public ActorFragment_MembersInjector(
      Provider<RemoteConfigRepository> dataSourceProvider,
      Provider<Router> routerProvider,
      Provider<CinemaRepository> apiProvider,
      Provider<LocationSource> preferencesProvider,
      Provider<Resources> resourcesProvider) {
    // Java asserts are checked only when assertions are enabled at run time. With them off, a null
    // provider is accepted here and surfaces as a NullPointerException on the first injectMembers
    // call.
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<ActorFragment> create(
      Provider<RemoteConfigRepository> dataSourceProvider,
      Provider<Router> routerProvider,
      Provider<CinemaRepository> apiProvider,
      Provider<LocationSource> preferencesProvider,
      Provider<Resources> resourcesProvider) {
    return new ActorFragment_MembersInjector(
        dataSourceProvider,
        routerProvider,
        apiProvider,
        preferencesProvider,
        resourcesProvider);
  }

  @Override
  public void injectMembers(ActorFragment instance) {
    // A null fragment is rejected before any provider's get is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataSource = dataSourceProvider.get();
    instance.router = routerProvider.get();
    instance.api = apiProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.resources = resourcesProvider.get();
  }
}
