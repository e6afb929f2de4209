/*
 * Sets the viewModel field of a BaseFragment from a provider for whatever view model type T the
 * fragment uses. injectMembers checks for a null fragment and then delegates to the static
 * injectViewModel. injectViewModel can also be called on its own with any provider.
 */
package de.welsabex.cinema.ui;

import android.databinding.ViewDataBinding;

import dagger.MembersInjector;

import de.welsabex.cinema.moviedetail.MovieDetailContract;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector<T extends MovieDetailContract, Y extends ViewDataBinding>
implements MembersInjector<BaseFragment<T, Y>> {
  private Provider<T> viewModelProvider;

  public BaseFragment_MembersInjector(Provider<T> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(BaseFragment<T, Y> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectViewModel(instance, viewModelProvider);
  }

  public static <T extends MovieDetailContract, Y extends ViewDataBinding> void injectViewModel(
      BaseFragment<T, Y> instance, Provider<T> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }
}
