/*
 * Shows the details of one cinema, which newInstance stores in the fragment's arguments as a
 * Parcelable. onCreate injects the repository, router and resources, and onCreateView then passes
 * them with the cinema into a new CinemaViewModel that the inflated binding displays, so injection
 * has to happen before the view is built. The view model subscribes in onViewCreated and
 * unsubscribes in onDestroyView. The map view inside the binding gets each lifecycle callback
 * forwarded by hand.
 */
package de.welsabex.cinema.screens.detail;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.binding.CinemaDetailBinding;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.moviedetail.CinemaViewModel;

public class DetailFragment extends Fragment {
	private static String argKey = "cinema";

	CinemaRepository repository;

	Router eventBus;

	Resources resources;

	private CinemaViewModel viewModel;
	private CinemaDetailBinding binding;

	public static DetailFragment newInstance(Cinema model) {
		Bundle args = new Bundle();
		args.putParcelable(argKey, model);
		DetailFragment fragment = new DetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills repository, eventBus and resources, which onCreateView needs when it builds the
		// view model.
		MainActivity.getComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = CinemaDetailBinding.inflate(inflater, container, false);
		Cinema model = getArguments().getParcelable(argKey);
		viewModel = new CinemaViewModel(model, resources, eventBus, repository);
		binding.contentView.setNestedScrollingEnabled(false);
		binding.setViewModel(viewModel);
		// The map view gets its own onCreate with the saved state before any of the later start,
		// resume, pause or stop calls are forwarded to it.
		binding.mapView.onCreate(savedInstanceState);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// viewModel is assigned only in onCreateView, so with no view model there is nothing to
		// subscribe.
		if (viewModel == null) {
			return;
		}
		viewModel.subscribe();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (viewModel == null) {
			return;
		}
		viewModel.unsubscribe();
		// The map view is destroyed together with the fragment's view, after the view model's
		// streams are cancelled.
		binding.mapView.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		// These lifecycle callbacks can arrive before onCreateView has set binding, so each
		// forward to the map view checks for it first.
		if (binding == null || binding.mapView == null) {
			return;
		}
		binding.mapView.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (binding == null || binding.mapView == null) {
			return;
		}
		binding.mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (binding == null || binding.mapView == null) {
			return;
		}
		binding.mapView.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (binding == null || binding.mapView == null) {
			return;
		}
		binding.mapView.onStop();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (binding == null || binding.mapView == null) {
			return;
		}
		binding.mapView.onLowMemory();
	}
}
