package de.welsabex.cinema.pages.di;

import de.welsabex.cinema.pages.adapter.PagerAdapter;
import de.welsabex.cinema.onboarding.viewmodel.PagerViewModel;

/**
 * Depends on the adapter provider, so DaggerPagesComponent.initialize must create it after the
 * adapter provider.
 */
public final class PagesModule_ProvidePagerPresenterFactory implements a.a.b_2 {
    private final PagesModule module;

    private final javax.a.a_2<PagerAdapter> adapterProvider;

    public PagesModule_ProvidePagerPresenterFactory(PagesModule module, javax.a.a_2<PagerAdapter> adapterProvider) {
        assert module != null;
        this.module = module;
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public Object a() {
        return get();
    }

    public PagerViewModel get() {
        // Requests an adapter on every call and passes it to providePagerPresenter. Nothing is
        // kept between calls.
        return a.a.c_2.a(this.module.providePagerPresenter(this.adapterProvider.a()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<PagerViewModel> create(PagesModule module, javax.a.a_2<PagerAdapter> adapterProvider) {
        return new PagesModule_ProvidePagerPresenterFactory(module, adapterProvider);
    }
}
