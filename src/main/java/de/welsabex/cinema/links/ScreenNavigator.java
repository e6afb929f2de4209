/*
 * Maps Cicerone screen keys to what they open. The video, navigate and dial keys become external
 * activity intents, and the other keys become fragments shown in the container passed to the
 * constructor. The base navigator calls createActivityIntent and createFragment, and both switch
 * on the same string keys that the link handlers and other callers pass to the router. Every
 * fragment navigation is reported to TrackingManager, and all fragment transitions use one fade
 * animation. The fragment manager, kept from the activity, lets the two onboarding-page keys reuse
 * a pager that is already on screen.
 */
package de.welsabex.cinema.links;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import ru.terrakok.cicerone.commands.Command;

import timber.log.Timber;

import film.at.em.R;

import de.welsabex.cinema.analytics.TrackingManager;
import de.welsabex.cinema.model.Actor;
import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.actor.ActorFragment;
import de.welsabex.cinema.screens.detail.DetailFragment;
import de.welsabex.cinema.screens.error.ErrorFragment;
import de.welsabex.cinema.ui.home.HomeFragment;
import de.welsabex.cinema.screens.info.InfoFragment;
import de.welsabex.cinema.overview.ui.MovieOverviewFragment;
import de.welsabex.cinema.pages.PagerFragment;
import de.welsabex.cinema.photo.PhotoFragment;
import de.welsabex.cinema.search.SearchFragment;
import de.welsabex.cinema.screens.settings.SettingsFragment;
import de.welsabex.cinema.showtimes.ui.MovieShowtimesFragment;
import de.welsabex.cinema.screens.splash.SplashFragment;

import java.util.Locale;

public class ScreenNavigator extends ru.terrakok.cicerone.android.SupportAppNavigator {
    /**
     * Taken from the activity at construction and used only to look up the fragment currently in
     * R.id.root.
     */
    private FragmentManager fragmentManager;

    public ScreenNavigator(FragmentActivity activity, int containerId) {
        super(activity, containerId);

        fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    protected Intent createActivityIntent(String key, Object data) {
        // Keys not listed here reach the final return and get null, so no activity intent exists
        // for them.
        switch (key) {
            case "video":
                // The string form of data is used as the URL and opened with ACTION_VIEW by
                // whichever app handles it.
                String url = data.toString();
                Intent videoIntent = new Intent(Intent.ACTION_VIEW);
                videoIntent.setData(Uri.parse(url));
                return videoIntent;
            case "navigate":
                if (data instanceof Cinema) {
                    Cinema cinema = (Cinema) data;

                    final double lat = cinema.getLatitude();
                    final double lng = cinema.getLongitude();
                    // Locale.US keeps the decimal point, since a German locale would print 52.5 as
                    // 52,500000 and corrupt the geo Uri. Example: lat 52.52, lng 13.405 and name
                    // "Kino Eins" give geo:52.520000, 13.405000?q=Kino%20Eins.
                    final String address = String.format(Locale.US, "geo:%f, %f?q=%s", lat, lng, Uri.encode(cinema.getName()));

                    // The maps opening is tracked only when a Cinema was given, just before the
                    // intent is returned.
                    TrackingManager.getInstance().trackOpenMaps(cinema);
                    return new Intent(Intent.ACTION_VIEW, Uri.parse(address));
                } else {
                    // Any other data type for this key is logged and produces no intent.
                    Timber.e("Invalid data passed! Screen key: %s, data: %s", key, data);
                    return null;
                }
            case "dial":
                // Example: data "12345" becomes tel:12345; ACTION_DIAL opens the dialer with the
                // number filled in but does not place the call.
                return new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", data.toString(), null));
        }
        return null;
    }

    @Override
    protected android.support.v4.app.Fragment createFragment(String key, Object data) {
        Timber.e("Navigating to: %s", key);
        // Tracking runs before the switch, so it also records keys that end up returning null.
        TrackingManager.getInstance().trackScreen(key);

        switch (key) {
            case "debug":
                return InfoFragment.newInstance();

            case "splash":
                return SplashFragment.newInstance();

            case "home_screen":
                return HomeFragment.newInstance();

            case "movie":
                // The movie, movie_showtimes, cinema, actor and photo keys cast data to the
                // expected type, so passing any other type throws ClassCastException here.
                return MovieOverviewFragment.newInstance((Movie) data);

            case "movie_showtimes":
                return MovieShowtimesFragment.newInstance((Movie) data);

            case "cinema":
                return DetailFragment.newInstance((Cinema) data);

            case "actor":
                return ActorFragment.newInstance((Actor) data);

            case "onboarding":
                // This key records the start of the tutorial and always opens the pager on its
                // first page.
                TrackingManager.getInstance().trackTutorialBegin();
                return PagerFragment.newInstance(0);

            case "onboarding_favorite_movies": {
                // If a PagerFragment is already in the root container, it is moved to page 0 and
                // returned as it is, so the existing pager is reused rather than rebuilt;
                // otherwise a new pager starts on page 0.
                Fragment fragment = fragmentManager.findFragmentById(R.id.root);
                if (fragment instanceof PagerFragment) {
                    ((PagerFragment) fragment).setPage(0);
                    return fragment;
                }
                return PagerFragment.newInstance(0);
            }

            case "onboarding_favorite_cinema": {
                // Same reuse as the previous key, but the pager is set to page 1.
                Fragment fragment = fragmentManager.findFragmentById(R.id.root);
                if (fragment instanceof PagerFragment) {
                    ((PagerFragment) fragment).setPage(1);
                    return fragment;
                }
                return PagerFragment.newInstance(1);
            }

            case "search":
                return SearchFragment.newInstance();

            case "photo":
                return PhotoFragment.newInstance((String) data);

            case "settings":
                return SettingsFragment.newInstance();

            case "error":
                return new ErrorFragment();
        }

        // Unknown keys return null.
        return null;
    }

    @Override
    protected void setupFragmentTransactionAnimation(Command command, Fragment currentFragment, Fragment nextFragment, FragmentTransaction fragmentTransaction) {
        // The same fade pair is used for enter, exit, pop-enter and pop-exit, whatever the command
        // or the fragments are.
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
    }
}
