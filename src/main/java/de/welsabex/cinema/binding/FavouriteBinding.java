/*
 * Binds one MovieDetailViewModel to a row with a container, poster, title and check box, and keeps
 * the check box and the item's favourite flag in step in both directions. setItem and onItemChange
 * record what changed as bits in dirtyFlags: 0x1 for the item or all of its properties, 0x2 for
 * its checked-state property, and 0x4 for a full rebind. executeBindings later takes and clears
 * those bits to decide which views to refresh. A click on the container toggles the check box, and
 * the inverse listener writes that change back through setFavorite.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.moviedetail.MovieDetailViewModel;

public class FavouriteBinding extends
    FavouriteBindingBase implements ItemClickListener.ItemClickCallback {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds =
      null;
  private final android.support.constraint.ConstraintLayout container;
  private final android.view.View.OnClickListener clickListener;
  // writes the check box state back to the item
  private InverseBindingListener checkedListener = new InverseBindingListener(){
    @Override
    public void onChange() {
      boolean ItemJavaLangObjectNull = false;
      boolean isSelected = checkBox.isChecked();
      MovieDetailViewModel item = FavouriteBinding.this.item;



      ItemJavaLangObjectNull = (item) != (null);
      if (ItemJavaLangObjectNull) {




        item.setFavorite(isSelected);
      }
    }
  };

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4.
   */
  private long dirtyFlags = -1L;

  public FavouriteBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }

  private FavouriteBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // mapBindings collected four views: index 0 is the container, 1 the poster, 2 the title and 3
    // the check box. The 1 is the number of observed fields; slot 0 is used for the item.
    super(bindingComponent, root, 1, (CheckBox) bindings[3], (ImageView) bindings[1]
        , (android.support.v7.widget.AppCompatTextView) bindings[2]
);
    // Clears the tag that mapBindings used to find each view.
    this.checkBox.setTag(null);
    this.poster.setTag(null);
    this.container =
        (android.support.constraint.ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // Clicks on the container come back to onItemClick with id 1.
    this.clickListener = new ItemClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 passes every mask in executeBindings, so views and listeners are all refreshed on that
      // pass.
      dirtyFlags = 0x4L;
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
    // Registers the new item as observed field 0, replacing any earlier one, so its property
    // notifications reach onFieldChange.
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
    // Field id 0 stands for every property, so all item-based views are marked.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    // 17: the checked state changed
    else if (fieldId == 17) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so a change arriving during binding sets
    // new bits for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String itemPosterUrl = null;
    boolean itemFavorite = false;
    java.lang.String itemTitle = null;
    MovieDetailViewModel item1 = this.item;

    if ((dirtyFlags & 0x7L) != 0) {



        // Example: onItemChange with id 17 gives 0x2, and 0x2 & 0x5 is 0, so title and poster URL
        // stay null, their setters below are skipped, and only the check box is set.
        if ((dirtyFlags & 0x5L) != 0 && item1 != null) {
          itemTitle = item1.getTitle();
          itemPosterUrl = item1.getPosterUrl();
        }


        itemFavorite = false;
        if (item1 != null) {
          itemFavorite = item1.isFavorite();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // Runs for any dirty bit; the library adapter only calls setChecked when the value differs,
      // so the write-back from checkedListener does not loop.
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, itemFavorite);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // Listeners are attached only on the full-rebind pass.
      android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
      this.container.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x5L) != 0) {

      de.welsabex.cinema.ViewBindings.loadImage(this.poster, itemPosterUrl, (Drawable) (null), (Drawable) (null));
      android.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
    }
  }
  /**
   * Toggling the check box rather than the item lets the inverse listener carry the new state to
   * setFavorite.
   */
  public final void onItemClick(int position, View v) {
    android.widget.CheckBox checkBox = this.checkBox;
    boolean checkBoxJavaLangObjectNull = false;



    checkBoxJavaLangObjectNull = (checkBox) != (null);
    if (checkBoxJavaLangObjectNull) {




      this.checkBox.toggle();
    }
  }
}
