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

import rx.l;

/**
 * Page at position 1 of PagerAdapter. Each value pushed into visibleSubject through f can lead to
 * a refresh of the view model.
 */
public class ShowtimesFragment extends BaseFragment<FavouriteCinemasFragmentBinding, FavoriteCinemasViewModel> {

    /**
     * Fed by f and read by the chain built in a(Bundle). It is created with the field, so it
     * exists before either method runs.
     */
    private rx.h.a_2<Boolean> visibleSubject = rx.h.a_2.l();
    /**
     * Kept so that A() can end the chain started in a(Bundle). It stays null if a(Bundle) never
     * ran.
     */
    private l subscription;

    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return inflateBinding(inflater, container);
    }

    public static ShowtimesFragment newInstance() {
        ShowtimesFragment fragment = new ShowtimesFragment();
        return fragment;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {

    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        MainActivity.getAppComponent().inject(this);

        // Forward changes of the visibility hint to onVisible
        subscription =
                visibleSubject
                        .c(visible -> visible)
                        .g()
                        .a((rx.b.b_2<Boolean>) this::onVisible)
                        .j();
    }

    /**
     * Every value that reaches this method causes one refresh of the view model.
     */
    private void onVisible(Boolean visible) {
        getViewModel().refresh();
    }

    @Override
    public void A() {
        super.A();
        // subscription is only assigned in a(Bundle), so this check covers A() running without it.
        if (subscription != null) {
            subscription.n_();
        }
    }

    protected FavouriteCinemasFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return FavouriteCinemasFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void f(boolean isVisibleToUser) {
        super.f(isVisibleToUser);


        // Runs after super.f, so the base class handles the hint before onVisible can be reached.
        visibleSubject.a(isVisibleToUser);
    }
}
