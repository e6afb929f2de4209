/*
 * Hands each refreshed Firebase messaging token to the injected repository's registerDevice.
 * onCreate builds a new component from the application context and injects the api field, which
 * must be set before onTokenRefresh uses it. The upload runs on the io scheduler and reports its
 * outcome on the main thread.
 */
package de.welsabex.cinema.gcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.di.AppModule;
import de.welsabex.cinema.di.DaggerAppComponent;
import de.welsabex.cinema.remoteconfig.CinemaRepository;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class InstanceIdService extends FirebaseInstanceIdService {

    CinemaRepository api;

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerAppComponent.builder().applicationModule(new AppModule(getApplicationContext())).build().inject(this);
    }

    @Override
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();
        Timber.d("GCM token: %s", token);

        // Each refresh sends the token once. Errors only reach Timber::d.
        api
                .registerDevice(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(InstanceIdService::logTokenSent, Timber::d);
    }

    /**
     * This runs on the main thread once registerDevice completes without error.
     */
    private static void logTokenSent() {
        Timber.d("GCM token successfully sent to server");
    }
}
