package de.welsabex.cinema.gcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.remoteconfig.CinemaRepository;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class InstanceIdService extends FirebaseInstanceIdService {

    /**
     * Set by injection in onCreate and still null before that.
     */
    CinemaRepository api;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before onTokenRefresh, which uses the injected api.
        MainActivity.getComponent().inject(this);
    }

    @Override
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().d();
        Timber.a("GCM token: %s", token);

        // Each refresh sends the token once. Errors only reach Timber::a.
        api
                .registerDevice(token)
                .b(Schedulers.c())
                .a(AndroidSchedulers.mainThread())
                .a(InstanceIdService::logTokenSent, Timber::a);
    }

    private static void logTokenSent() {
        Timber.a("GCM token successfully sent to server");
    }
}
