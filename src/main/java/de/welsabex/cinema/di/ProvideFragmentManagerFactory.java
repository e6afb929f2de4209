package de.welsabex.cinema.di;

/**
 * Each call to a() reads the value from the module's activity again, so the result is tied to that
 * activity.
 */
public final class ProvideFragmentManagerFactory implements a.a.b_2<android.support.v4.app.k> {

    private final AppModule module;

    public ProvideFragmentManagerFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public android.support.v4.app.k a() {
        return createFragmentManager();
    }

    public android.support.v4.app.k createFragmentManager() {
        return a.a.c_2.a(
            module.provideFragmentManager(),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<android.support.v4.app.k> create(AppModule module) {
        return new ProvideFragmentManagerFactory(module);
    }
}
