/*
 * Injects the single api field of an InstanceIdService from one provider. The constructor and
 * create only store that provider. injectMembers rejects a null service and then assigns the
 * provider's current result to the field.
 */
package de.welsabex.cinema.gcm;

import dagger.MembersInjector;

import de.welsabex.cinema.remoteconfig.CinemaRepository;

import javax.inject.Provider;

public final class InstanceIdService_MembersInjector implements MembersInjector<InstanceIdService> {
  private final Provider<CinemaRepository> apiProvider;

  public InstanceIdService_MembersInjector(Provider<CinemaRepository> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<InstanceIdService> create(Provider<CinemaRepository> apiProvider) {
    return new InstanceIdService_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(InstanceIdService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so each service receives whatever the provider returns at
    // that moment.
    instance.api = apiProvider.get();
  }
}
