package de.welsabex.cinema.pages.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import de.welsabex.cinema.pages.FavoriteMoviesFragment;
import de.welsabex.cinema.pages.FavoriteCinemasFragment;

/**
 * Pager adapter with the info and the showtimes page.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    /**
     * Create a new PagerAdapter
     *
     * @param fm FragmentManager to use
     */
    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Position 0 is the info page and position 1 the showtimes page. Any other position returns
     * null, so positions must stay below the count from b().
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return FavoriteMoviesFragment.newInstance();
            case 1:
                return FavoriteCinemasFragment.newInstance();
        }

        return null;
    }

    @Override
    public int getCount() {
        // Must match the cases in a(int). Adding a page needs a change in both.
        return 2;
    }
}
