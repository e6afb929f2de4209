/*
 * Shows the favourite cinemas page and refreshes its view model the first time the page becomes
 * visible to the user. setUserVisibleHint pushes every hint into visibleSubject. The chain that
 * onCreate subscribes keeps only true values, takes the first one and calls onVisible. After that
 * first true value the chain completes, so later hints cause no further refresh. onDestroy ends
 * the chain if onCreate created it.
 */
package de.welsabex.cinema.pages;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.binding.FavouriteCinemasFragmentBinding;
import de.welsabex.cinema.ui.BaseFragment;
import de.welsabex.cinema.onboarding.viewmodel.FavoriteCinemasViewModel;

import rx.Subscription;

/**
 * Page at position 1 of PagerAdapter. Each value pushed into visibleSubject through setUserVisibleHint can lead to
 * a refresh of the view model.
 */
public class FavoriteCinemasFragment extends BaseFragment<FavoriteCinemasViewModel, FavouriteCinemasFragmentBinding> {

    /**
     * Fed by setUserVisibleHint and read by the chain built in onCreate. It is created with the field, so it
     * exists before either method runs.
     */
    private rx.subjects.PublishSubject<Boolean> visibleSubject = rx.subjects.PublishSubject.create();
    /**
     * Kept so that onDestroy can end the chain started in onCreate. It stays null if onCreate never
     * ran.
     */
    private Subscription subscription;

    @Override
    protected FavouriteCinemasFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Goes through inflateBinding, so a subclass that overrides that hook changes the layout
        // used here as well.
        return inflateBinding(inflater, container);
    }

    public static FavoriteCinemasFragment newInstance() {
        return new FavoriteCinemasFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate and before the chain is built, so getViewModel in
        // onVisible can reach the view model set by FavoriteCinemasFragment_MembersInjector.
        MainActivity.getAppComponent().inject(this);

        // Forward changes of the visibility hint to onVisible
        subscription =
                visibleSubject
                        .filter(visible -> visible)
                        .first()
                        .doOnNext(this::onVisible)
                        .subscribe();
    }

    /**
     * Every value that reaches this method causes one refresh of the view model.
     */
    private void onVisible(Boolean visible) {
        // The argument is ignored; the filter in onCreate lets only true through.
        getViewModel().refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // subscription is only assigned in onCreate, so this check covers onDestroy running without it.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    protected FavouriteCinemasFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // Passing false means the container only supplies layout parameters and the view is not
        // attached to it here.
        return FavouriteCinemasFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A PublishSubject does not replay, so a hint sent before onCreate has subscribed reaches
        // nothing.
        super.setUserVisibleHint(isVisibleToUser);


        // Runs after super.setUserVisibleHint, so the base class handles the hint before onVisible can be reached.
        visibleSubject.onNext(isVisibleToUser);
    }
}
