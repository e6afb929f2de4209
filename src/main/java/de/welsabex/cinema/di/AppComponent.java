package de.welsabex.cinema.di;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.gcm.InstanceIdService;
import de.welsabex.cinema.actor.ActorFragment;
import de.welsabex.cinema.screens.detail.DetailFragment;
import de.welsabex.cinema.ui.filter.FilterFragment;
import de.welsabex.cinema.ui.filterscreen.FilterScreen;
import de.welsabex.cinema.ui.home.HomeFragment;
import de.welsabex.cinema.ui.info.InfoFragment;
import de.welsabex.cinema.ui.onboarding.FavouriteMoviesFragment;
import de.welsabex.cinema.ui.onboarding.OnboardingFragment;
import de.welsabex.cinema.overview.ui.MovieOverviewFragment;
import de.welsabex.cinema.showtimes.ui.MovieShowtimesFragment;
import de.welsabex.cinema.pages.ShowtimesFragment;
import de.welsabex.cinema.photo.PhotoFragment;
import de.welsabex.cinema.search.SearchFragment;
import de.welsabex.cinema.ui.settings.SettingsFragment;
import de.welsabex.cinema.showtimes.DayShowtimesFragment;
import de.welsabex.cinema.showtimes.ShowtimesPagerFragment;

/**
 * Lists every class that can be injected by this component, so a new screen needs its own inject
 * method here. Overloads are chosen by the argument's static type, so pass the concrete class.
 */
public interface AppComponent {

    c.a.a.f getDispatcher();

    void inject(MainActivity activity);

    void inject(InstanceIdService instanceIdService);

    void inject(ActorFragment fragment);

    void inject(DetailFragment detailFragment);

    void inject(FilterFragment filterFragment);

    void inject(HomeFragment homeFragment);

    void inject(ShowtimesPagerFragment fragment);

    void inject(DayShowtimesFragment dayShowtimesFragment);

    void inject(InfoFragment fragment);

    void inject(MovieOverviewFragment movieOverviewFragment);

    void inject(OnboardingFragment fragment);

    void inject(FavouriteMoviesFragment fragment);

    void inject(PhotoFragment photoFragment);

    void inject(SearchFragment searchFragment);

    void inject(SettingsFragment settingsFragment);

    void inject(ShowtimesFragment showtimesFragment);

    void inject(MovieShowtimesFragment movieShowtimesFragment);

    void inject(FilterScreen filterScreen);
}
