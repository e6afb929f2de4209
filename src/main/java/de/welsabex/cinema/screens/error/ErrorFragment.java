/*
 * Error screen fragment that inflates ErrorBinding and, in onCreate, asks MainActivity's component
 * to inject it, which sets its view model.
 */
package de.welsabex.cinema.screens.error;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.binding.ErrorBinding;
import de.welsabex.cinema.ui.BaseFragment;

/**
 * Shows the ErrorBinding layout; its ErrorViewModel is injected through
 * ErrorFragmentMembersInjector.
 */
public class ErrorFragment extends BaseFragment {

	/**
	 * BaseFragment is used without type arguments here, so the binding is returned as a plain
	 * ViewDataBinding.
	 */
	@Override
	protected ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup container) {
		return inflateBinding(inflater, container);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the base fragment is set up before its view model is
		// injected.
		MainActivity.getComponent().inject(this);
	}

	/**
	 * A protected hook, so a subclass can change how the layout is inflated.
	 */
	protected ErrorBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
		// false keeps the view unattached; container only supplies layout parameters.
		ErrorBinding binding = ErrorBinding.inflate(inflater, container, false);
		return binding;
	}
}
