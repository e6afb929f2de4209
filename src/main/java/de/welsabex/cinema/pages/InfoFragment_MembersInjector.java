package de.welsabex.cinema.pages;

import de.welsabex.cinema.ui.BaseFragment_MembersInjector;
import de.welsabex.cinema.onboarding.viewmodel.MovieOnboardingViewModel;

/**
 * Fills both the base-class view model and the presenter field of an InfoFragment from one
 * provider.
 */
public final class InfoFragment_MembersInjector implements dagger.MembersInjector<InfoFragment> {
    private final javax.inject.Provider<MovieOnboardingViewModel> presenterProvider;

    public InfoFragment_MembersInjector(javax.inject.Provider<MovieOnboardingViewModel> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static dagger.MembersInjector<InfoFragment> create(javax.inject.Provider<MovieOnboardingViewModel> presenterProvider) {
        return new InfoFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(InfoFragment instance) {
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
