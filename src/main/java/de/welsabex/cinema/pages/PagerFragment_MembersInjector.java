package de.welsabex.cinema.pages;

import de.welsabex.cinema.onboarding.viewmodel.PagerViewModel;

/**
 * Only sets presenter. PagerFragment extends Fragment directly, so there is no base-class step.
 */
public final class PagerFragment_MembersInjector implements a.a_2<PagerFragment> {
    private final javax.a.a_2<PagerViewModel> presenterProvider;

    public PagerFragment_MembersInjector(javax.a.a_2<PagerViewModel> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static a.a_2<PagerFragment> create(javax.a.a_2<PagerViewModel> presenterProvider) {
        return new PagerFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void a(PagerFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Takes a new value from the provider on every injection.
        instance.presenter = this.presenterProvider.a();
    }
}
