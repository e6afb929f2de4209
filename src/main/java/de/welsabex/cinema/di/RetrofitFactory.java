/*
 * Supplies Retrofit built by AppModule.provideRetrofit from the Gson and OkHttpClient Providers.
 * The constructor only stores the Providers, and the Gson and OkHttpClient instances are first
 * requested inside get().
 */
package de.welsabex.cinema.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitFactory(
      AppModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * Gson is pulled before OkHttpClient, then both go to the module. When the Providers are the
   * component's cached ones, repeated calls reuse the same Gson and client even though a new
   * Retrofit would be built. A null result throws a NullPointerException with the message shown.
   */
  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(module.provideRetrofit(gsonProvider.get(), okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      AppModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitFactory(module, gsonProvider, okHttpClientProvider);
  }
}
