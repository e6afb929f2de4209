package de.welsabex.cinema.pages.di;

import de.welsabex.cinema.pages.PagerFragment;

/**
 * Dagger component to inject dependencies into the PagerFragment
 */
public interface PagesComponent {

    /**
     * Fills the fields of the given PagerFragment. Implemented by DaggerPagesComponent.
     */
    void inject(PagerFragment fragment);

}
