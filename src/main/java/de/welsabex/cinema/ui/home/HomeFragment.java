/*
 * Shows the home screen. onCreate injects the fragment's members from MainActivity's component,
 * and createBinding gives the view model this fragment's child fragment manager before inflating
 * HomeBinding.
 */
package de.welsabex.cinema.ui.home;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.binding.HomeBinding;
import de.welsabex.cinema.home.viewmodel.HomeViewModel;
import de.welsabex.cinema.ui.BaseFragment;

public class HomeFragment extends BaseFragment {

    Router tracker;

    /**
     * The cast requires the injected view model to be a HomeViewModel, or it throws
     * ClassCastException; the manager is handed over before the binding is created.
     */
    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        ((HomeViewModel) getViewModel()).setPagesFragmentManager(getChildFragmentManager());
        return inflateBinding(inflater, container);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.getComponent().inject(this);
    }

    protected HomeBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false, so the container adds the returned root itself.
        return HomeBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    private void setupViews(View view) {
    }

}
