/*
 * Declares typed view handles for the favourite-movies onboarding layout and two static inflate
 * entry points. A subclass pulls the views from the inflated hierarchy and passes them to the
 * constructor, which stores them exactly as given. The MovieOnboardingViewModel field has no
 * setter in this class, so filling and observing it is left to that subclass. The two inflate
 * overloads differ only in whether the caller supplies the DataBindingComponent.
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

import film.at.em.R;

public abstract class FavouriteMoviesFragmentBinding extends ViewDataBinding {
  public final AppBarLayout appBar;
  public final CollapsingToolbarLayout collapsingToolbar;
  public final AppCompatButton actionButton;
  public final RecyclerView list;
  public final AppCompatTextView secondaryAction;
  public final AppCompatTextView subtitle;
  public final SwipeRefreshLayout refreshLayout;
  public final AppCompatTextView emptyView;
  /**
   * Null until a subclass assigns it.
   */
  protected de.welsabex.cinema.onboarding.viewmodel.MovieOnboardingViewModel mViewModel;

  /**
   * localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
   */
  protected FavouriteMoviesFragmentBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar,
      AppCompatButton actionButton, RecyclerView list, AppCompatTextView secondaryAction,
      AppCompatTextView subtitle, SwipeRefreshLayout refreshLayout, AppCompatTextView emptyView) {
    super(bindingComponent, root, localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.actionButton = actionButton;
    this.list = list;
    this.secondaryAction = secondaryAction;
    this.subtitle = subtitle;
    this.refreshLayout = refreshLayout;
    this.emptyView = emptyView;
  }

  public static FavouriteMoviesFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FavouriteMoviesFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      DataBindingComponent bindingComponent) {
    // Inflates R.layout.fragment_onboarding_favourite_movies; the cast throws ClassCastException
    // if the library's binding for that layout does not extend this class.
    return (FavouriteMoviesFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_favourite_movies, root, attachToRoot, bindingComponent);
  }
}
