/*
 * Fragment for the search screen. createBinding supplies the inflated search layout. onCreate
 * injects dependencies and then clears the last query held by an already present view model, so a
 * later subscribe starts from an empty query.
 */
package de.welsabex.cinema.search;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.binding.SearchBinding;
import de.welsabex.cinema.ui.BaseFragment;
import de.welsabex.cinema.search.item.SearchViewModel;

public class SearchFragment extends BaseFragment {


  public static SearchFragment newInstance() {
    return new SearchFragment();
  }

  @Override
  protected ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup container) {
    return inflateSearchBinding(inflater, container);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MainActivity.getComponent().inject(this);
    // The view model may still be null here; when present it is cast to SearchViewModel, so the
    // injected model must be of that type.
    if (getViewModel() != null) {
      ((SearchViewModel) getViewModel()).resetQuery();
    }
  }

  /**
   * The root is not attached to the container; attachToParent is false.
   */
  protected SearchBinding inflateSearchBinding(LayoutInflater inflater, ViewGroup
    container) {
    return SearchBinding
      .inflate(inflater, container, false);
  }
}
