/*
 * Checks the tracking path from a tap to the measurement server. The tracking library's static
 * state is reset by reflection and initialised again. The app is then started past onboarding, the
 * first movie in the home grid is tapped, and the activity is stopped so that queued events are
 * sent. The payloads collected by the local server are then searched for view events. Every wait
 * is a bounded loop of idle rounds, at most 1000 rounds of 10 ms sleep each.
 */
package de.welsabex.cinema.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.daltalix.session.PrivacySetting;
import de.daltalix.session.SessionType;
import de.daltalix.session.TrackingSession;
import de.welsabex.cinema.LocalServer;
import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.overview.ui.MovieOverviewFragment;
import de.welsabex.cinema.screens.nearby.MovieDaysFragment;
import de.welsabex.cinema.ui.home.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The app's tracking, started as the application starts it, reaches the measurement server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void aMovieTappedInTheHomeGridArrivesOnceAsItsViewEvent() throws Exception {
        freshProcess();
        // The flag is stored with commit so that the start goes to home instead of onboarding.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("has_completed_onboarding", true).commit();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment home = LocalServer.settle(app.get(), HomeFragment.class);
        RecyclerView grid = null;
        // Loops until a movie day tab has a grid with rows. The tabs are child fragments of home
        // and get their views later.
        for (int i = 0; i < 1000 && (grid == null || grid.getChildCount() == 0); i++) {
            idle();
            for (Fragment tab : home.getChildFragmentManager().getFragments()) {
                // A tab that is not a movie day fragment, or has no view yet, leaves the previous
                // grid in place. When several tabs match, the last one wins.
                grid = tab instanceof MovieDaysFragment && tab.getView() != null ? find(tab.getView(), RecyclerView.class) : grid;
            }
        }
        View row = grid.getChildAt(0);
        // The title is the first non-empty text in the row, because find skips empty text views.
        // It is later matched against the event's label.
        String title = find(row, TextView.class).getText().toString();
        row.performClick();
        LocalServer.settle(app.get(), MovieOverviewFragment.class);
        app.pause().stop(); // the app goes to the background: the queue is sent

        for (int i = 0; i < 1000 && !sent("enterBackground"); i++) {
            idle();
        }
        assertTrue(sent("enterBackground"));
        List<JsonObject> views = new ArrayList<>();
        // Every collected payload holds an events array. Only events whose view field reads
        // view_item are counted.
        for (JsonObject payload : local.server.measurements("oewa")) {
            for (JsonElement event : payload.getAsJsonArray("events")) {
                if (event.getAsJsonObject().has("view") && "view_item".equals(event.getAsJsonObject().get("view").getAsString())) {
                    views.add(event.getAsJsonObject());
                }
            }
        }
        // There must be exactly one view_item event across all payloads, so the tap is neither
        // lost nor counted twice.
        assertEquals(1, views.size());
        assertEquals(title, views.get(0).getAsJsonObject("parameters").get("label").getAsString());
        assertEquals("movie", views.get(0).getAsJsonObject("parameters").get("type").getAsString());
    }

    /** The library as a new process has it, started by the app's tracking for this application. */
    private static void freshProcess() throws Exception {
        set(null, "application", null);
        set(null, "firstStart", true);
        set(null, "startedActivityCount", 0);
        set(TrackingSession.getSession(SessionType.OEWA), "session", null);
        // This runs after the fields are cleared, so initialisation starts from that cleared
        // state, using the app's offer id.
        TrackingSession.getSession(SessionType.OEWA).initializeSession(RuntimeEnvironment.getApplication(),
                OewaTracker.OFFER_ID, false, PrivacySetting.LIN);
    }

    /**
     * A null owner writes a static field. The name must be a field declared by TrackingSession
     * itself, otherwise getDeclaredField throws.
     */
    private static void set(Object owner, String name, Object value) throws Exception {
        Field field = TrackingSession.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /**
     * Searches depth-first and returns the first match in child order, or null when nothing
     * matches. A TextView with empty text never counts as a match.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && !(view instanceof TextView && ((TextView) view).getText().length() == 0)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private boolean sent(String action) {
        // This is a plain substring test on each payload's JSON text for the action in quotes, so
        // it matches that value in any field.
        return local.server.measurements("oewa").stream().anyMatch(payload -> payload.toString().contains("\"" + action + "\""));
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
