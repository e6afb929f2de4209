/*
 * A debug-information screen built on BaseFragment. The base class calls createBinding to get the
 * inflated DebugSettingsBinding, and the component injection in onCreate fills the view model that
 * BaseFragment's injector manages.
 */
package de.welsabex.cinema.screens.info;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.binding.DebugSettingsBinding;
import de.welsabex.cinema.ui.BaseFragment;

public class InfoFragment extends BaseFragment {

	@Override
	protected ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup container) {
		DebugSettingsBinding binding = inflateBinding(inflater, container);
		return binding;
	}

	public static InfoFragment newInstance() {
		return new InfoFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.getComponent().inject(this);
	}

	/**
	 * Kept separate from createBinding so that a subclass can supply a different binding.
	 */
	protected DebugSettingsBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
		return DebugSettingsBinding.inflate(inflater, container, false);
	}
}
