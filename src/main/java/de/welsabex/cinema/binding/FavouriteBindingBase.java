/*
 * Holds the bound MovieDetailViewModel and the check box, poster and title views that the subclass
 * looks up and passes in. The views are public final, so code holding the binding can reach them
 * directly.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import de.welsabex.cinema.moviedetail.MovieDetailViewModel;

public abstract class FavouriteBindingBase extends ViewDataBinding {
  /**
   * Set only through the subclass's setItem; stays null until then.
   */
  protected MovieDetailViewModel item;
  public final CheckBox checkBox;
  public final ImageView poster;
  public final android.support.v7.widget.AppCompatTextView title;

  protected FavouriteBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, CheckBox checkBox, ImageView poster, android.support.v7.widget.AppCompatTextView title) {
    super(bindingComponent, root, localFieldCount);
    this.checkBox = checkBox;
    this.poster = poster;
    this.title = title;
  }
}
