package de.welsabex.cinema.di;

import de.welsabex.cinema.repository.geocoding.GeocodeApi;

/**
 * Asks the module for a GeocodeApi on every call to a(), reading retrofitProvider each time. No
 * result is kept here.
 */
public final class ApiServiceFactory implements a.a.b_2<GeocodeApi> {

    private final AppModule module;

    private final javax.a.a_2<retrofit2.m> retrofitProvider;

    public ApiServiceFactory(AppModule module,
                             javax.a.a_2<retrofit2.m> retrofitProvider) {
        // These checks run only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override public GeocodeApi a() {
        return createApiService();
    }

    public GeocodeApi createApiService() {
        return a.a.c_2.a(
            module.provideApiService(retrofitProvider.a()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<GeocodeApi> create(
            AppModule module,
            javax.a.a_2<retrofit2.m> retrofitProvider) {
        return new ApiServiceFactory(module, retrofitProvider);
    }
}
