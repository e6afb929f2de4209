/*
 * Binds a CinemaViewModel to a row with a title, a subtitle and a reminder check box, keeping the
 * check box and the item's reminder flag in step both ways. Bits in dirtyFlags mark what changed:
 * 0x1 for the item or all of it, 0x2 for its checked-state property, and 0x4 for a full rebind.
 * executeBindings takes those bits and refreshes only the views they reach. A container click
 * toggles the check box, and the inverse listener then calls setReminder on the item.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.moviedetail.CinemaViewModel;

public class ReminderBinding extends
    ReminderBindingBase implements ItemClickListener.ItemClickCallback {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds =
      null;
  private final android.support.constraint.ConstraintLayout container;
  private final android.view.View.OnClickListener clickListener;
  // writes the check box state back to the item
  private InverseBindingListener checkedListener = new InverseBindingListener(){
    @Override
    public void onChange() {
      // The item is read at the time of the change, so a row rebound to another item writes to the
      // new one.
      CinemaViewModel item = ReminderBinding.this.item;
      boolean ItemJavaLangObjectNull = false;
      boolean check = checkBox.isChecked();



      ItemJavaLangObjectNull = (item) != (null);
      if (ItemJavaLangObjectNull) {




        item.setReminder(check);
      }
    }
  };

  private long dirtyFlags = -1L;

  public ReminderBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }

  private ReminderBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // mapBindings supplies the views in this order: index 2 is the title, 3 the check box and 1
    // the subtitle. Index 0 is the container, set below.
    super(bindingComponent, root, 1, (android.support.v7.widget.AppCompatTextView) bindings[2], (CheckBox) bindings[3]
        , (android.support.v7.widget.AppCompatTextView) bindings[1]
);
    this.title.setTag(null);
    this.checkBox.setTag(null);
    this.container =
        (android.support.constraint.ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.subtitle.setTag(null);
    setRootTag(root);
    this.clickListener = new ItemClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 falls inside every mask in executeBindings, so all views and both listeners are set on
      // that pass.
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
      setItem((CinemaViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(CinemaViewModel Item) {
    // Replaces the object observed as field 0, so notifications from the previous item no longer
    // reach this binding.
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
        return onItemChange((CinemaViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onItemChange(CinemaViewModel Item1, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    // 17: the checked state changed
    else if (fieldId == 17) {
      // A reminder change alone sets only 0x2, so the title and subtitle are not read again.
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
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String item1Subtitle = null;
    java.lang.String item1Title = null;
    boolean item1Reminder = false;
    CinemaViewModel item1 = this.item;

    if ((dirtyFlags & 0x7L) != 0) {



        // Example: flags 0x2 give 0x2 & 0x5 = 0, so the title and subtitle stay null and their
        // setters are skipped, while isReminder is still read and applied.
        if ((dirtyFlags & 0x5L) != 0 && item1 != null) {
          item1Title = item1.getTitle();
          item1Subtitle = item1.getSubtitle();
        }


        item1Reminder = false;
        if (item1 != null) {
          item1Reminder = item1.isReminder();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {

      android.databinding.adapters.TextViewBindingAdapter.setText(this.title, item1Title);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, item1Subtitle);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // The adapter skips setChecked when the box already shows the value, so the write-back from
      // checkedListener does not start another round.
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, item1Reminder);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // Attached once, on the full pass. The null argument means there is no plain
      // OnCheckedChangeListener besides the inverse one.
      android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
      this.container.setOnClickListener(clickListener);
    }
  }
  /**
   * The toggle goes through the check box, so clicks on the row and on the box take the same
   * write-back path.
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
