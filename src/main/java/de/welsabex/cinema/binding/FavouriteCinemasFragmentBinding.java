/*
 * Declares the typed view handles for the favourite-cinemas onboarding layout and the static entry
 * points that inflate it. The constructor only stores views that a concrete subclass has already
 * pulled from the inflated hierarchy. The view model field is left for that subclass to fill and
 * observe. Both inflate overloads end in DataBindingUtil.inflate with
 * R.layout.fragment_onboarding_favourite_cinemas, so the object returned is the binding the data
 * binding library creates for that layout, cast to this type.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.arlib.floatingsearchview.FloatingSearchView;

import film.at.em.R;

public abstract class FavouriteCinemasFragmentBinding extends ViewDataBinding {
  public final AppBarLayout appBar;
  public final CollapsingToolbarLayout collapsingToolbar;
  public final AppCompatButton actionButton;
  public final LinearLayout contentLayout;
  public final RecyclerView list;
  public final FloatingSearchView searchView;
  public final AppCompatTextView subtitle;
  public final SwipeRefreshLayout refreshLayout;
  public final AppCompatTextView title;
  /**
   * Written by the subclass setter and null until then; the implementation below checks it for
   * null before every read.
   */
  protected de.welsabex.cinema.onboarding.viewmodel.FavoriteCinemasViewModel mViewModel;

  /**
   * localFieldCount is the number of observable slots the subclass registers (four in the
   * implementation below); the view arguments are stored exactly as given, so they must already
   * come from root.
   */
  protected FavouriteCinemasFragmentBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar,
      AppCompatButton actionButton, LinearLayout contentLayout, RecyclerView list,
      FloatingSearchView searchView, AppCompatTextView subtitle, SwipeRefreshLayout refreshLayout,
      AppCompatTextView title) {
    super(bindingComponent, root, localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.list = list;
    this.searchView = searchView;
    this.subtitle = subtitle;
    this.refreshLayout = refreshLayout;
    this.title = title;
  }

  public static FavouriteCinemasFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FavouriteCinemasFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      DataBindingComponent bindingComponent) {
    // The cast holds only if the binding the library creates for this layout extends this class;
    // otherwise a ClassCastException is thrown here.
    return (FavouriteCinemasFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_favourite_cinemas, root, attachToRoot, bindingComponent);
  }
}
