/*
 * Fills the fragment's presenter field from a view-model provider. The pages component creates one
 * injector and calls injectMembers from the fragment's onCreate.
 */
package de.welsabex.cinema.pages;

import de.welsabex.cinema.onboarding.viewmodel.PagerViewModel;

public final class PagerFragment_MembersInjector implements dagger.MembersInjector<PagerFragment> {
    private final javax.inject.Provider<PagerViewModel> presenterProvider;

    public PagerFragment_MembersInjector(javax.inject.Provider<PagerViewModel> presenterProvider) {
        // The assert is checked only when the runtime has assertions enabled; otherwise a null
        // provider fails later, in injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static dagger.MembersInjector<PagerFragment> create(javax.inject.Provider<PagerViewModel> presenterProvider) {
        return new PagerFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PagerFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again; the provider handed in by the pages component is
        // memoised, so repeated injection yields the same view model.
        instance.presenter = this.presenterProvider.get();
    }
}
