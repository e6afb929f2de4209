/*
 * Injects a NearbyCinemasFragment by passing a provider of NearbyCinemasViewModel to the shared
 * BaseFragment injector.
 */
package de.welsabex.cinema.screens.nearby;

import dagger.MembersInjector;

import de.welsabex.cinema.home.viewmodel.NearbyCinemasViewModel;
import de.welsabex.cinema.ui.BaseFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Injects only the view model, through BaseFragment_MembersInjector.
 */
public final class NearbyCinemasFragment_MembersInjector implements MembersInjector<NearbyCinemasFragment> {
    private final Provider<NearbyCinemasViewModel> viewModelProvider;

    public NearbyCinemasFragment_MembersInjector(Provider<NearbyCinemasViewModel> viewModelProvider) {
        // Java asserts run only when assertions are enabled, so a null provider can be stored
        // otherwise.
        assert viewModelProvider != null;
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<NearbyCinemasFragment> create(Provider<NearbyCinemasViewModel> viewModelProvider) {
        return new NearbyCinemasFragment_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(NearbyCinemasFragment instance) {
        // An explicit throw, so a null fragment fails whether or not assertions are enabled.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is passed rather than a view model, so BaseFragment_MembersInjector decides
        // when get() runs.
        BaseFragment_MembersInjector.injectViewModel(instance, viewModelProvider);
    }
}
