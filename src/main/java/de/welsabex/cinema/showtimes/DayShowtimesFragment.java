/*
 * Shows one day's showtimes for a movie. newInstance stores the movie and the day offset as
 * arguments, and onCreate injects the repository. onCreateView then builds a DayShowtimesViewModel
 * from these and binds it, and the view callbacks start and stop its loading. Injection in
 * onCreate has to happen first, because the view model takes the repository field as it is at that
 * moment.
 */
package de.welsabex.cinema.showtimes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.binding.ScheduleBinding;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.showtimes.viewmodel.DayShowtimesViewModel;

public class DayShowtimesFragment extends Fragment {

  /**
   * Set by the component's injection in onCreate. It is package-private so the injector in this
   * package can assign it directly.
   */
  CinemaRepository repository;

  private DayShowtimesViewModel viewModel;

  /**
   * daysInTheFuture is the offset from today, with 0 meaning today; the pager adapter passes its
   * page position here.
   */
  public static DayShowtimesFragment newInstance(Movie movie, int daysInTheFuture) {
    Bundle args = new Bundle();
    args.putInt("days_in_the_future", daysInTheFuture);
    args.putParcelable("movie", movie);

    DayShowtimesFragment fragment = new DayShowtimesFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MainActivity.getComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ScheduleBinding scheduleBinding = ScheduleBinding.inflate(inflater, container, false);

    // These keys must match the ones written in newInstance. A fragment created without
    // newInstance has no arguments, and getArguments() returns null.
    Movie movie = getArguments().getParcelable("movie");
    int daysInTheFuture = getArguments().getInt("days_in_the_future");

    viewModel = new DayShowtimesViewModel(movie, repository, daysInTheFuture);
    scheduleBinding.setViewModel(viewModel);

    return scheduleBinding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (viewModel != null) {
      // Loading starts once the view exists. A recreated view builds a new view model, so each
      // view gets its own fresh load.
      viewModel.subscribe();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Cancelling here stops results from being delivered to a view model whose view is gone.
    if (viewModel != null) {
      viewModel.unsubscribe();
    }
  }
}
