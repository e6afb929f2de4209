/*
 * Hosts the day pages for one movie. onCreate injects the date format, then onCreateView reads the
 * movie argument and hands both to a DatePagerAdapter, which is wrapped in a DatePagerViewModel
 * for the binding. The child fragment manager is used so the day pages belong to this fragment.
 */
package de.welsabex.cinema.showtimes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.binding.PagerFragmentBinding;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.showtimes.adapter.DatePagerAdapter;
import de.welsabex.cinema.showtimes.viewmodel.DatePagerViewModel;

import java.text.DateFormat;

public class ShowtimesPagerFragment extends Fragment {

  /**
   * Injected in onCreate; the adapter uses it for tab titles from the third page on.
   */
  DateFormat dateFormat;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MainActivity.getComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    PagerFragmentBinding pagerFragmentBinding = PagerFragmentBinding.inflate(inflater, container, false);

    // Expects a "movie" parcelable in the arguments. This class has no factory method, so the
    // caller must set them.
    Movie movie = getArguments().getParcelable("movie");

    DatePagerAdapter pagerAdapter = new DatePagerAdapter(getContext(), getChildFragmentManager(), dateFormat, movie);
    pagerFragmentBinding.setViewModel(new DatePagerViewModel(pagerAdapter));
    return pagerFragmentBinding.getRoot();
  }
}
