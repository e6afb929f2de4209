/*
 * Dagger factory for GeocodeApi. Each get() pulls a Retrofit from its provider and hands it to
 * AppModule.provideApiService, keeping nothing between calls.
 */
package de.welsabex.cinema.di;

import de.welsabex.cinema.repository.geocoding.GeocodeApi;

public final class ApiServiceFactory implements dagger.internal.Factory<GeocodeApi> {

    private final AppModule module;

    private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

    public ApiServiceFactory(AppModule module,
                             javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null is stored and fails
        // later, at get().
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override public GeocodeApi get() {
        return createApiService();
    }

    public GeocodeApi createApiService() {
        // Throws NullPointerException with this message if the module returns null.
        return dagger.internal.Preconditions.checkNotNull(
            module.provideApiService(retrofitProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<GeocodeApi> create(
            AppModule module,
            javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
        return new ApiServiceFactory(module, retrofitProvider);
    }
}
