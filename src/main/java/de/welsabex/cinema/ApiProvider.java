/*
 * Turns the base URL from remote config into a Retrofit CinemaApi that uses the shared OkHttp
 * client, the Gson date format and RxJava call adapters. Each getApi subscription asks remote
 * config again and reuses the cached API while the URL stays the same.
 */
package de.welsabex.cinema;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.welsabex.cinema.remoteconfig.CinemaApi;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Single;

/**
 * Builds the cinema API on the base URL that remote config gives, and keeps it while that URL
 * stays the same.
 */
public class ApiProvider {
    /** The API sends dates to the minute, as "2018-05-01 20:15". */
    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();

    private final RemoteConfigRepository remoteConfig;
    private final OkHttpClient client;

    private String baseUrl;
    private CinemaApi api;

    public ApiProvider(RemoteConfigRepository remoteConfig, OkHttpClient client) {
        this.remoteConfig = remoteConfig;
        this.client = client;
    }

    public Single<CinemaApi> getApi() {
        return remoteConfig.getBaseUrl().map(this::apiFor);
    }

    /**
     * Synchronized so that baseUrl and api change together when subscriptions run on different
     * threads. Retrofit requires the URL to end in "/".
     */
    private synchronized CinemaApi apiFor(String url) {
        if (api == null || !url.equals(baseUrl)) {
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .build()
                    .create(CinemaApi.class);
            baseUrl = url;
        }
        return api;
    }
}
