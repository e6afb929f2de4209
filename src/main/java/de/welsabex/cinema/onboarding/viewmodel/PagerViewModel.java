package de.welsabex.cinema.onboarding.viewmodel;

import android.databinding.BaseObservable;
import android.support.v4.view.q;

/**
 * ViewModel holding the pager.
 */
public class PagerViewModel extends BaseObservable {
    private q pager;

    /**
     * Keeps the given pager reference as it is. getPager returns the same object, or null if null
     * was passed.
     */
    public PagerViewModel(q pager) {
        this.pager = pager;
    }

    /**
     * Gets the pager.
     * @return The pager itself.
     */
    public q getPager() {
        return pager;
    }

}
