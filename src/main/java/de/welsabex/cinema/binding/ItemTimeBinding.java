/*
 * Binds one showtime label into a text view that is also the layout's root. setItem stores the
 * Labeled item and marks it dirty. executeBindings copies its label into the text view. Nothing is
 * observed, so a label that changes inside the item shows only after another setItem or
 * invalidateAll.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import de.welsabex.cinema.moviedetail.Labeled;

/**
 * Binding of item_time: one showtime's label in a row of times. The item is not observed, so only
 * setItem rebinds. Dirty bits: 0x1 item, 0x2 full rebind.
 */
public class ItemTimeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final AppCompatTextView timeText;
    private Labeled mItem;
    private long mDirtyFlags = -1L;

    public ItemTimeBinding(DataBindingComponent bindingComponent, View root) {
        // One tagged slot: the text view at the root.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // The only tagged view is the root itself, so slot 0 is both the root and the text view.
        this.timeText = (AppCompatTextView) bindings[0];
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask 0x3 in executeBindings includes this bit, so the first bind writes the
                // label even before any setItem.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (11 == variableId) {
            setItem((Labeled) variable);
            return true;
        }
        return false;
    }

    public void setItem(Labeled Item) {
        // The item is stored without registration, so later changes inside it do not trigger a
        // rebind.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Labeled item = mItem;
        String itemLabel = null;
        // A null item leaves the label null, which clears the text.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            itemLabel = item.getLabel();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, itemLabel);
        }
    }
}
