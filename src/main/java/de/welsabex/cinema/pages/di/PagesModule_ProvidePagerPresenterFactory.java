/*
 * Builds the pager view model from the pages module, passing it an adapter fetched from the given
 * provider. Without outside caching, each get creates a new view model; the component memoises it
 * per component instance.
 */
package de.welsabex.cinema.pages.di;

import de.welsabex.cinema.pages.adapter.PagerAdapter;
import de.welsabex.cinema.onboarding.viewmodel.PagerViewModel;

public final class PagesModule_ProvidePagerPresenterFactory implements dagger.internal.Factory {
    private final PagesModule module;

    private final javax.inject.Provider<PagerAdapter> adapterProvider;

    public PagesModule_ProvidePagerPresenterFactory(PagesModule module, javax.inject.Provider<PagerAdapter> adapterProvider) {
        assert module != null;
        this.module = module;
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
    }

    /**
     * Returns the same value as get, typed as Object.
     */
    public Object a() {
        return get();
    }

    public PagerViewModel get() {
        // When the adapter provider is the component's memoised one, every view model built here
        // shares the same adapter. A null result from the module throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNull(this.module.providePagerPresenter(this.adapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<PagerViewModel> create(PagesModule module, javax.inject.Provider<PagerAdapter> adapterProvider) {
        return new PagesModule_ProvidePagerPresenterFactory(module, adapterProvider);
    }
}
