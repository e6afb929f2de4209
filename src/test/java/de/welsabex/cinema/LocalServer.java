/*
 * Starts a stub HTTP server before each test and points the app's base URLs at it, then stops it
 * afterwards. The host is written into remote-config defaults and into static URL fields, so any
 * code that reads them after before() talks to the local server. The static await overloads and
 * settle all use the same polling loop. They run the Robolectric main looper, because that is
 * where the app posts its results, until an Rx stream ends or a screen appears, and they fail
 * after 10 s.
 */
package de.welsabex.cinema;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.daltalix.session.SessionDefaults;
import de.welsabex.stubs.StubServer;

import film.at.em.R;

import org.junit.rules.ExternalResource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.observers.TestSubscriber;

/**
 * Starts the local server of stubs/ on a free port and points the app's settings at it; waits for
 * Rx results while the main looper runs, as the app's own main thread would.
 */
public class LocalServer extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() {
        // Port 0 lets the server take any free port, so the real port is read back from
        // server.port() when the host is built.
        server = StubServer.start(0);
        String host = "http://127.0.0.1:" + server.port();
        Map<String, Object> settings = new HashMap<>();
        settings.put("base_url", host + "/api/");
        settings.put("rating_dialog_face_url", host + "/images/face.png");
        settings.put("rating_dialog_banner_url", host + "/images/banner.png");
        // These go in as defaults, so every read of these keys in this test gets the local
        // server's URLs.
        FirebaseRemoteConfig.getInstance().setDefaults(settings);
        // These are static fields, so the values stay after the test ends. Each before()
        // overwrites them with the current test's port.
        AppConfig.mapsApiUrl = host;
        AppConfig.googleApisUrl = host;
        SessionDefaults.serverUrl = host;
    }

    @Override
    protected void after() {
        server.stop();
    }

    public static <T> List<T> await(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        long end = System.currentTimeMillis() + 10_000;
        // A stream that never completes or errors keeps this loop running until the 10 s deadline
        // fails it.
        while (subscriber.getOnCompletedEvents().isEmpty() && subscriber.getOnErrorEvents().isEmpty()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short timed wait lets background threads deliver. The idle before it runs
            // anything they posted to the main looper, such as observeOn callbacks.
            subscriber.awaitTerminalEvent(5, TimeUnit.MILLISECONDS);
        }
        // One more idle runs main-thread work queued by the terminal event itself before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // An error event fails the test here instead of returning a partial list.
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents();
    }

    public static <T> T await(Single<T> single) {
        // A successful Single emits exactly one value, so index 0 is its result.
        return await(single.toObservable()).get(0);
    }

    public static void await(Completable completable) {
        // A Completable emits no items, so only completion or error matters and the empty list is
        // dropped.
        await(completable.toObservable());
    }

    /** Runs the main looper until the screen in R.id.root is of the given kind (10 s at most). */
    public static <T extends Fragment> T settle(MainActivity activity, Class<T> screen) {
        long end = System.currentTimeMillis() + 10_000;
        Fragment shown = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = activity.getSupportFragmentManager().findFragmentById(R.id.root);
            if (screen.isInstance(shown)) {
                return screen.cast(shown);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("shown: " + shown + ", wanted: " + screen.getSimpleName());
    }
}
