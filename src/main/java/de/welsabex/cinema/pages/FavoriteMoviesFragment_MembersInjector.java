/*
 * Injects a FavoriteMoviesFragment: the view model goes to the base class through
 * BaseFragment_MembersInjector, then the provider is called again for the package-private
 * presenter field.
 */
package de.welsabex.cinema.pages;

import de.welsabex.cinema.ui.BaseFragment_MembersInjector;
import de.welsabex.cinema.onboarding.viewmodel.MovieOnboardingViewModel;

/**
 * Fills both the base-class view model and the presenter field of a FavoriteMoviesFragment from one
 * provider.
 */
public final class FavoriteMoviesFragment_MembersInjector implements dagger.MembersInjector<FavoriteMoviesFragment> {
    private final javax.inject.Provider<MovieOnboardingViewModel> presenterProvider;

    public FavoriteMoviesFragment_MembersInjector(javax.inject.Provider<MovieOnboardingViewModel> presenterProvider) {
        // Java asserts run only when assertions are enabled, so a null provider can slip through
        // here.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static dagger.MembersInjector<FavoriteMoviesFragment> create(javax.inject.Provider<MovieOnboardingViewModel> presenterProvider) {
        // Static factory with the same effect as the constructor, returned as the MembersInjector
        // interface.
        return new FavoriteMoviesFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FavoriteMoviesFragment instance) {
        // A null instance fails here with a clear message, before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseFragment_MembersInjector.injectViewModel(instance, this.presenterProvider);
        // Calls the provider a second time. The provider passed to create decides whether this is
        // the same object the base class received.
        instance.presenter = this.presenterProvider.get();
    }
}
