package de.welsabex.cinema.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.daltalix.session.PrivacySetting;
import de.daltalix.session.SessionType;
import de.daltalix.session.TrackingSession;
import de.welsabex.cinema.LocalServer;
import de.welsabex.cinema.model.Movie;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The app's tracking, started by the application, reaches the measurement server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void viewedItemsArriveAsViewEventsWithTheirParameters() throws Exception {
        // The application started it, unless an earlier test in this sandbox has torn it down.
        TrackingSession session = TrackingSession.getSession(SessionType.OEWA);
        if (!session.isInitialized()) {
            session.initializeSession(RuntimeEnvironment.getApplication(), OewaTracker.OFFER_ID, false, PrivacySetting.LIN);
        }
        Movie movie = new Movie("101", "Sternenstaub", null, "", null, -1, null, null, null, 0, 0, 0, null, false);

        List<JsonObject> views = new ArrayList<>();
        for (int i = 0; i < 200 && views.isEmpty(); i++) {
            TrackingManager.getInstance().trackViewMovie(movie);
            TrackingManager.getInstance().trackSearch("stern");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            for (JsonObject payload : local.server.measurements("oewa")) {
                for (JsonElement event : payload.getAsJsonArray("events")) {
                    if ("view".equals(event.getAsJsonObject().get("category").getAsString())) {
                        views.add(event.getAsJsonObject());
                    }
                }
            }
        }

        assertTrue(views.size() > 0);
        JsonObject view = views.get(0);
        assertEquals("view_item", view.get("view").getAsString());
        assertEquals("Sternenstaub", view.getAsJsonObject("parameters").get("label").getAsString());
        assertEquals("101", view.getAsJsonObject("parameters").get("id").getAsString());
    }
}
