/*
 * Robolectric tests that drive the tracking library against a local HTTP server. setUp serves a
 * config under both product paths and records every events request body, and each test changes the
 * volatile status, body and latch fields to script the server's answers. The library keeps static
 * state, so setUp and tearDown reset it by reflection. Tests advance the library by hand: runTasks
 * pumps the tracking thread and the main looper, and awaitIdle repeats that until no dispatch
 * thread is left, so each assertion sees a settled queue.
 */
package de.daltalix.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MeasurementSessionTest {
    /**
     * activeEvents that admits appeared views and every application and internetConnection action.
     */
    private static final String ALL_EVENTS = "{\"view\":[\"appeared\"],\"application\":[\"*\"],\"internetConnection\":[\"*\"]}";

    /**
     * Holds the bodies of events requests in arrival order. They are written on the server's
     * threads and read by the test thread, hence the concurrent list.
     */
    private final List<String> payloads = new CopyOnWriteArrayList<String>();
    /**
     * These fields are read by the server threads at each request, so a test can change the answer
     * between calls; volatile makes each change visible to those threads.
     */
    private volatile int configStatus = 200;
    private volatile String config;
    private volatile int eventsStatus = 200;
    private volatile String eventsBody = "";
    /** While set, the events answer waits for it: a slow server. */
    private volatile CountDownLatch answer;
    private HttpServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 takes a free port, which is read back below for serverUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/oewa/config", exchange -> respond(exchange, configStatus, config));
        server.createContext("/szm/config", exchange -> respond(exchange, configStatus, config));
        server.createContext("/oewa/events", exchange -> {
            // The body is recorded before any wait, so a test can see a request that is still
            // unanswered.
            payloads.add(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            try {
                if (answer != null) {
                    answer.await(10, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the answer is then sent at once.
                Thread.currentThread().interrupt();
            }
            respond(exchange, eventsStatus, eventsBody);
        });
        server.start();
        // Points the library at this server for both config and events.
        SessionDefaults.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();

        // The library's state is static and the sandbox is shared by all tests: start afresh.
        setStatic("application", null);
        setStatic("firstStart", true);
        setStatic("startedActivityCount", 0);
        // Clears the sessions that both products hold, so each test begins without one.
        OewaSession.getInstance().session = null;
        SzmSession.getInstance().session = null;
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        // Leave no session of this test's offer behind for the app's own tracking.
        setStatic("application", null);
        OewaSession.getInstance().session = null;
        SzmSession.getInstance().session = null;
    }

    @Test
    public void initUsesDefaultConfigThenCachesServedConfigForItsTtl() throws Exception {
        // With the config request answered 404, init falls back to the bundled default, whose
        // maxBulkEvents is 10.
        configStatus = 404;
        TrackingSession session = init();
        assertTrue(session.isInitialized());
        assertEquals("offer", session.getOfferIdentifier());
        assertEquals(PrivacySetting.LIN, session.getPrivacySetting());
        assertTrue(SessionConfig.hasDefaultConfig(app, SessionType.OEWA));
        assertEquals(10, SessionConfig.load(app, SessionType.OEWA).getMaxBulkEvents());

        configStatus = 200;
        config = config("2.0", 2, false, 3600, ALL_EVENTS);
        assertEquals("2.0", ConfigStore.loadConfig(app, SessionType.OEWA).getConfigVersion());
        // This is the time left until expiry in milliseconds. The served configTtl is 3600 s, so
        // just after loading it lies between 3500 and 3600 s.
        long ttl = ConfigStore.ConfigTimeProvider.getConfigExpiry(app, SessionType.OEWA).getTime() - System.currentTimeMillis();
        assertTrue(ttl > 3500 * 1000L && ttl <= 3600 * 1000L);
        // A newer version is served here, but the cached 2.0 is still returned while its TTL runs.
        config = config("3.0", 2, false, 3600, ALL_EVENTS);
        assertEquals("2.0", ConfigStore.loadConfig(app, SessionType.OEWA).getConfigVersion());
    }

    @Test
    public void activeViewEventsAreSentInBatchesAndRequeuedOnFailure() throws Exception {
        config = config("2.0", 2, false, 3600, "{\"view\":[\"appeared\"]}");
        TrackingSession session = init();
        // Trace with maxBulkEvents 2 and only view.appeared active: the disappeared event is not
        // queued, home makes one and nothing is sent, then movie makes two and sends one batch of
        // two.
        session.logEvent(new ViewEvent(ViewEvent.ViewState.Disappeared, "home", "Home"));
        session.logEvent(new ViewEvent(ViewEvent.ViewState.Appeared, "home", "Home"));
        awaitIdle(session);
        assertEquals(0, payloads.size());
        session.logEvent(new ViewEvent(ViewEvent.ViewState.Appeared, "movie", "Movie"));
        awaitIdle(session);

        assertEquals(1, payloads.size());
        JSONObject payload = new JSONObject(payloads.get(0));
        assertEquals(1, payload.getInt("protocolVersion"));
        assertEquals("offer", payload.getJSONObject("library").getString("offerIdentifier"));
        assertEquals("lin", payload.getJSONObject("library").getString("privacySetting"));
        JSONArray events = payload.getJSONArray("events");
        assertEquals(2, events.length());
        assertEquals("view", events.getJSONObject(0).getString("category"));
        assertEquals("appeared", events.getJSONObject(0).getString("action"));
        assertEquals("home", events.getJSONObject(0).getString("view"));
        assertEquals("movie", events.getJSONObject(1).getString("view"));

        // A failed send is retried once, then the batch waits in the queue.
        eventsStatus = 500;
        // Payloads go from 1 to 3: the first try of the cinema and actor batch, then its one
        // retry.
        session.logEvent(new ViewEvent(ViewEvent.ViewState.Appeared, "cinema", "Cinema"));
        session.logEvent(new ViewEvent(ViewEvent.ViewState.Appeared, "actor", "Actor"));
        awaitIdle(session);
        assertEquals(3, payloads.size());

        eventsStatus = 200;
        eventsBody = "{\"code\":\"C2\"}";
        // flush sends the waiting batch now, without a third event to fill it.
        session.session.flush();
        awaitIdle(session);
        assertEquals(4, payloads.size());
        // The fourth request carries the two requeued events.
        assertEquals(2, new JSONObject(payloads.get(3)).getJSONArray("events").length());
        // C2: the cached config is deleted, the bundled default is used.
        assertFalse(new File(app.getFilesDir(), "daltalix/oewa_config.dat").exists());
    }

    @Test
    public void lifecycleAndConnectivityEventsAreLogged() throws Exception {
        config = config("2.0", 100, false, 3600, ALL_EVENTS);
        TrackingSession session = init();
        // setup brings the activity to resumed, which gives application.start and enterForeground.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        awaitIdle(session);

        // A broadcast while connected appears in no event, as the expected list shows; only the
        // change to lost and back is logged.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        awaitIdle(session);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        awaitIdle(session);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        awaitIdle(session);
        // Stopping the only started activity logs enterBackground and sends the queue, although 5
        // events are far below maxBulkEvents 100.
        activity.pause().stop();
        awaitIdle(session);

        assertEquals(1, payloads.size());
        JSONArray events = new JSONObject(payloads.get(0)).getJSONArray("events");
        String[] expected = {"application.start", "application.enterForeground", "internetConnection.lost",
                "internetConnection.established", "application.enterBackground"};
        assertEquals(expected.length, events.length());
        for (int i = 0; i < expected.length; i++) {
            JSONObject event = events.getJSONObject(i);
            assertEquals(expected[i], event.getString("category") + "." + event.getString("action"));
        }

        // Initialized again while two activities are started (the queue is sent): background
        // comes with the last stop only.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        awaitIdle(session);
        // Counts: 2 is the request from this init; second's stop leaves first started and adds
        // none, and first's stop makes 3.
        init();
        second.pause().stop();
        awaitIdle(session);
        assertEquals(2, payloads.size());
        first.pause().stop();
        awaitIdle(session);
        assertEquals(3, payloads.size());
    }

    @Test
    public void archivedEventsAreResentAndExpiredOnesDroppedAndCounted() throws Exception {
        // This event was created 7200 s ago and is archived as if it were in flight; init must
        // drop it and count it as 1.
        JSONObject expired = new JSONObject().put("category", "view").put("action", "appeared")
                .put("createdAt", System.currentTimeMillis() / 1000 - 7200);
        new EventArchive(app).archiveInFlight(new JSONArray().put(expired));
        // Writes a known installation id and clears the library's cached copy by reflection, so
        // the id is read from this file.
        Files.write(new File(app.getFilesDir(), "daltalix/installation.id").toPath(),
                "550e8400-e29b-41d4-a716-446655440000".getBytes("UTF-8"));
        Field installationId = InstallationId.class.getDeclaredField("installationId");
        installationId.setAccessible(true);
        installationId.set(null, null);
        config = config("2.0", 100, true, 3600, ALL_EVENTS);
        TrackingSession session = init();
        assertEquals(1, DroppedEventStats.loadStats(app).getDroppedEvents());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // No active network: with offlineMode on, the flushed event stays in the archive instead
        // of being sent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        session.logEvent(new ViewEvent(ViewEvent.ViewState.Appeared, "home", "Home"));
        session.session.flush();
        awaitIdle(session);
        assertEquals(0, payloads.size());
        assertEquals(1, new EventArchive(app).load().length());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        session.session.flush();
        awaitIdle(session);
        // With the network back, the archived event is sent with the dropped count of 1 in stats,
        // and the archive empties.
        assertEquals(1, payloads.size());
        JSONObject payload = new JSONObject(payloads.get(0));
        assertEquals("home", payload.getJSONArray("events").getJSONObject(0).getString("view"));
        assertEquals(1, payload.getJSONObject("stats").getLong("overallDroppedEvents"));
        JSONObject uuids = payload.getJSONObject("client").getJSONObject("uuids");
        // The id's MD5 digest holds the byte 0x0a: two hex digits a byte.
        assertEquals("e8456cee7fd2348cfa239342b10a23bd", uuids.getString("installationId"));
        assertFalse(uuids.has("advertisingIdentifier"));
        assertEquals(0, new EventArchive(app).load().length());

        // An event queued while a batch is in flight stays archived when the dispatch completes.
        answer = new CountDownLatch(1);
        // movie is logged and flushed, and that dispatch then blocks in the server on answer;
        // cinema is logged while it is in flight.
        session.logEvent(new ViewEvent(ViewEvent.ViewState.Appeared, "movie", "Movie"));
        runTasks();
        session.session.flush();
        runTasks();
        session.logEvent(new ViewEvent(ViewEvent.ViewState.Appeared, "cinema", "Cinema"));
        runTasks();
        answer.countDown();
        awaitIdle(session);
        // There are two requests in all, and the archive's first entry is cinema, the event that
        // came during the slow answer.
        assertEquals(2, payloads.size());
        assertEquals("cinema", new EventArchive(app).load().getJSONObject(0).getString("view"));
    }

    @Test
    public void aBatchInFlightIsSentOnceWhenTheAppComesBackDuringASlowAnswer() throws Exception {
        config = config("2.0", 100, true, 3600, ALL_EVENTS);
        TrackingSession session = init();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        awaitIdle(session);
        answer = new CountDownLatch(1);
        // Stopping sends start, enterForeground and enterBackground; the server records that
        // request and then holds its answer.
        activity.pause().stop();
        // Pumps until the server has that request, 400 rounds at most, so the app comes back while
        // the request is unanswered.
        for (int i = 0; i < 400 && payloads.isEmpty(); i++) {
            runTasks();
        }
        // Coming back queues enterForeground during the in-flight dispatch.
        activity.start().resume();
        runTasks();
        answer.countDown();
        awaitIdle(session);
        // flush sends what is left after the slow request completes.
        session.session.flush();
        awaitIdle(session);

        StringBuilder sent = new StringBuilder();
        for (String payload : payloads) {
            JSONArray events = new JSONObject(payload).getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                sent.append(events.getJSONObject(i).getString("action")).append(' ');
            }
        }
        // Each action appears once and in order: the in-flight batch was neither resent nor lost,
        // and the new enterForeground follows it.
        assertEquals("start enterForeground enterBackground enterForeground ", sent.toString());
    }

    @Test
    public void eventsWhileDisconnectedWithoutOfflineModeAreCountedAsDropped() throws Exception {
        config = config("2.0", 100, false, 3600, ALL_EVENTS);
        TrackingSession session = init();
        // The SZM session is initialised too, so the static dispatchEvent reaches two sessions.
        TrackingSession.getSession(SessionType.SZM).initializeSession(app, "offer", false, PrivacySetting.LIN);
        awaitIdle(session);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Both products, SZM as OEWA, count the event as dropped.
        TrackingSession.dispatchEvent(new ViewEvent(ViewEvent.ViewState.Appeared, "home", "Home"));
        awaitIdle(session);
        // One event times two sessions gives 2 dropped.
        assertEquals(2, DroppedEventStats.loadStats(app).getDroppedEvents());
    }

    private TrackingSession init() throws Exception {
        // Initialises the OEWA session with identifier offer, the flag false and LIN privacy, then
        // waits for the config load and any dispatch it starts.
        TrackingSession session = TrackingSession.getSession(SessionType.OEWA);
        session.initializeSession(app, "offer", false, PrivacySetting.LIN);
        awaitIdle(session);
        return session;
    }

    private static String config(String version, int maxBulkEvents, boolean offline, int cache, String activeEvents) {
        // configTtl is fixed at 3600 s, while cache is a separate configuration field;
        // activeEvents is inserted as raw JSON.
        return "{\"configTtl\":3600,\"configuration\":{\"configVersion\":\"" + version + "\",\"maxBulkEvents\":" + maxBulkEvents
                + ",\"offlineMode\":" + offline + ",\"cache\":" + cache + ",\"activeEvents\":" + activeEvents + "}}";
    }

    /**
     * Runs the tracking thread and the main looper until no dispatch is in flight.
     */
    private static void awaitIdle(TrackingSession session) throws Exception {
        // A null dispatchThread counts as no dispatch in flight. The loop allows 400 rounds of
        // tasks plus 25 ms each before it fails.
        Field dispatchThread = MeasurementSession.class.getDeclaredField("dispatchThread");
        dispatchThread.setAccessible(true);
        for (int i = 0; i < 400; i++) {
            runTasks();
            if (dispatchThread.get(session.session) == null) {
                return;
            }
            Thread.sleep(25);
        }
        fail("The dispatch did not finish.");
    }

    /** Runs the tracking thread's tasks and the main looper, five rounds. */
    private static void runTasks() throws Exception {
        for (int round = 0; round < 5; round++) {
            final CountDownLatch latch = new CountDownLatch(1);
            // The marker task only counts down; the wait below lets the tracking thread reach it,
            // and a missed 10 s wait is not reported.
            TrackingSession.trackingThread.post(new ReportingTask() {
                @Override
                public void execute() {
                    latch.countDown();
                }
            });
            latch.await(10, TimeUnit.SECONDS);
            // Then the main looper runs what the tracking thread posted to it; five rounds let
            // such hand-offs go back and forth.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void respond(HttpExchange exchange, int status, String body) throws java.io.IOException {
        // A null body is sent as no bytes.
        byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
        // A length of -1 tells HttpServer there is no body, whereas 0 would mean a chunked body of
        // unknown length.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void setStatic(String name, Object value) throws Exception {
        // Only TrackingSession's fields are looked up here, and the null receiver in set works for
        // static fields only.
        Field field = TrackingSession.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
