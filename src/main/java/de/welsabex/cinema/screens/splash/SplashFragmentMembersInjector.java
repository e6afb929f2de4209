/*
 * Dagger members injector for SplashFragment: create wraps the two providers, and injectMembers
 * writes what they return into the fragment's package-private fields, which is why it sits in the
 * fragment's package. Whether instances are shared across fragments is left to the providers'
 * scopes.
 */
package de.welsabex.cinema.screens.splash;

import dagger.MembersInjector;

import de.welsabex.cinema.remoteconfig.CinemaRepository;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

/**
 * Fills SplashFragment's repository and router; each provider's get() is called once per
 * injection.
 */
public final class SplashFragmentMembersInjector implements MembersInjector<SplashFragment> {
    private final Provider<CinemaRepository> repositoryProvider;
    private final Provider<Router> routerProvider;

    public SplashFragmentMembersInjector(Provider<CinemaRepository> repositoryProvider, Provider<Router> routerProvider) {
        // These checks run only with assertions enabled; without them a null provider shows up as
        // an NPE at the first injection.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert routerProvider != null;
        this.routerProvider = routerProvider;
    }

    public static MembersInjector<SplashFragment> create(Provider<CinemaRepository> repositoryProvider, Provider<Router> routerProvider) {
        return new SplashFragmentMembersInjector(repositoryProvider, routerProvider);
    }

    @Override
    public void injectMembers(SplashFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.repository = repositoryProvider.get();
        instance.router = routerProvider.get();
    }
}
