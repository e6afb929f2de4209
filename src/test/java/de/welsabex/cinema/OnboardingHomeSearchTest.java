/*
 * Drives MainActivity through onboarding, the home screen's two tabs, the rating dialog and
 * search, against LocalServer's stub responses. Each test starts or restarts the activity with
 * Robolectric, then acts on views: it clicks rows and checkboxes, sets query text and fires the
 * refresh listener. It then polls with until() while the main looper runs, because most results
 * arrive asynchronously. Results are checked in the view tree, through the binding's view model
 * read by reflection, in the repository and in the default SharedPreferences. The
 * FirebaseRemoteConfig singleton is shared, so the test that changes its minimum counts puts the
 * usual ones back.
 */
package de.welsabex.cinema;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static de.welsabex.cinema.LocalServer.await;
import static de.welsabex.cinema.LocalServer.settle;

import android.content.*;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.*;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.*;
import android.widget.*;

import com.arlib.floatingsearchview.util.view.MenuView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.welsabex.cinema.binding.*;
import de.welsabex.cinema.moviedetail.*;
import de.welsabex.cinema.onboarding.viewmodel.*;
import de.welsabex.cinema.overview.ui.MovieOverviewFragment;
import de.welsabex.cinema.pages.PagerFragment;
import de.welsabex.cinema.screens.detail.DetailFragment;
import de.welsabex.cinema.screens.nearby.*;
import de.welsabex.cinema.screens.settings.SettingsFragment;
import de.welsabex.cinema.search.SearchFragment;
import de.welsabex.cinema.ui.home.HomeFragment;

import film.at.em.R;

import java.util.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

/** Jobs 2-6 and 12 run from MainActivity: onboarding, the home screen's tabs and rating dialog, search. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingHomeSearchTest {
    /**
     * A new LocalServer per test, started before the activity is built, so the first network calls
     * already go to the stubs.
     */
    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void onboardingMoviesFillTheGridLoadMoreOnScrollAndSaveTheCheckedOnes() {
        MainActivity activity = start().get();
        PagerFragment pager = settle(activity, PagerFragment.class);
        FavouriteMoviesFragmentBinding page = page(pager, 0);
        // At least 10 rows means the first page has loaded. The exact count is only asserted after
        // scrolling loads more.
        until(() -> count(page.list) >= 10);
        assertEquals("Bitte wähle noch 3 Filme aus", page.actionButton.getText().toString());
        assertFalse(page.actionButton.isEnabled());
        page.list.scrollBy(0, 5000);
        // 15 rows with 15 distinct titles shows the next page was appended without repeating any
        // movie from the first.
        until(() -> count(page.list) == 15 && titles(page) == 15);
        for (int i = 0; i < 3; i++) {
            // Three checks reach the minimum of 3 movies, the value the other tests use, so the
            // button turns to "Weiter" and becomes enabled.
            check(row(page.list, i));
        }
        assertEquals("Weiter", page.actionButton.getText().toString());
        assertTrue(page.actionButton.isEnabled());
        // Saving the favourite goes through the repository asynchronously, hence the poll instead
        // of a single check.
        until(() -> await(activity.cinemaRepository.getFavoriteMovies()).size() == 3);
        assertEquals(3, prefs().getStringSet("favorite_movies", null).size());
        page.actionButton.performClick();
        until(() -> pagerOf(pager).getCurrentItem() == 1);
    }

    @Test
    public void onboardingCinemasFindACityListItsCinemasSaveTheCheckedAndFinish() {
        ActivityController<MainActivity> first = start();
        FavouriteCinemasFragmentBinding page = cinemasPage(settle(first.get(), PagerFragment.class));
        // 8 is the number of cinemas the stubs list for the first page of this screen.
        until(() -> count(page.list) == 8);
        RecyclerView suggestions = typeCity(page, "Gra");
        until(() -> count(suggestions) == 1);
        assertEquals("Graz, Österreich", texts(row(suggestions, 0)));
        pick(suggestions);
        // Picking the suggestion reloads the list with Graz cinemas; rows 0 and 2 both show a Graz
        // address.
        until(() -> texts(row(page.list, 0)).contains("8010 Graz") && texts(row(page.list, 2)).contains("Graz"));
        page.list.scrollBy(0, 5000);
        // Gives a further page load triggered by the scroll time to arrive before the distinct ids
        // are counted.
        idle(500);
        // cinemaIds counts distinct ids, so 8 with no more rows allowed means no extra page came
        // and none was added twice.
        assertEquals("no page beyond the 8 cinemas, none twice", 8, cinemaIds(page));

        // With no cinema checked yet, the default minimum of 1 cinema is still missing.
        assertEquals("Bitte wähle noch 1 Kinos aus", page.actionButton.getText().toString());
        check(row(page.list, 0));
        until(() -> await(first.get().cinemaRepository.getFavoriteCinemas()).size() == 1);
        assertEquals(1, prefs().getStringSet("favorite_cinemas", null).size());
        page.actionButton.performClick();
        settle(first.get(), HomeFragment.class);
        // The first activity is destroyed and a new one is built, so the home screen must come
        // from the saved onboarding state and not from in-memory state.
        first.pause().stop().destroy();
        settle(start().get(), HomeFragment.class);
    }

    @Test
    public void homeMoviesTabListsTheFavouriteCinemasMoviesFavouritesFirstRefreshesToTheCitysAndOpensOne() {
        // Cinema 201 and movie 106 are saved as favourites before the restart, so home opens with
        // them.
        MainActivity activity = home("201", "106");
        RecyclerView list = list(activity, MovieDaysFragment.class);
        until(() -> count(list) == 4);
        // The favourite movie is expected as the first row, ahead of the other movie of that
        // cinema.
        assertEquals("Kommissar Huber und der stille Tod", texts(row(list, 0)));
        assertEquals("Sternenstaub", texts(row(list, 1)));
        // without a favourite cinema a pull to refresh lists the city's (Robolectric's Geocoder names none: all)
        await(activity.cinemaRepository.setCinemaFavorite("201", false));
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        pull(refresh);
        // With no favourite cinema left, the refreshed list holds the city's movies, which are
        // more than the 4 of cinema 201.
        until(() -> count(list) > 4 && !refresh.isRefreshing());
        // Keeps the city's count, so the double pull below can be checked against it.
        int city = count(list);
        pull(refresh);
        pull(refresh); // again while the first loads: its movies are not listed twice
        until(() -> count(list) > 0 && !refresh.isRefreshing());
        idle(500);
        // The half second lets any late result of the overlapping refresh arrive; the count must
        // still match one load.
        assertEquals(city, count(list));
        // Each row holds its own RecyclerView; rebinding must not add a second decoration. The
        // outer list itself is excluded from the check.
        assertTrue("rows bound again keep one divider", all(list, RecyclerView.class).stream()
                .allMatch(times -> times == list || times.getItemDecorationCount() == 1));
        assertEquals("Kommissar Huber und der stille Tod", texts(row(list, 0)));
        row(list, 0).performClick();
        settle(activity, MovieOverviewFragment.class);
        activity.onBackPressed();
        settle(activity, HomeFragment.class);
        RecyclerView again = list(activity, MovieDaysFragment.class);
        // After going back, the tab fragment's list is looked up again because its view is new,
        // and it must show rows once more.
        until(() -> again.isShown() && count(again) > 4 && again.getChildCount() > 0);
    }

    @Test
    public void homeCinemasTabListsFavouriteAndNearbyCinemasTogglesAndOpensOne() {
        // Cinema 202 is the only favourite, and tab 1 holds the cinemas list.
        MainActivity activity = home("202", null);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView list = list(activity, NearbyCinemasFragment.class);
        until(() -> count(list) == 8);
        assertTrue(texts(row(list, 0)).startsWith("Lichtspiele Neubau"));
        // The favourite cinema sorts first and shows up checked.
        assertTrue(find(row(list, 0), CheckBox.class).isChecked());
        assertTrue(texts(row(list, 1)).startsWith("Kino am Ring"));
        // Checking the second row adds cinema 201, which gives two favourites in the repository
        // and 201 in the saved set.
        check(row(list, 1));
        until(() -> await(activity.cinemaRepository.getFavoriteCinemas()).size() == 2);
        assertTrue(prefs().getStringSet("favorite_cinemas", null).contains("201"));
        row(list, 1).performClick();
        settle(activity, DetailFragment.class);
        activity.onBackPressed();
        settle(activity, HomeFragment.class);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView again = list(activity, NearbyCinemasFragment.class);
        until(() -> again.isShown() && count(again) == 8 && again.getChildCount() > 0);
    }

    @Test
    public void ratingDialogComesOnceOnTheThirdStartWithTheRemoteConfigTextsAndYesOpensTheStore() {
        // Marks onboarding done so every start goes straight to home, where the rating dialog
        // lives.
        prefs().edit().putBoolean("has_completed_onboarding", true).commit();
        // Launches one and two each settle on home and must show no dialog; each is destroyed
        // before the next start.
        for (int launch = 1; launch < 3; launch++) {
            ActivityController<MainActivity> earlier = start();
            assertNull(ratingDialog(earlier.get()));
            earlier.pause().stop().destroy();
        }
        ActivityController<MainActivity> third = start();
        // On the third start the dialog can appear a little after home, so it is polled for.
        until(() -> ratingDialog(third.get()) != null);
        AlertDialog dialog = (AlertDialog) ratingDialog(third.get()).getDialog();
        View window = dialog.getWindow().getDecorView();
        // The six texts set as remote-config defaults must all show up in the dialog's window.
        for (String text : new String[]{"Gefällt dir die App?", "Wir freuen uns über deine Bewertung.",
                "Sie hilft anderen Kinofans.", "Danke!", "Bewerten", "Später"}) {
            assertTrue(text, texts(window).contains(text));
        }
        // The view holding "Danke!" is treated as the custom content, and it must hold two images,
        // banner and face.
        View content = (View) all(window, TextView.class).stream()
                .filter(text -> "Danke!".contentEquals(text.getText())).findFirst().get().getParent();
        assertEquals("banner and face", 2, all(content, ImageView.class).size());
        // The positive button must close the dialog and start the store intent collected below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        assertFalse(dialog.isShowing());
        List<Uri> started = new ArrayList<>();
        // Drains every intent the activity started, because the store page is not the only one.
        for (Intent intent; (intent = shadowOf(third.get()).getNextStartedActivity()) != null; ) {
            started.add(intent.getData()); // besides the store page: the location permission request
        }
        // The store URI carries the app's package name.
        assertTrue(started.contains(Uri.parse("market://details?id=film.at.em")));
        third.pause().stop().destroy();
        // A fourth start shows no dialog, so the offer is shown only once.
        assertNull("offered once", ratingDialog(start().get()));
    }

    @Test
    public void searchShowsFeaturedMoviesThenMoviesCinemasActorsOrNoResultRefreshesTogglesAndOpens() {
        // Cinema 201 as favourite with no favourite movie; search then starts from home.
        MainActivity activity = home("201", null);
        find(root(activity).getView(), FloatingActionButton.class).performClick();
        RecyclerView list = find(settle(activity, SearchFragment.class).getView(), RecyclerView.class);
        // The list's first sibling is the no-result view; it must be hidden while results are
        // shown.
        View noResult = ((ViewGroup) list.getParent()).getChildAt(0);
        // 10 featured movies are listed before any query is typed.
        until(() -> count(list) == 10 && noResult.getVisibility() == View.GONE);
        SearchView query = find(root(activity).getView(), SearchView.class);
        // A query is applied without submitting; results are labelled "name | kind", here the
        // cinema "Kino am Ring".
        query.setQuery("Wien", false);
        until(() -> count(list) == 3 && texts(list).contains("Kino am Ring | Kino"));
        query.setQuery("Anna", false);
        until(() -> count(list) == 1 && texts(list).contains("Anna Leitner | Schauspieler"));
        // This query is submitted (true) and must give the single movie result.
        query.setQuery("Stern", true);
        until(() -> count(list) == 1 && texts(list).contains("Sternenstaub | Film"));
        pull(find(root(activity).getView(), SwipeRefreshLayout.class));
        // Firing the refresh listener reloads the same single result.
        until(() -> count(list) == 1 && texts(list).contains("Sternenstaub"));
        check(row(list, 0));
        until(() -> await(activity.cinemaRepository.getFavoriteMovies()).size() == 1);
        // The checked result is stored under id 103 in the saved favourite movies.
        assertTrue(prefs().getStringSet("favorite_movies", null).contains("103"));
        row(list, 0).performClick();
        settle(activity, MovieOverviewFragment.class);

        activity.onBackPressed();
        SearchView again = find(settle(activity, SearchFragment.class).getView(), SearchView.class);
        // A query with no match shows the no-result view; the view is looked up again because the
        // search screen was rebuilt after going back.
        again.setQuery("xyzzy", false);
        View none = ((ViewGroup) find(root(activity).getView(), RecyclerView.class).getParent()).getChildAt(0);
        until(() -> none.getVisibility() == View.VISIBLE);
        ((ViewGroup) again.getParent()).getChildAt(1).performClick();
        settle(activity, SettingsFragment.class);
    }

    @Test
    public void minimumCountsComeFromRemoteConfigAndFollowUnchecking() {
        // Lowers both minimums to 2 before the activity starts, so the onboarding screens read the
        // changed values.
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of("min_selected_movies", 2, "min_selected_cinemas", 2));
        try {
            PagerFragment pager = settle(start().get(), PagerFragment.class);
            FavouriteMoviesFragmentBinding movies = page(pager, 0);
            until(() -> count(movies.list) >= 10);
            check(row(movies.list, 0));
            check(row(movies.list, 1));
            assertEquals("Weiter", movies.actionButton.getText().toString());
            // A second click unchecks row 1, leaving one of two, so the button goes back to "noch
            // 1" and is disabled.
            check(row(movies.list, 1));
            assertEquals("Bitte wähle noch 1 Filme aus", movies.actionButton.getText().toString());
            assertFalse(movies.actionButton.isEnabled());
            FavouriteCinemasFragmentBinding cinemas = cinemasPage(pager);
            until(() -> count(cinemas.list) == 8);
            // The cinemas page uses its own minimum, 2, with none checked yet.
            assertEquals("Bitte wähle noch 2 Kinos aus", cinemas.actionButton.getText().toString());
        } finally {
            // The remote-config instance is shared across tests, so the usual minimums of 3 movies
            // and 1 cinema are restored even if an assertion failed.
            FirebaseRemoteConfig.getInstance().setDefaults(Map.of("min_selected_movies", 3, "min_selected_cinemas", 1));
        }
    }

    @Test
    public void onboardingCinemasAreNearestFirstFromMyLocationAndAnUnknownCityEmptiesTheList() {
        PagerFragment pager = settle(start().get(), PagerFragment.class);
        FavouriteCinemasFragmentBinding page = cinemasPage(pager);
        until(() -> count(page.list) == 8); // the device's cinemas first, as a user sees them
        typeCity(page, "Linz");
        // Sending Enter submits the typed city instead of picking a suggestion.
        find(page.searchView, EditText.class).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        until(() -> texts(row(page.list, 0)).startsWith("Hauptplatz Kino"));
        idle(300);
        // After the extra idle the count must still be 8, so the city's cinemas did not arrive
        // twice.
        assertEquals("the city's own cinemas once", 8, count(page.list));
        ((ViewGroup) find(page.searchView, MenuView.class)).getChildAt(0).performClick(); // my location
        until(() -> count(page.list) == 8 && texts(row(page.list, 0)).startsWith("Kino am Ring"));
        float nearest = 0; // from Wien, where the local server's geolocation puts the device
        for (CinemaViewModel cinema : viewModel(page).favoriteCinemas) {
            float[] distance = new float[1];
            // distanceBetween writes the distance in metres into distance[0]; each cinema must be
            // no nearer than the one before it.
            android.location.Location.distanceBetween(48.2082, 16.3738, cinema.getLatitude(), cinema.getLongitude(), distance);
            assertTrue("nearest first", nearest <= distance[0]);
            nearest = distance[0];
        }

        typeCity(page, "Atlantis");
        find(page.searchView, EditText.class).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // An unknown city empties the list but still shows the content area and ends the refresh
        // spinner.
        until(() -> count(page.list) == 0 && page.contentLayout.getVisibility() == View.VISIBLE);
        assertFalse(page.refreshLayout.isRefreshing());
        // The onboarding stays on screen after the empty result.
        assertTrue(root(pager.getActivity()) instanceof PagerFragment);
        // Picking a known city afterwards fills the list again with 8 cinemas.
        pick(typeCity(page, "Gra"));
        until(() -> count(page.list) == 8);
    }

    @Test
    public void onboardingShownAgainListsEachMovieCinemaAndSuggestionOnce() {
        ActivityController<MainActivity> controller = start();
        PagerFragment first = settle(controller.get(), PagerFragment.class);
        FavouriteMoviesFragmentBinding movies = page(first, 0);
        until(() -> count(movies.list) >= 10);
        movies.list.scrollBy(0, 5000);
        until(() -> count(movies.list) == 15);
        FavouriteCinemasFragmentBinding cinemas = cinemasPage(first);
        until(() -> count(cinemas.list) == 8);
        // a link that fails to load leads to the splash, which shows the onboarding again
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cinema://movie/999")));
        // A new PagerFragment instance has to replace the first one, which proves the onboarding
        // was rebuilt.
        until(() -> root(controller.get()) instanceof PagerFragment && root(controller.get()) != first);
        PagerFragment again = (PagerFragment) root(controller.get());
        FavouriteMoviesFragmentBinding moviesAgain = page(again, 0);
        until(() -> count(moviesAgain.list) >= 10);
        FavouriteCinemasFragmentBinding cinemasAgain = cinemasPage(again);
        until(() -> count(cinemasAgain.list) == 8);
        RecyclerView suggestions = typeCity(cinemasAgain, "Gra");
        until(() -> count(suggestions) > 0);
        // Waits so that any duplicate suggestion or page from the first onboarding could still
        // show up before the counts.
        idle(500);
        assertEquals(1, count(suggestions));
        // Distinct titles equal the row count, so no movie is listed twice in the second
        // onboarding.
        assertEquals(count(moviesAgain.list), titles(moviesAgain));
        assertEquals(8, cinemaIds(cinemasAgain));
    }

    private static ActivityController<MainActivity> start() {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // on return.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Onboarding done with a favourite cinema (and movie) on the server: the next start shows home. */
    private static MainActivity home(String cinema, String movie) {
        ActivityController<MainActivity> first = start();
        // Waits for the onboarding so the activity has finished starting before the repository is
        // written.
        settle(first.get(), PagerFragment.class);
        await(first.get().cinemaRepository.setCinemaFavorite(cinema, true));
        if (movie != null) {
            await(first.get().cinemaRepository.setMovieFavorite(movie, true));
        }
        // Completing onboarding here plus the restart below makes the new activity open on home.
        await(first.get().cinemaRepository.setOnboardingCompleted(true));
        first.pause().stop().destroy();
        MainActivity activity = start().get();
        settle(activity, HomeFragment.class);
        return activity;
    }

    /** The rating dialog of the home screen, once it is shown a moment. */
    private static DialogFragment ratingDialog(MainActivity activity) {
        // Waits for home, then idles 300 ms so a dialog added after home appears can be found; the
        // result may be null.
        settle(activity, HomeFragment.class);
        idle(300);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("rating_dialog");
    }

    private static <T extends ViewDataBinding> T page(PagerFragment pager, int position) {
        // The pager adds its child fragments lazily, so the page at this position is waited for.
        until(() -> pager.getChildFragmentManager().getFragments().size() > position);
        // The binding is taken from the page fragment's root view.
        return DataBindingUtil.getBinding(pager.getChildFragmentManager().getFragments().get(position).getView());
    }

    /** Skips from the movies page to the cinemas page. */
    private static FavouriteCinemasFragmentBinding cinemasPage(PagerFragment pager) {
        ((FavouriteMoviesFragmentBinding) page(pager, 0)).secondaryAction.performClick();
        // The secondary action moves to page 1, and the binding is read only after the pager has
        // switched to it.
        until(() -> pagerOf(pager).getCurrentItem() == 1);
        return page(pager, 1);
    }

    private static ViewPager pagerOf(PagerFragment pager) {
        return ((OnboardingFragmentBinding) DataBindingUtil.getBinding(pager.getView())).pager;
    }

    private static FavoriteCinemasViewModel viewModel(FavouriteCinemasFragmentBinding page) {
        // The generated binding keeps its view model in a private field, so it is read by
        // reflection.
        return (FavoriteCinemasViewModel) field(FavouriteCinemasFragmentBinding.class, page, "mViewModel");
    }

    private static int titles(FavouriteMoviesFragmentBinding page) {
        MovieOnboardingViewModel viewModel = (MovieOnboardingViewModel) field(FavouriteMoviesFragmentBinding.class, page, "mViewModel");
        // Counts distinct titles, so duplicate entries show up as a value lower than the row
        // count.
        return viewModel.favoriteMovies.stream().map(MovieDetailViewModel::getTitle).collect(Collectors.toSet()).size();
    }

    private static int cinemaIds(FavouriteCinemasFragmentBinding page) {
        return viewModel(page).favoriteCinemas.stream().map(CinemaViewModel::getCinemaId).collect(Collectors.toSet()).size();
    }

    /** Types a city into the search; returns the list of its suggestions. */
    private static RecyclerView typeCity(FavouriteCinemasFragmentBinding page, String city) {
        // Focusing first and idling lets the search view open before text is set; the returned
        // list is the library's suggestions list.
        page.searchView.setSearchFocused(true);
        idle(100);
        find(page.searchView, EditText.class).setText(city);
        return page.searchView.findViewById(com.arlib.floatingsearchview.R.id.suggestions_list);
    }

    private static void pick(RecyclerView suggestions) {
        // Clicking needs a bound row, so at least one suggestion must have arrived.
        until(() -> count(suggestions) > 0);
        row(suggestions, 0).performClick();
    }

    /** The list of a home tab, a page of the home fragment shown. */
    private static RecyclerView list(MainActivity activity, Class<? extends Fragment> tab) {
        // Waits until a child fragment of the given tab class exists and has a view, then takes
        // the first RecyclerView in it.
        until(() -> root(activity).getChildFragmentManager().getFragments().stream().anyMatch(f -> tab.isInstance(f) && f.getView() != null));
        return find(root(activity).getChildFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get().getView(), RecyclerView.class);
    }

    private static Fragment root(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root);
    }

    /** What the pull gesture ends in: the refresh listener the binding set. */
    private static void pull(SwipeRefreshLayout layout) {
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, layout, "mListener")).onRefresh();
    }

    private static Object field(Class<?> type, Object object, String name) {
        try {
            // getDeclaredField searches only the class given, not its superclasses, so callers
            // pass the class that declares the field.
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            // Turns a missing or inaccessible field into a test failure instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    private static void check(View row) {
        // Clicks the row's first CheckBox and idles so the change reaches the view model and the
        // button text.
        find(row, CheckBox.class).performClick();
        idle(100);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the position bound, because findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(RecyclerView list) {
        // A list with no adapter yet counts as 0 rows, so polls can start before binding.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static String texts(View view) {
        // Joins the non-empty texts in depth-first order with " | ", for example "Sternenstaub |
        // Film".
        return all(view, TextView.class).stream().map(text -> text.getText().toString())
                .filter(text -> !text.isEmpty()).collect(Collectors.joining(" | "));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Returns the first match in depth-first order; with no match, get(0) throws and the test
        // fails.
        return all(view, type).get(0);
    }

    private static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The view itself comes first, before its children, which gives the pre-order that find
        // and texts rely on.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        // Views that are not groups stop the loop at once, so leaves only add themselves.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    private static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Fails with this message once 10 s have passed without the condition holding.
            assertTrue("not reached within 10 s", System.currentTimeMillis() < end);
            idle(10);
        }
    }

    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The do-while idles at least once even for 0 ms; the 5 ms park between idles lets
        // background threads post results.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(5_000_000);
        } while (System.currentTimeMillis() < end);
    }
}
