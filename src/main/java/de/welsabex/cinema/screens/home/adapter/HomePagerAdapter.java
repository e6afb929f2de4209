/*
 * Feeds the home screen's ViewPager with two pages. Position 0 is the movies tab and every other
 * position is the cinemas tab, both for content and for titles.
 */
package de.welsabex.cinema.screens.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import de.welsabex.cinema.screens.nearby.MovieDaysFragment;
import de.welsabex.cinema.screens.nearby.NearbyCinemasFragment;

import film.at.em.R;

/**
 * The two tabs of the home screen: movies first, then cinemas.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept only to resolve the tab titles from string resources.
     */
    private Context context;

    public HomePagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made on each call, and FragmentPagerAdapter only asks when it holds
        // none for that position.
        return position == 0 ? new MovieDaysFragment() : new NearbyCinemasFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.home_tab_movies : R.string.home_tab_cinemas);
    }

    @Override
    public int getCount() {
        // Fixes the positions to 0 and 1, so the fallback branches above only ever serve position
        // 1.
        return 2;
    }
}
