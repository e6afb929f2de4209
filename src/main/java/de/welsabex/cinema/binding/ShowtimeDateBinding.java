/*
 * Shows a DayViewModel as a date cell with title and subtitle text and a background colour that
 * follows the item's selection state, and passes container clicks to the item's onClick. Dirty
 * bits record what changed: 0x1 for the item or all of it, 0x2 for the selection property, and 0x4
 * for a full rebind. executeBindings recomputes the background for any of these bits, the texts
 * only for 0x1 or 0x4, and the click listener only for 0x4.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.moviedetail.DayViewModel;
import film.at.em.R;

public class ShowtimeDateBinding extends
    ShowtimeDateBindingBase implements ItemClickListener.ItemClickCallback {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds =
      null;
  private final LinearLayout container;
  private final TextView titleText;
  private final TextView subtitleText;
  private final android.view.View.OnClickListener clickListener;

  private long dirtyFlags = -1L;

  public ShowtimeDateBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  private ShowtimeDateBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The views are taken from the mapBindings indices: 0 is the container, 1 the title text and 2
    // the subtitle text.
    super(bindingComponent, root, 1);
    this.container =
        (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.titleText = (TextView) bindings[1];
    this.titleText.setTag(null);
    this.subtitleText = (TextView) bindings[2];
    this.subtitleText.setTag(null);
    setRootTag(root);
    this.clickListener = new ItemClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
      setItem((DayViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(DayViewModel Item) {
    // Observes the day as field 0, so its selection changes arrive in onFieldChange.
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
        return onItemChange((DayViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onItemChange(DayViewModel Item, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    // 18: the selection state changed
    else if (fieldId == 18) {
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
    // Copying and clearing under the lock means that bits set while binding wait for the next
    // pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String itemTitle = null;
    int itemSelectedViewContainerDrawableColorPrimaryViewContainerDrawableShowtimeDateInactive = 0;
    java.lang.String itemSubtitle = null;
    DayViewModel item = this.item;

    if ((dirtyFlags & 0x7L) != 0) {



        // Example: a selection change gives 0x2, and 0x2 & 0x5 is 0, so the texts are neither read
        // nor set and only the background below changes.
        if ((dirtyFlags & 0x5L) != 0 && item != null) {
          itemSubtitle = item.getSubtitle();
          itemTitle = item.getTitle();
        }


        // A null item counts as not selected and gets the inactive colour.
        boolean itemSelected = false;
        if (item != null) {
          itemSelected = item.isSelected();
        }
        if((dirtyFlags & 0x7L) != 0) {
          if(itemSelected) {
              dirtyFlags |= 0x10L;
          }
          else {
              dirtyFlags |= 0x8L;
          }
        }


        // background colour depends on the selection state
        itemSelectedViewContainerDrawableColorPrimaryViewContainerDrawableShowtimeDateInactive = itemSelected ? getColorFromResource(container, R.color.colorPrimary) : getColorFromResource(container, R.color.showtimeDateInactive);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // The resolved colour int is wrapped as a drawable because setBackground takes a Drawable.
      android.databinding.adapters.ViewBindingAdapter.setBackground(this.container, android.databinding.adapters.Converters.convertColorToDrawable(itemSelectedViewContainerDrawableColorPrimaryViewContainerDrawableShowtimeDateInactive));
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // Attached only on the full pass; the listener object itself was built once in the
      // constructor.
      this.container.setOnClickListener(this.clickListener);
    }
    if ((dirtyFlags & 0x5L) != 0) {

      android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitle);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemSubtitle);
    }
  }
  /**
   * Clicks with no day bound do nothing; otherwise the item handles the click.
   */
  public final void onItemClick(int position, View v) {
    boolean ItemJavaLangObjectNull = false;
    DayViewModel item = this.item;



    ItemJavaLangObjectNull = (item) != (null);
    if (ItemJavaLangObjectNull) {




      item.onClick();
    }
  }
}
