/*
 * Base class for fragments whose view model is injected into the viewModel field and bound into a
 * layout that the subclass creates. onCreateView binds the view model, onViewCreated calls
 * subscribe, and onDestroyView calls unsubscribe before the view is torn down. The field must
 * therefore be set before onCreateView runs.
 */
package de.welsabex.cinema.ui;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.welsabex.cinema.moviedetail.MovieDetailContract;

public abstract class BaseFragment<T extends MovieDetailContract, Y extends ViewDataBinding> extends Fragment {

    /**
     * This field is package-private so that BaseFragment_MembersInjector in this package can
     * assign it; subclasses read it through getViewModel.
     */
    T viewModel;

    protected T getViewModel() {
        return viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Y binding = createBinding(inflater, container);
        // 11 is the binding variable id the view model is bound to
        binding.setVariable(11, this.viewModel);
        return binding.getRoot();

    }

    protected abstract Y createBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel.subscribe();

    }

    @Override
    public void onDestroyView() {

        viewModel.unsubscribe();


        super.onDestroyView();
    }
}
