/*
 * Hosts a pager whose view model is injected per fragment instance. onCreate builds a pages
 * component around this fragment and injects the presenter. onCreateView then binds that presenter
 * to the inflated layout and applies the start page taken from the arguments.
 */
package de.welsabex.cinema.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.binding.OnboardingFragmentBinding;
import de.welsabex.cinema.pages.di.DaggerPagesComponent;
import de.welsabex.cinema.pages.di.PagesComponent;
import de.welsabex.cinema.pages.di.PagesModule;
import de.welsabex.cinema.onboarding.viewmodel.PagerViewModel;

/**
 * Fragment containing a ViewPager.
 */
public class PagerFragment extends Fragment {
    PagerViewModel presenter;

    private OnboardingFragmentBinding binding;

    /**
     * The start page goes into the arguments under the "page" key, so a re-created fragment
     * restores it along with its other arguments.
     */
    public static PagerFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        PagerFragment fragment = new PagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new component is built for each fragment, and onCreate runs before onCreateView, so
        // presenter is already set when it is bound below.
        PagesComponent build = DaggerPagesComponent.build().pagesModule(new PagesModule(PagerFragment.this)).appComponent(MainActivity.getAppComponent()).build();
        build.inject(PagerFragment.this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = OnboardingFragmentBinding.inflate(inflater, container, false);

        binding.setViewModel(presenter);

        // If the "page" key is missing, the pager starts on page 0.
        int page = getArguments().getInt("page", 0);

        // post defers setCurrentItem to the pager's message queue, so it runs after the view
        // returned here has been attached.
        binding.pager.post(() -> showPage(page));

        return binding.getRoot();
    }

    private void showPage(int page) {
        binding.pager.setCurrentItem(page);
    }

    public void setPage(int i) {
        // Before onCreateView has run, binding is null and the call does nothing; the page is not
        // remembered for later.
        if (binding != null) {
            binding.pager.setCurrentItem(i);
        }
    }
}
