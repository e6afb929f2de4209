/*
 * Dagger factory returning the activity's support FragmentManager through AppModule. It depends on
 * the module having been built with an activity.
 */
package de.welsabex.cinema.di;

public final class ProvideFragmentManagerFactory implements dagger.internal.Factory<android.support.v4.app.FragmentManager> {

    private final AppModule module;

    public ProvideFragmentManagerFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public android.support.v4.app.FragmentManager get() {
        return createFragmentManager();
    }

    public android.support.v4.app.FragmentManager createFragmentManager() {
        // Throws NullPointerException with this message if the module returns null.
        return dagger.internal.Preconditions.checkNotNull(
            module.provideFragmentManager(),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<android.support.v4.app.FragmentManager> create(AppModule module) {
        return new ProvideFragmentManagerFactory(module);
    }
}
