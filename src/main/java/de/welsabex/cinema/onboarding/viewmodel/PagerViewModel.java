package de.welsabex.cinema.onboarding.viewmodel;

import android.databinding.BaseObservable;
import android.support.v4.view.PagerAdapter;

/**
 * ViewModel holding the pager.
 */
public class PagerViewModel extends BaseObservable {
    private PagerAdapter pager;

    /**
     * Keeps the given pager reference as it is. getPager returns the same object, or null if null
     * was passed.
     */
    public PagerViewModel(PagerAdapter pager) {
        this.pager = pager;
    }

    /**
     * Gets the pager.
     * @return The pager itself.
     */
    public PagerAdapter getPager() {
        return pager;
    }

}
