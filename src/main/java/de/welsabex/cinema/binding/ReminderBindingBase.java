/*
 * Holds the bound CinemaViewModel and the title, check box and subtitle views the subclass
 * supplies. The views are exposed as public final fields for callers and for the subclass's
 * bindings.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;

import de.welsabex.cinema.moviedetail.CinemaViewModel;

public abstract class ReminderBindingBase extends ViewDataBinding {
  /**
   * Read by the inverse listener and by executeBindings; null until an item is set.
   */
  protected CinemaViewModel item;
  public final android.support.v7.widget.AppCompatTextView title;
  public final CheckBox checkBox;
  public final android.support.v7.widget.AppCompatTextView subtitle;

  protected ReminderBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, android.support.v7.widget.AppCompatTextView title, CheckBox checkBox, android.support.v7.widget.AppCompatTextView subtitle) {
    super(bindingComponent, root, localFieldCount);
    this.title = title;
    this.checkBox = checkBox;
    this.subtitle = subtitle;
  }
}
