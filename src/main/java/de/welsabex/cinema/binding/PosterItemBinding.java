/*
 * Shows a MovieDetailViewModel's poster and title in a container and forwards container clicks to
 * the item's onClick. Only two dirty bits are used: 0x1 when the item is replaced or reports a
 * change with field id 0, and 0x2 for the full rebind the constructor requests. executeBindings
 * refreshes the poster and title for either bit, and attaches the click listener only on the full
 * pass.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.moviedetail.MovieDetailViewModel;
import film.at.em.R;

public class PosterItemBinding extends
    PosterItemBindingBase implements ItemClickListener.ItemClickCallback {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds =
      null;
  private final android.support.constraint.ConstraintLayout container;
  private final android.view.View.OnClickListener clickListener;

  /**
   * Overwritten with 0x2 by invalidateAll in the constructor.
   */
  private long dirtyFlags = -1L;

  public PosterItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  private PosterItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // From the three views mapBindings found, index 0 is the container, 1 the poster and 2 the
    // title.
    super(bindingComponent, root, 1, (ImageView) bindings[1], (android.support.v7.widget.AppCompatTextView) bindings[2]
);
    this.poster.setTag(null);
    this.container =
        (android.support.constraint.ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    this.clickListener = new ItemClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 11 is the id of the item variable
    if (11 == variableId) {
      setItem((MovieDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(MovieDetailViewModel Item) {
    // Observes the item as field 0, so its notifications reach onFieldChange.
    updateRegistration(0, Item);
    this.item = Item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onItemChange((MovieDetailViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onItemChange(MovieDetailViewModel Item1, int fieldId) {
    // Only field id 0 counts here; any other property notification returns false and causes no
    // rebind.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String item1PosterUrl = null;
    java.lang.String item1Title = null;
    MovieDetailViewModel item1 = this.item;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null item, the title and poster URL stay null and are passed on as null.
        if (item1 != null) {
          item1Title = item1.getTitle();
          item1PosterUrl = item1.getPosterUrl();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // The last drawable argument is the shape_placeholder resource, looked up through the poster
      // view.
      de.welsabex.cinema.ViewBindings.loadImage(this.poster, item1PosterUrl, (Drawable) (null), getDrawableFromResource(poster, R.drawable.shape_placeholder));
      android.databinding.adapters.TextViewBindingAdapter.setText(this.title, item1Title);
    }
    if ((dirtyFlags & 0x2L) != 0) {

      this.container.setOnClickListener(this.clickListener);
    }
  }
  /**
   * Clicks with no item bound are ignored.
   */
  public final void onItemClick(int position, View v) {
    boolean ItemJavaLangObjectNull = false;
    MovieDetailViewModel item = this.item;



    ItemJavaLangObjectNull = (item) != (null);
    if (ItemJavaLangObjectNull) {




      item.onClick();
    }
  }
}
