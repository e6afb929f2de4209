/*
 * Shared base for a date row binding: it holds only the protected DayViewModel field, and the
 * subclass owns the views and the binding logic.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import de.welsabex.cinema.moviedetail.DayViewModel;

/**
 * Holds the DayViewModel of a date row. The subclass holds the views and binds them.
 */
public abstract class ShowtimeDateBindingBase extends ViewDataBinding {
  /**
   * Set through the subclass's setItem, which also registers the item for change tracking.
   */
  protected DayViewModel item;

  /**
   * localFieldCount is passed through unchanged and tells the parent how many observable slots the
   * subclass uses.
   */
  protected ShowtimeDateBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
