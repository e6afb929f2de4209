/*
 * Supplies the fragment manager from the pages module and rejects a null result. The component
 * wraps this factory so the module method runs only once per component.
 */
package de.welsabex.cinema.pages.di;

public final class PagesModule_ProvideFragmentManagerFactory implements dagger.internal.Factory {
    private final PagesModule module;

    public PagesModule_ProvideFragmentManagerFactory(PagesModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * Returns the same value as get, typed as Object.
     */
    public Object a() {
        return get();
    }

    public android.support.v4.app.FragmentManager get() {
        // Throws NullPointerException with this message if the module returns null.
        return dagger.internal.Preconditions.checkNotNull(this.module.provideFragmentManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<android.support.v4.app.FragmentManager> create(PagesModule module) {
        return new PagesModule_ProvideFragmentManagerFactory(module);
    }
}
