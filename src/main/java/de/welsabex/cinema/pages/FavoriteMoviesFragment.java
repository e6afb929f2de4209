/*
 * Onboarding page for favourite movies that inflates FavouriteMoviesFragmentBinding and, in
 * onCreate, has the app component inject it. That injection fills both the base-class view model
 * and the presenter field from the same provider. The page starts no work of its own.
 */
package de.welsabex.cinema.pages;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.binding.FavouriteMoviesFragmentBinding;
import de.welsabex.cinema.ui.BaseFragment;
import de.welsabex.cinema.onboarding.viewmodel.MovieOnboardingViewModel;

/**
 * Page at position 0 of PagerAdapter. It only sets up its binding and runs injection.
 */
public class FavoriteMoviesFragment extends BaseFragment<MovieOnboardingViewModel, FavouriteMoviesFragmentBinding> {

    /**
     * Package-private so that FavoriteMoviesFragment_MembersInjector can assign it directly.
     */
    MovieOnboardingViewModel presenter;

    @Override
    protected FavouriteMoviesFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Delegates to inflateBinding, so a subclass can swap the layout by overriding that one
        // hook.
        return inflateBinding(inflater, container);
    }

    public static FavoriteMoviesFragment newInstance() {
        return new FavoriteMoviesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injected fields hold null until this line has run.
        MainActivity.getAppComponent().inject(this);

    }

    protected FavouriteMoviesFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // With false the view is not attached to container; container only supplies layout
        // parameters.
        return FavouriteMoviesFragmentBinding.inflate(inflater, container, false);
    }


}
