/*
 * Builds a pager adapter from the pages module, using a fragment manager drawn from the given
 * provider. Each get call asks the provider for a manager and calls the module again; the
 * component wraps this factory so the adapter is made once.
 */
package de.welsabex.cinema.pages.di;

import de.welsabex.cinema.pages.adapter.PagerAdapter;

public final class PagesModule_ProvidePagerAdapterFactory implements dagger.internal.Factory {
    private final PagesModule module;

    private final javax.inject.Provider<android.support.v4.app.FragmentManager> fragmentManagerProvider;

    public PagesModule_ProvidePagerAdapterFactory(PagesModule module, javax.inject.Provider<android.support.v4.app.FragmentManager> fragmentManagerProvider) {
        assert module != null;
        this.module = module;
        // Both asserts run only with assertions enabled.
        assert fragmentManagerProvider != null;
        this.fragmentManagerProvider = fragmentManagerProvider;
    }

    /**
     * Returns the same value as get, typed as Object.
     */
    public Object a() {
        return get();
    }

    public PagerAdapter get() {
        // The fragment manager is fetched before the module call. A null adapter from the module
        // ends in NullPointerException.
        return dagger.internal.Preconditions.checkNotNull(this.module.provideFragmentAdapter(this.fragmentManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<PagerAdapter> create(PagesModule module, javax.inject.Provider<android.support.v4.app.FragmentManager> fragmentManagerProvider) {
        return new PagesModule_ProvidePagerAdapterFactory(module, fragmentManagerProvider);
    }
}
