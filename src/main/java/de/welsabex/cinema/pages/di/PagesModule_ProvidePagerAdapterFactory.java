package de.welsabex.cinema.pages.di;

import de.welsabex.cinema.pages.adapter.PagerAdapter;

/**
 * Depends on the fragment manager provider, so DaggerPagesComponent.initialize must create it
 * after that provider.
 */
public final class PagesModule_ProvidePagerAdapterFactory implements a.a.b_2 {
    private final PagesModule module;

    private final javax.a.a_2<android.support.v4.app.k> fragmentManagerProvider;

    public PagesModule_ProvidePagerAdapterFactory(PagesModule module, javax.a.a_2<android.support.v4.app.k> fragmentManagerProvider) {
        assert module != null;
        this.module = module;
        assert fragmentManagerProvider != null;
        this.fragmentManagerProvider = fragmentManagerProvider;
    }

    @Override
    public Object a() {
        return get();
    }

    public PagerAdapter get() {
        // Requests the fragment manager on every call and passes it to provideFragmentAdapter.
        // Nothing is kept between calls.
        return a.a.c_2.a(this.module.provideFragmentAdapter(this.fragmentManagerProvider.a()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<PagerAdapter> create(PagesModule module, javax.a.a_2<android.support.v4.app.k> fragmentManagerProvider) {
        return new PagesModule_ProvidePagerAdapterFactory(module, fragmentManagerProvider);
    }
}
