package de.welsabex.cinema.pages.di;

import de.welsabex.cinema.pages.PagerFragment;
import de.welsabex.cinema.pages.adapter.PagerAdapter;
import de.welsabex.cinema.onboarding.viewmodel.PagerViewModel;

/**
 * Pages module for dependency injection with dagger.
 */
public class PagesModule {

    /**
     * Kept so that the fragment manager is read from this fragment when it is requested, not when
     * the module is created.
     */
    private PagerFragment fragment;

    /**
     * Create a new instance of the pager module
     *
     * @param fragment the fragment to inject dependencies into.
     */
    public PagesModule(PagerFragment fragment) {
        this.fragment = fragment;
    }

    android.support.v4.app.FragmentManager provideFragmentManager() {
        return fragment.getChildFragmentManager();
    }

    /**
     * Each call creates a new adapter for the given manager.
     */
    PagerAdapter provideFragmentAdapter(android.support.v4.app.FragmentManager fm) {
        return new PagerAdapter(fm);
    }

    /**
     * The view model wraps the adapter, so it works with the adapter's fragment manager.
     */
    PagerViewModel providePagerPresenter(PagerAdapter adapter) {
        return new PagerViewModel(adapter);
    }
}
