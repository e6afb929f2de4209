/*
 * Robolectric tests that start MainActivity from deep links against a local server, then read the
 * screen shown in R.id.root through its visible texts. open marks onboarding done and waits for
 * the requested screen. Every check that depends on loading goes through until, which pumps the
 * main looper for up to 10 s, and views are found by a depth-first search that skips anything not
 * visible. Taps, started intents, Glide requests, preferences and the repository are all checked,
 * and each open builds a fresh activity.
 */
package de.welsabex.cinema;

import static de.welsabex.cinema.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.annimon.stream.Stream;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.android.gms.maps.GoogleMap;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.welsabex.cinema.actor.ActorFragment;
import de.welsabex.cinema.binding.CinemaDetailBinding;
import de.welsabex.cinema.model.Showtime;
import de.welsabex.cinema.overview.ui.MovieOverviewFragment;
import de.welsabex.cinema.photo.PhotoFragment;
import de.welsabex.cinema.screens.detail.DetailFragment;
import de.welsabex.cinema.showtimes.ShowtimesPagerFragment;
import de.welsabex.cinema.showtimes.ui.MovieShowtimesFragment;
import de.welsabex.cinema.showtimes.viewmodel.ShowtimeViewModel;

import film.at.em.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Jobs 7-11: the movie, movie showtimes, cinema, actor and photo screens, opened by deep link. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    /**
     * Title of movie 101; shown checks that it is the first text of the screen.
     */
    private static final String MOVIE = "Der letzte Sommer am See";

    @Rule
    public LocalServer local = new LocalServer();

    private MainActivity activity;

    @Test
    @Config(qualifiers = "w200dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured, so the synopsis is longer than 4 lines
    public void aMovieShowsItselfAndLeadsToTrailerMediaCastRelatedAndAllShowtimes() {
        View movie = open("cinema://movie/101", MovieOverviewFragment.class, MOVIE);
        until(() -> texts(movie).contains("Lichtspiele Neubau"));
        // These must appear anywhere among the texts; their order is not checked here.
        assertTrue(texts(movie).containsAll(Arrays.asList("8.1", "412", "Drama, Romanze", "FSK-6", "16:30")));
        assertEquals(host() + "images/movies/101/1.jpg", imageUrl(find(movie, v -> v instanceof ImageView)));
        TextView synopsis = movie.findViewById(R.id.expandable_text);
        assertTrue(synopsis.getText().toString().startsWith("Zwei Jugendfreunde"));
        // This is the height with the synopsis collapsed; after the expand tap it is compared with
        // the height reached after 1 s of animation time on the looper.
        int collapsed = synopsis.getHeight();
        movie.findViewById(R.id.expand_collapse).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(synopsis.getHeight() > collapsed);

        click(movie, "Merken");
        // Waits until both the stored preference set and the repository list hold 101.
        until(() -> favourites("favorite_movies").contains("101")
                && Stream.of(await(activity.cinemaRepository.getFavoriteMovies())).anyMatch(m -> m.getId().equals("101")));

        find(movie, v -> "Trailer abspielen".equals(v.getContentDescription())).performClick();
        assertEquals("/videos/movies/101/trailer.mp4", startedView());
        // The list is the view that directly follows the Bilder und Videos label in its parent.
        RecyclerView media = (RecyclerView) after(movie, "Bilder und Videos");
        // Row 0 plays the trailer, and row 1 opens its image in the photo screen.
        find(row(media, 0), View::isClickable).performClick();
        assertEquals("/videos/movies/101/trailer.mp4", startedView());
        find(row(media, 1), View::isClickable).performClick();
        assertEquals(host() + "images/movies/101/1.jpg", imageUrl(find(shown(PhotoFragment.class, null), v -> v instanceof ImageView)));
        back(MOVIE);

        click(movie, "Anna Leitner");
        shown(ActorFragment.class, "Anna Leitner");
        back(MOVIE);
        click(movie, "Grenzland");
        shown(MovieOverviewFragment.class, "Grenzland");
        back(MOVIE);
        click(movie, "Alle Vorstellungen");
        shown(MovieShowtimesFragment.class, MOVIE);
        // A fresh activity on the same link must show Merken ticked, which proves the favourite
        // persisted.
        ticked(open("cinema://movie/101", MovieOverviewFragment.class, MOVIE), "Merken");
    }

    @Test
    public void allShowtimesGroupTheSelectedDayByCinemaAndLeave() {
        click(open("cinema://movie/101", MovieOverviewFragment.class, MOVIE), "Alle Vorstellungen");
        View showtimes = shown(MovieShowtimesFragment.class, MOVIE);
        until(() -> texts(showtimes).containsAll(Arrays.asList("Lichtspiele Neubau", "16:30", "19:15", "Murkino", "18:30", "Filmhaus Urfahr", "20:15")));
        assertEquals(9, ((RecyclerView) find(showtimes, v -> v instanceof RecyclerView)).getAdapter().getItemCount());
        // The first 16:30 must be preceded by its cinema's name and followed by that cinema's next
        // time, so times are grouped under their cinema.
        int time = texts(showtimes).indexOf("16:30");
        assertEquals(Arrays.asList("Lichtspiele Neubau", "16:30", "19:15"), texts(showtimes).subList(time - 1, time + 2));

        // A Toolbar's navigation button is an ImageButton; tapping it must return to the movie.
        find(showtimes, v -> v instanceof ImageButton && v.getParent() instanceof Toolbar).performClick();
        shown(MovieOverviewFragment.class, MOVIE);
    }

    @Test
    public void theDayPagerShowsEachDaysOwnShowtimes() {
        open("cinema://movie/101", MovieOverviewFragment.class, MOVIE);
        // The pager is added by hand, reusing the arguments of the movie fragment currently in
        // R.id.root.
        Fragment pager = new ShowtimesPagerFragment();
        pager.setArguments(activity.getSupportFragmentManager().findFragmentById(R.id.root).getArguments());
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.root, pager).commit();
        ViewPager days = (ViewPager) find(shown(ShowtimesPagerFragment.class, "Heute"), v -> v instanceof ViewPager);
        // Visits days 0, 3 and 6. Each page is found by its days_in_the_future argument, and its
        // loading counts as over once no ProgressBar shows.
        for (int day = 0; day < 7; day += 3) {
            days.setCurrentItem(day);
            int offset = day;
            until(() -> page(pager, offset) != null && find(page(pager, offset), v -> v instanceof ProgressBar) == null);
            // one day: each of the three cinemas once with that day's times, no error
            assertEquals(7, texts(page(pager, offset)).size());
            // Each checked day shows Lichtspiele Neubau with 16:30 and 19:15, as the movie screen
            // does.
            assertTrue(texts(page(pager, offset)).containsAll(Arrays.asList("Lichtspiele Neubau", "16:30", "19:15")));
        }
    }

    private static View page(Fragment pager, int day) {
        // Returns null while the page for that day is absent or has no view yet, which until
        // treats as not ready.
        return Stream.of(pager.getChildFragmentManager().getFragments())
                .filter(page -> page.getArguments().getInt("days_in_the_future") == day && page.getView() != null)
                .findFirst().map(Fragment::getView).orElse(null);
    }

    @Test
    public void aCinemaShowsItsPlaceDialsNavigatesAndListsTheDaysMovies() {
        View cinema = open("cinema://cinema/202", DetailFragment.class, "Lichtspiele Neubau");
        until(() -> texts(cinema).containsAll(Arrays.asList(MOVIE, "16:30", "19:15")));
        int movie = texts(cinema).indexOf(MOVIE);
        // These are the three texts after the title: the genre line and that day's two times.
        assertEquals(Arrays.asList("Drama, Romanze", "16:30", "19:15"), texts(cinema).subList(movie + 1, movie + 4));
        // The asserts below rely on the callback having run during getMapAsync.
        GoogleMap[] map = new GoogleMap[1];
        ((CinemaDetailBinding) android.databinding.DataBindingUtil.getBinding(cinema)).mapView.getMapAsync(ready -> map[0] = ready);
        assertEquals(48.2010, map[0].getCameraPosition().target.latitude, 1e-6);
        assertEquals(16.3490, map[0].getMarkers().get(0).getPosition().longitude, 1e-6);

        click(cinema, "+43 1 5231847");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is percent-encoded in the tel URI.
        assertEquals("tel:%2B43%201%205231847", dial.getDataString());
        find(cinema, v -> "Route".equals(v.getContentDescription())).performClick();
        // The geo URI carries the coordinates with six decimals and the cinema name as its query.
        assertTrue(startedView().startsWith("geo:48.201000, 16.349000?q=Lichtspiele"));
        // Opening maps also writes a log line that starts with open_maps and contains the cinema
        // id.
        assertTrue(Stream.of(ShadowLog.getLogs()).anyMatch(log -> log.msg.startsWith("open_maps") && log.msg.contains("id=202")));
        click(cinema, "Lieblingskino");
        until(() -> favourites("favorite_cinemas").contains("202")
                && Stream.of(await(activity.cinemaRepository.getFavoriteCinemas())).anyMatch(c -> c.getId().equals("202")));

        click(cinema, MOVIE);
        shown(MovieOverviewFragment.class, MOVIE);
        // Reopened, the screen shows the Lieblingskino box ticked.
        ticked(open("cinema://cinema/202", DetailFragment.class, "Lichtspiele Neubau"), "Lieblingskino");
    }

    @Test
    public void anActorShowsBirthAndBiographyAndOpensAMovie() {
        View actor = open("cinema://actor/301", ActorFragment.class, "Anna Leitner");
        assertEquals(host() + "images/actors/301/main.jpg", imageUrl(find(actor, v -> v instanceof ImageView)));
        // The second text joins three lines: a label, the birth date with an age that changes over
        // time, and the place.
        assertTrue(texts(actor).get(1).matches("Born\nApril 17, 1982 \\(age \\d+\\)\nWien, Österreich"));
        assertTrue(texts(actor).get(2).startsWith("Anna Leitner studierte"));

        click(actor, "Tanz der Jahreszeiten");
        shown(MovieOverviewFragment.class, "Tanz der Jahreszeiten");
    }

    @Test
    public void anActorsPhotoFillsThePhotoScreen() {
        // The photo list follows the Fotos label; row 1 is the actor's second picture.
        RecyclerView photos = (RecyclerView) after(open("cinema://actor/301", ActorFragment.class, "Anna Leitner"), "Fotos");
        find(row(photos, 1), View::isClickable).performClick();

        View photo = shown(PhotoFragment.class, null);
        ImageView image = (ImageView) find(photo, v -> v instanceof ImageView);
        assertEquals(host() + "images/actors/301/2.jpg", imageUrl(image));
        // The image fills the photo screen in both directions and keeps its aspect with
        // FIT_CENTER.
        assertEquals(photo.getWidth(), image.getWidth());
        assertEquals(photo.getHeight(), image.getHeight());
        assertEquals(ImageView.ScaleType.FIT_CENTER, image.getScaleType());
    }

    @Test
    public void aDayPickedWhileAnotherLoadsShowsThatDayAloneAtEachCinemaOnce() {
        View movie = open("cinema://movie/101", MovieOverviewFragment.class, MOVIE);
        await(activity.cinemaRepository.setCinemaFavorite("202", true)); // a favourite that is nearby too, from the next day on
        pickTwoDays(movie);
        assertTrue(texts(movie).containsAll(Arrays.asList("Lichtspiele Neubau", "Murkino", "Filmhaus Urfahr")));
        click(movie, "Alle Vorstellungen");
        pickTwoDays(shown(MovieShowtimesFragment.class, MOVIE));
        pickTwoDays(open("cinema://cinema/202", DetailFragment.class, "Lichtspiele Neubau"));
    }

    /** Picks the third day and at once the fourth: the fourth is selected alone, its 16:30 shown once. */
    private void pickTwoDays(View screen) {
        until(() -> texts(screen).contains("16:30"));
        RecyclerView days = (RecyclerView) find(screen, v -> v instanceof RecyclerView);
        days.getChildAt(2).performClick();
        days.getChildAt(3).performClick();
        // Waits at least one second after the taps, so a late answer for the third day would have
        // arrived and been caught by the count.
        long settled = System.currentTimeMillis() + 1000;
        until(() -> texts(screen).contains("16:30") && System.currentTimeMillis() > settled);
        assertEquals(texts(screen).toString(), 1, Collections.frequency(texts(screen), "16:30"));
        // Different backgrounds mean the two days are not both drawn as selected.
        assertFalse(days.getChildAt(2).getBackground().equals(days.getChildAt(3).getBackground()));
    }

    @Test
    public void theDayStripLabelsTodayTomorrowThenWeekdaysAndTimesAreHoursAndMinutes() {
        View movie = open("cinema://movie/101", MovieOverviewFragment.class, MOVIE);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 2);
        // Each day takes two texts, a label then a date. Today, its date and Tomorrow start at
        // today, and the day two days on sits at today+4 and today+5.
        int today = texts(movie).indexOf("Today");
        assertEquals(Arrays.asList("Today", String.valueOf(Calendar.getInstance().get(Calendar.DATE)), "Tomorrow"), texts(movie).subList(today, today + 3));
        assertEquals(new SimpleDateFormat("EEEE").format(day.getTime()), texts(movie).get(today + 4));
        assertEquals(String.valueOf(day.get(Calendar.DATE)), texts(movie).get(today + 5));

        day.set(Calendar.HOUR_OF_DAY, 9);
        day.set(Calendar.MINUTE, 5);
        // A showtime at 9:05 is labelled with zero-padded hours and minutes.
        assertEquals("09:05", new ShowtimeViewModel(new Showtime(day.getTime(), "202", "Lichtspiele Neubau", "101")).getLabel());
    }

    @Test
    public void reviewsShowOnlyWhileTheRemoteConfigSaysSo() {
        View shown = open("cinema://movie/101", MovieOverviewFragment.class, MOVIE);
        until(() -> texts(shown).contains("Kritiken"));
        // The Firebase instance is shared across tests, so the finally block restores the default
        // to true.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("show_movie_reviews", false));
        try {
            View hidden = open("cinema://movie/102", MovieOverviewFragment.class, "Nachtzug nach Triest");
            // Waiting for a later section proves the screen has loaded before asserting that
            // Kritiken is absent.
            until(() -> texts(hidden).contains("Ähnliche Filme"));
            assertFalse(texts(hidden).contains("Kritiken"));
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("show_movie_reviews", true));
        }
    }

    /** Where the local server serves the data's pictures and videos. */
    private String host() {
        return "http://127.0.0.1:" + local.server.port() + "/";
    }

    /** Starts the app with a deep link, onboarding done, and waits for the screen it opens. */
    private View open(String link, Class<? extends Fragment> screen, String title) {
        // commit writes the flag synchronously, before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("has_completed_onboarding", true).commit();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return shown(screen, title);
    }

    /** Waits until the screen shown is of the given kind with the given first text. */
    private View shown(Class<? extends Fragment> screen, String title) {
        until(() -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.root);
            // The title must be the first text of the screen; a null title skips that check.
            return screen.isInstance(shown) && shown.getView() != null && (title == null || texts(shown.getView()).indexOf(title) == 0);
        });
        return activity.getSupportFragmentManager().findFragmentById(R.id.root).getView();
    }

    private void back(String title) {
        activity.onBackPressed();
        // Any fragment class is accepted; only the title identifies the screen returned to.
        shown(Fragment.class, title);
    }

    private String startedView() {
        // Runs pending main-looper work so the tap's intent has been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private Set<String> favourites(String kind) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getStringSet(kind, Collections.emptySet());
    }

    /** The address Glide was asked to show in the view. */
    private static String imageUrl(View view) {
        // Waits for Glide to attach a request to the view; the request's model field holds what
        // was asked for, here a URL.
        until(() -> new DrawableImageViewTarget((ImageView) view).getRequest() != null);
        Object request = new DrawableImageViewTarget((ImageView) view).getRequest();
        return String.valueOf((Object) org.robolectric.util.ReflectionHelpers.getField(request, "model"));
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    private static void until(BooleanSupplier condition) {
        // Checks every 10 ms and fails from the assert inside. A final idle runs work that was
        // still queued when the condition came true.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); LockSupport.parkNanos(10_000_000)) {
            assertTrue("not within 10 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the box with the text is ticked: a favourite shows as one when opened again. */
    private static void ticked(View screen, String box) {
        until(() -> ((CompoundButton) withText(screen, box)).isChecked());
    }

    /** Taps the view with the text, or the row it is in. */
    private static void click(View root, String text) {
        View view = withText(root, text);
        // Climbs to the nearest clickable ancestor, so a label inside a row taps the row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row at the position, scrolled to. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The holder appears only after the scroll is laid out, so it is waited for.
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view that follows the one with the text. */
    private static View after(View root, String text) {
        View label = withText(root, text);
        ViewGroup parent = (ViewGroup) label.getParent();
        // Returns the next sibling in the same parent, so the label must not be its parent's last
        // child.
        return parent.getChildAt(parent.indexOfChild(label) + 1);
    }

    private static View withText(View root, String text) {
        // Matches the whole text exactly, not a part of it.
        View view = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        assertNotNull(text, view);
        return view;
    }

    /** The first shown view under this one that is wanted, depth first. */
    private static View find(View view, Predicate<View> wanted) {
        // A view that is not VISIBLE is neither returned nor searched into; a wanted visible view
        // is returned without looking at its children.
        if (view.getVisibility() != View.VISIBLE || wanted.test(view)) {
            return view.getVisibility() == View.VISIBLE ? view : null;
        }
        View found = null;
        // Stops at the first child subtree that yields a match.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), wanted);
        }
        return found;
    }

    /** The texts shown under a view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // The predicate records each non-empty text and then returns false, because add returns
        // true. So find never stops, and it walks every visible view in depth-first order.
        find(view, v -> v instanceof TextView && ((TextView) v).getText().length() > 0 && !texts.add(((TextView) v).getText().toString()));
        return texts;
    }
}
