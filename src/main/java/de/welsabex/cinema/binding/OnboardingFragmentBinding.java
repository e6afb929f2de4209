/*
 * Declares the binding type for the onboarding pager layout. It holds one ViewPager handle, a
 * PagerViewModel slot and an abstract setter that subclasses implement to observe and apply the
 * model. Its inflate overloads return the library's binding for R.layout.fragment_onboarding.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import film.at.em.R;

public abstract class OnboardingFragmentBinding extends ViewDataBinding {
  public final ViewPager pager;
  protected de.welsabex.cinema.onboarding.viewmodel.PagerViewModel mViewModel;

  protected OnboardingFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ViewPager pager) {
    super(bindingComponent, root, localFieldCount);
    this.pager = pager;
  }

  /**
   * OnboardingPagerBinding below implements this by registering the model in slot 0, storing it
   * and scheduling a rebind.
   */
  public abstract void setViewModel(
      de.welsabex.cinema.onboarding.viewmodel.PagerViewModel viewModel);

  public static OnboardingFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, using the component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static OnboardingFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      DataBindingComponent bindingComponent) {
    return (OnboardingFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding, root, attachToRoot, bindingComponent);
  }
}
