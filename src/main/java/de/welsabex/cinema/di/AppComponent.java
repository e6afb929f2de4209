/*
 * Lists what the dependency graph can fill: the main activity, an instance-id service and a set of
 * fragments each get an inject overload, and getRouter exposes the navigation Router directly. The
 * overload is chosen by the argument's static type. An object passed as a listed type therefore
 * gets only that type's injected members.
 */
package de.welsabex.cinema.di;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.gcm.InstanceIdService;
import de.welsabex.cinema.actor.ActorFragment;
import de.welsabex.cinema.screens.detail.DetailFragment;
import de.welsabex.cinema.screens.nearby.MovieDaysFragment;
import de.welsabex.cinema.screens.nearby.NearbyCinemasFragment;
import de.welsabex.cinema.ui.home.HomeFragment;
import de.welsabex.cinema.screens.info.InfoFragment;
import de.welsabex.cinema.screens.error.ErrorFragment;
import de.welsabex.cinema.overview.ui.MovieOverviewFragment;
import de.welsabex.cinema.showtimes.ui.MovieShowtimesFragment;
import de.welsabex.cinema.pages.FavoriteMoviesFragment;
import de.welsabex.cinema.pages.FavoriteCinemasFragment;
import de.welsabex.cinema.photo.PhotoFragment;
import de.welsabex.cinema.search.SearchFragment;
import de.welsabex.cinema.screens.settings.SettingsFragment;
import de.welsabex.cinema.showtimes.DayShowtimesFragment;
import de.welsabex.cinema.showtimes.ShowtimesPagerFragment;
import de.welsabex.cinema.screens.splash.SplashFragment;

public interface AppComponent {

    /**
     * Gives code outside the injected classes the same Router binding that the graph supplies to
     * its injection targets.
     */
    ru.terrakok.cicerone.Router getRouter();

    /**
     * Fills the activity's injected members from the graph. It has to run before those members are
     * used.
     */
    void inject(MainActivity activity);

    void inject(InstanceIdService instanceIdService);

    void inject(ActorFragment fragment);

    void inject(DetailFragment detailFragment);

    void inject(MovieDaysFragment movieDaysFragment);

    void inject(HomeFragment homeFragment);

    void inject(ShowtimesPagerFragment fragment);

    void inject(DayShowtimesFragment dayShowtimesFragment);

    void inject(InfoFragment fragment);

    void inject(MovieOverviewFragment movieOverviewFragment);

    void inject(ErrorFragment fragment);

    void inject(FavoriteMoviesFragment fragment);

    void inject(PhotoFragment photoFragment);

    void inject(SearchFragment searchFragment);

    void inject(SettingsFragment settingsFragment);

    void inject(FavoriteCinemasFragment favoriteCinemasFragment);

    void inject(MovieShowtimesFragment movieShowtimesFragment);

    void inject(NearbyCinemasFragment nearbyCinemasFragment);

    void inject(SplashFragment splashFragment);
}
