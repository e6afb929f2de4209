/*
 * Covers the two start paths. A first run must register, leaving a token in the default
 * preferences, and land on the first page of the onboarding pager. A later run, after onboarding
 * is marked complete, must land on the home screen. The second test writes the onboarding flag
 * through a first activity's repository, then destroys that activity before starting a new one.
 */
package de.welsabex.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static de.welsabex.cinema.LocalServer.settle;

import android.preference.PreferenceManager;

import de.welsabex.cinema.binding.OnboardingFragmentBinding;
import de.welsabex.cinema.pages.PagerFragment;
import de.welsabex.cinema.ui.home.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app starts in MainActivity, registers with the API and leads from the splash on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void aFirstRunRegistersAndShowsOnboardingsFirstPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        PagerFragment onboarding = settle(activity, PagerFragment.class);
        String token = PreferenceManager.getDefaultSharedPreferences(activity).getString("token", null);
        // The token is read with a null default, so this fails if registration never stored one.
        assertNotNull("registered with the API", token);
        OnboardingFragmentBinding binding = android.databinding.DataBindingUtil.getBinding(onboarding.getView());
        assertEquals(0, binding.pager.getCurrentItem());
        // The pager has more than one page, so being on page 0 means being on the first of
        // several.
        assertTrue(binding.pager.getAdapter().getCount() > 1);
    }

    @Test
    public void aRunAfterOnboardingShowsTheHomeScreen() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        settle(first.get(), PagerFragment.class);
        // The write is awaited so that the flag is stored before the next activity starts and
        // reads it.
        LocalServer.await(first.get().cinemaRepository.setOnboardingCompleted(true));
        first.pause().stop().destroy();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The second activity starts from the state the first one left in the shared preferences,
        // not from the splash of a first run.
        settle(activity, HomeFragment.class);
    }
}
