/*
 * Binds a CinemaGroupViewModel's title and its times list to a text view and a RecyclerView. This
 * binding does not observe the item itself: setItem only marks 0x2. executeBindings registers the
 * item's times list as observed field 0, so later list changes set 0x1 and reset the adapter. 0x4
 * is the full rebind, which also sets the layout once.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import de.welsabex.cinema.moviedetail.Labeled;
import de.welsabex.cinema.showtimes.viewmodel.CinemaGroupViewModel;
import film.at.em.R;

public class TimeListBinding extends
    TimeListBindingBase {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds =
      null;
  private final RecyclerView timesList;

  private long dirtyFlags = -1L;

  public TimeListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  private TimeListBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Index 0 is the container and 1 the title, both held by the base class; index 2 is the
    // RecyclerView kept here.
    super(bindingComponent, root, 1, (FrameLayout) bindings[0], (android.support.v7.widget.AppCompatTextView) bindings[1]
);
    this.container.setTag(null);
    this.timesList =
        (RecyclerView) bindings[2];
    this.timesList.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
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
      setItem((CinemaGroupViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Changes inside the item are not observed; only replacing the item or changing its times list
   * causes a rebind.
   */
  public void setItem(CinemaGroupViewModel Item) {
    this.item = Item;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onTimesChange((ObservableList<Labeled>) object, fieldId);
    }
    return false;
  }
  /**
   * Only field id 0 is accepted, and it marks 0x1.
   */
  private boolean onTimesChange(ObservableList<Labeled> Times1, int fieldId) {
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
    ObservableList<Labeled> item1JavaUtilCollectionsEmpty = null;
    java.lang.String item1Title = null;
    CinemaGroupViewModel item1 = this.item;

    if ((dirtyFlags & 0x7L) != 0) {




        // Example: a list change alone gives 0x1, and 0x1 & 0x6 is 0, so the title is neither read
        // nor set, but the list is registered again and handed to the adapter.
        if ((dirtyFlags & 0x6L) != 0) {

                if (item1 != null) {
                    item1Title = item1.getTitle();
                }
        }

        // With no item, the list stays null, so the registration below drops the previous group's
        // list.
        if (item1 != null) {
          item1JavaUtilCollectionsEmpty = item1.times;
        }
        // observe the list so changes to it rebind the adapter
        updateRegistration(0, item1JavaUtilCollectionsEmpty);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // The adapter is set anew on every pass, so a recycled row shows its new group's times.
      de.welsabex.cinema.ViewBindings.setAdapter(this.timesList, item1JavaUtilCollectionsEmpty, R.layout.item_time, true, false);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // Runs only on the full pass, so the layout setup is not repeated for each new item.
      de.welsabex.cinema.ViewBindings.setLinearLayout(this.timesList, 0, false, false);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      android.databinding.adapters.TextViewBindingAdapter.setText(this.title, item1Title);
    }
  }
}
