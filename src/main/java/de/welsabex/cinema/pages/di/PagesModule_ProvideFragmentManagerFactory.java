package de.welsabex.cinema.pages.di;

/**
 * Calls provideFragmentManager on every get. No value is kept here.
 */
public final class PagesModule_ProvideFragmentManagerFactory implements a.a.b_2 {
    private final PagesModule module;

    public PagesModule_ProvideFragmentManagerFactory(PagesModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Object a() {
        // Only forwards to get().
        return get();
    }

    public android.support.v4.app.k get() {
        return a.a.c_2.a(this.module.provideFragmentManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<android.support.v4.app.k> create(PagesModule module) {
        return new PagesModule_ProvideFragmentManagerFactory(module);
    }
}
