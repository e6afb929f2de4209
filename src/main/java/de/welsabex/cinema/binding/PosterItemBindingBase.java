/*
 * Holds the bound MovieDetailViewModel and the poster and title views handed in by the subclass,
 * which sets the item and fills the views when binding.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import de.welsabex.cinema.moviedetail.MovieDetailViewModel;

public abstract class PosterItemBindingBase extends ViewDataBinding {
  /**
   * Null until the subclass's setItem is called.
   */
  protected MovieDetailViewModel item;
  public final ImageView poster;
  public final android.support.v7.widget.AppCompatTextView title;

  protected PosterItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView poster, android.support.v7.widget.AppCompatTextView title) {
    super(bindingComponent, root, localFieldCount);
    this.poster = poster;
    this.title = title;
  }
}
