/*
 * Injects a FavoriteCinemasFragment: create wraps a provider of FavoriteCinemasViewModel, and
 * injectMembers hands that provider to the shared BaseFragment injector. The fragment's own
 * onCreate triggers this through the app component.
 */
package de.welsabex.cinema.pages;

import de.welsabex.cinema.ui.BaseFragment_MembersInjector;
import de.welsabex.cinema.onboarding.viewmodel.FavoriteCinemasViewModel;

/**
 * Sets the view model on a FavoriteCinemasFragment through the base-class injector. It has no other
 * state.
 */
public final class FavoriteCinemasFragment_MembersInjector implements dagger.MembersInjector<FavoriteCinemasFragment> {
    private final javax.inject.Provider<FavoriteCinemasViewModel> presenterProvider;

    public FavoriteCinemasFragment_MembersInjector(javax.inject.Provider<FavoriteCinemasViewModel> presenterProvider) {
        // A Java assert is only checked when assertions are enabled, so a null provider can pass
        // otherwise.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory with the same effect as the constructor, typed as the MembersInjector
     * interface.
     */
    public static dagger.MembersInjector<FavoriteCinemasFragment> create(javax.inject.Provider<FavoriteCinemasViewModel> presenterProvider) {
        return new FavoriteCinemasFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FavoriteCinemasFragment instance) {
        // A null instance fails here with a clear message, before the base-class injector is
        // called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider itself is passed, not a view model, so BaseFragment_MembersInjector decides
        // when get() is called.
        BaseFragment_MembersInjector.injectViewModel(instance, this.presenterProvider);
    }
}
