/*
 * Drives whole user jobs through MainActivity against the local server. These are: reaching
 * settings via home and search, the debug info list with its copy and reset buttons, the error
 * screen when loading fails, deep links at start and while running, push messages and token
 * updates through the messaging services, and the intents the router hands to other apps.
 * Navigation finds views by their text and clicks them. Waiting pumps the main looper, either once
 * with idle or repeatedly with poll until a condition holds or 10 seconds pass.
 */
package de.welsabex.cinema;

import static de.welsabex.cinema.LocalServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.welsabex.cinema.actor.ActorFragment;
import de.welsabex.cinema.binding.ErrorBinding;
import de.welsabex.cinema.gcm.InstanceIdService;
import de.welsabex.cinema.gcm.MessagingService;
import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.overview.ui.MovieOverviewFragment;
import de.welsabex.cinema.pages.PagerFragment;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.screens.detail.DetailFragment;
import de.welsabex.cinema.screens.error.ErrorFragment;
import de.welsabex.cinema.screens.info.InfoFragment;
import de.welsabex.cinema.screens.settings.SettingsFragment;
import de.welsabex.cinema.screens.splash.SplashFragment;
import de.welsabex.cinema.search.SearchFragment;
import de.welsabex.cinema.ui.home.HomeFragment;

import film.at.em.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Jobs 13-17: settings, debug info, error, deep links, push; and the external intents. */
@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest {
    @Rule
    public LocalServer local = new LocalServer();

    /**
     * The application context serves string resources, default preferences and system services for
     * every test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsOpenFromSearchAndShowTheOptOutInformation() throws Exception {
        MainActivity activity = openSettings();
        click(activity, app.getString(R.string.settings_opt_out));
        // The click posts its work, so idling lets the dialog fragment be added before it is
        // looked up by its tag.
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("opt_out");
        // A dialog has its own window, so its texts are read from that window's decor view rather
        // than from the activity's.
        assertTrue(texts(dialog.getDialog().getWindow().getDecorView()).contains(app.getString(R.string.opt_out_info)));
        click(activity, app.getString(R.string.settings_debug_info));
        settle(activity, InfoFragment.class);
    }

    @Test
    public void debugInfoShowsCopiesAndResets() throws Exception {
        MainActivity activity = openSettings();
        // The favourites are set before the screen opens, so the reset buttons later have
        // something to clear.
        CinemaRepository repository = activity.cinemaRepository;
        LocalServer.await(repository.setMovieFavorite("101", true));
        LocalServer.await(repository.setCinemaFavorite("201", true));
        click(activity, app.getString(R.string.settings_debug_info));
        View screen = settle(activity, InfoFragment.class).getView();
        // The rows are reached by position. The list is the first child of the first child of the
        // fragment's root, and its children are indexed below.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) screen).getChildAt(0)).getChildAt(0);
        String userToken = PreferenceManager.getDefaultSharedPreferences(app).getString("token", null);
        String baseUrl = FirebaseRemoteConfig.getInstance().getString("base_url");
        // Rows 2 and 4 fill in asynchronously. They are polled until they equal the remote config
        // base URL and the stored user token.
        poll(() -> text(list, 2).equals(baseUrl) && text(list, 4).equals(userToken));
        assertEquals("1.0 (1)", text(list, 0));
        // Rows 0 and 1 are checked at once: a version string and the package name.
        assertEquals(app.getPackageName(), text(list, 1));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), text(list, 3));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping each text row from 0 to 4 must put exactly that row's text into the first item
        // of the primary clip.
        for (int i = 0; i < 5; i++) {
            list.getChildAt(i).performClick();
            assertEquals(text(list, i), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
        // Row 6 resets onboarding. The preference is read with a true default, so the poll passes
        // only once the key is stored as false and no progress bar is shown.
        list.getChildAt(6).performClick();
        poll(() -> !PreferenceManager.getDefaultSharedPreferences(app).getBoolean("has_completed_onboarding", true)
                && shownProgress(screen, list).isEmpty());
        // The server resets: button 8 the movies, 10 the cinemas.
        list.getChildAt(8).performClick();
        list.getChildAt(10).performClick();
        // The poll ends only when both favourite lists, read back through the repository, are
        // empty.
        poll(() -> LocalServer.await(repository.getFavoriteMovies()).isEmpty() && LocalServer.await(repository.getFavoriteCinemas()).isEmpty());
    }

    @Test
    public void aFailedLoadShowsTheErrorScreenAndRetryLoadsAgain() throws Exception {
        // The working base URL is kept so that it can be restored for the retry.
        String baseUrl = FirebaseRemoteConfig.getInstance().getString("base_url");
        // Setting the defaults to a local port where the load fails makes this start end on the
        // error screen.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("base_url", "http://127.0.0.1:1/api/"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ErrorBinding error = DataBindingUtil.getBinding(settle(activity, ErrorFragment.class).getView());
        assertEquals(app.getString(R.string.label_error_title), error.titleView.getText().toString());
        assertEquals(app.getString(R.string.label_error_description), error.descriptionView.getText().toString());
        // The title and description come from string resources. The icon only has to be present.
        assertNotNull(error.iconView.getDrawable());
        // The URL is restored before the retry, so the retried load reaches the local server and
        // moves on to onboarding.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("base_url", baseUrl));
        error.actionButton.performClick();
        settle(activity, PagerFragment.class);
    }

    @Test
    public void deepLinksOpenMovieCinemaAndActorAtStartAndWhileRunning() throws Exception {
        // The first link comes with the starting intent. The later links reach the running
        // activity through newIntent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link("cinema://movie/101")).setup();
        MainActivity activity = controller.get();
        settle(activity, MovieOverviewFragment.class);
        // A screen's texts arrive after its fragment shows, so each screen is polled for a name
        // the local server returns for that id.
        poll(() -> shownTexts(activity).contains("Der letzte Sommer am See"));
        controller.newIntent(link("cinema://cinema?id=201"));
        settle(activity, DetailFragment.class);
        poll(() -> shownTexts(activity).contains("Kino am Ring"));
        controller.newIntent(link("cinema://actor/301"));
        settle(activity, ActorFragment.class);
        poll(() -> shownTexts(activity).contains("Anna Leitner"));

        List<Fragment> created = new ArrayList<>();
        // The callbacks are registered only now and are not recursive (false). They therefore
        // record only fragments created later in the activity's own manager, so an earlier splash
        // cannot satisfy the poll.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager manager, Fragment fragment, Bundle state) {
                created.add(fragment);
            }
        }, false);
        controller.newIntent(link("cinema://movie/999"));
        poll(() -> created.stream().anyMatch(SplashFragment.class::isInstance));
        // After the link with the unknown movie id, a splash has been created and the back stack
        // is empty.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aPushMessageShowsItsNotificationWhoseLinkOpensTheApp() throws Exception {
        Bundle message = new Bundle();
        message.putString("gcm.notification.title", "Neu im Kino");
        message.putString("gcm.notification.body", "Heute Premiere");
        message.putString("link", "cinema://movie/101");
        // The message reaches the service as the extras of a start command with start id 1.
        Robolectric.buildService(MessagingService.class, new Intent().putExtras(message)).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // There must be exactly one notification, posted on a channel that exists in the manager.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("channel_notifications", shown.getChannelId());
        assertNotNull(manager.getNotificationChannel("channel_notifications"));
        assertEquals("Neu im Kino", shown.extras.getString(Notification.EXTRA_TITLE));
        // The content intent's saved intent must be a view intent for the link. It is then used to
        // start a fresh activity.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("cinema://movie/101", open.getDataString());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        settle(activity, MovieOverviewFragment.class);

        Bundle dataOnly = new Bundle();
        dataOnly.putString("link", "cinema://movie/102");
        // A message with only a link and no notification fields must post nothing, so the count
        // stays at 1.
        Robolectric.buildService(MessagingService.class, new Intent().putExtras(dataOnly)).create().startCommand(0, 2);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aNewPushTokenIsSentToTheServer() throws Exception {
        // Started as the system starts it, with no activity (so no activity's component) around.
        Robolectric.buildService(InstanceIdService.class).create().startCommand(0, 1);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // The poll compares the current instance id token with the push id the server holds for
        // the user token from preferences. It passes only once the server has received the token.
        poll(() -> FirebaseInstanceId.getInstance().getToken()
                .equals(local.server.pushNotificationId(preferences.getString("token", ""))));
    }

    @Test
    public void externalIntentsReachTheSystem() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The router dispatches on the route name. Idling lets it start its activity, which the
        // shadow then reports as the next started one.
        activity.router.navigateTo("video", "http://example.org/trailer.mp4");
        idle();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("http://example.org/trailer.mp4", video.getDataString());
        // The cinema is loaded from the local server, so the geo link is built from that cinema's
        // data.
        Cinema cinema = LocalServer.await(activity.cinemaRepository.getCinema("201"));
        activity.router.navigateTo("navigate", cinema);
        idle();
        Intent navigate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        // The coordinates are written with six decimals, the comma may be followed by a space, and
        // the name in the query is percent-encoded, so its spaces become %20.
        assertTrue(navigate.getDataString().matches("geo:48\\.203000, ?16\\.377000\\?q=Kino%20am%20Ring"));
        activity.router.navigateTo("dial", cinema.getPhone());
        idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        // The number keeps its plus sign and spaces as the scheme-specific part of the tel URI.
        assertEquals("+43 1 5123456", dial.getData().getSchemeSpecificPart());
    }

    /** The progress bars shown after tapping a button while the background work waits. */
    /** Which of the progress bars 5, 7 and 9 show; the button below each shows when it does not. */
    private static List<Integer> shownProgress(View screen, ViewGroup list) {
        // Pending bindings are applied first, so the visibilities reflect the latest bound state.
        DataBindingUtil.getBinding(screen).executePendingBindings();
        List<Integer> shown = new ArrayList<>();
        // Checks the pairs 5/6, 7/8 and 9/10, and the two views in each pair must differ in
        // visibility. For example, if only the first reset is still running, the result is [5].
        for (int i = 5; i <= 9; i += 2) {
            assertTrue(list.getChildAt(i).getVisibility() != list.getChildAt(i + 1).getVisibility());
            if (list.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.add(i);
            }
        }
        return shown;
    }

    private MainActivity openSettings() {
        // The flag is written with commit rather than apply, so it is stored before the activity
        // reads it and skips onboarding.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("has_completed_onboarding", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(activity, HomeFragment.class);
        click(activity, app.getString(R.string.label_search));
        settle(activity, SearchFragment.class);
        click(activity, app.getString(R.string.label_settings));
        settle(activity, SettingsFragment.class);
        return activity;
    }

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    private static List<String> shownTexts(MainActivity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static String text(ViewGroup list, int index) {
        return ((TextView) list.getChildAt(index)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void poll(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before any idling, so a condition that already holds returns at
        // once. Otherwise each round idles and sleeps 10 ms, and the method fails after 10 s.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("not within 10 s", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(10);
        }
    }

    private static void click(MainActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The search matches contained text or a content description, ignoring case, and the first
        // match in view order is clicked. A longer label that contains the text can therefore be
        // the one hit.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue("no view: " + text, !found.isEmpty());
        found.get(0).performClick();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown is false under any hidden ancestor, so the texts inside a hidden subtree are
        // never added, even though the recursion still visits them.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
