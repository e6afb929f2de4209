/*
 * Holds the bound CinemaGroupViewModel and the container and title views, which the subclass looks
 * up, passes to this constructor and binds.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

import de.welsabex.cinema.showtimes.viewmodel.CinemaGroupViewModel;

public abstract class TimeListBindingBase extends ViewDataBinding {
  /**
   * Set by the subclass's setItem without being observed.
   */
  protected CinemaGroupViewModel item;
  public final FrameLayout container;
  public final android.support.v7.widget.AppCompatTextView title;

  protected TimeListBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, FrameLayout container, android.support.v7.widget.AppCompatTextView title) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.title = title;
  }
}
