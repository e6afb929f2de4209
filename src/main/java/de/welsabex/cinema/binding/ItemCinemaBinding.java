/*
 * Binds one cinema row in the home list: the name and address, a favourite check box that writes
 * user changes back, and a tap on the root that opens the cinema. The item is watched in slot 0. A
 * whole-object change sets bit 0x1, a change to property 17 sets bit 0x2, and executeBindings uses
 * these to refresh either all fields or only the check box. User toggles go the other way through
 * the inverse listener into setFavorite. The check box listeners and the root click are attached
 * only on the full rebind that the constructor starts.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.moviedetail.CinemaViewModel;

/**
 * Binding of item_cinema: one cinema of the home list with name, address and the favourite check
 * box, which writes back to the item. A tap opens the cinema. Dirty bits: 0x1 item, 0x2 favourite
 * (property 17), 0x4 full rebind.
 */
public class ItemCinemaBinding extends ViewDataBinding implements ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    public final AppCompatTextView nameText;
    public final AppCompatTextView addressText;
    public final CheckBox favoriteCheckbox;
    private CinemaViewModel mItem;
    private final View.OnClickListener mCallback1;
    /**
     * Set to 0x4 by the constructor's invalidateAll before the first bind.
     */
    private long mDirtyFlags = -1L;
    // writes the check box state back to the item
    private InverseBindingListener favoriteCheckboxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the view's current state rather than a cached value, so the item receives
            // exactly what the user sees. With no item set, the toggle is only visual.
            boolean favoriteCheckboxIsChecked = favoriteCheckbox.isChecked();
            CinemaViewModel item = mItem;
            if (item != null) {
                item.setFavorite(favoriteCheckboxIsChecked);
            }
        }
    };

    public ItemCinemaBinding(DataBindingComponent bindingComponent, View root) {
        // Four tagged slots: root 0, name 1, address 2, check box 3.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText = (AppCompatTextView) bindings[1];
        this.nameText.setTag(null);
        this.addressText = (AppCompatTextView) bindings[2];
        this.addressText.setTag(null);
        this.favoriteCheckbox = (CheckBox) bindings[3];
        this.favoriteCheckbox.setTag(null);
        setRootTag(root);
        // Created once with this binding as its callback, so a click on the root reaches
        // onItemClick.
        mCallback1 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full rebind sets only 0x4. The masks 0x5 and 0x7 in executeBindings include
                // it, so text and check box are refreshed as well.
                mDirtyFlags = 0x4L;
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
            setItem((CinemaViewModel) variable);
            return true;
        }
        return false;
    }

    public void setItem(CinemaViewModel Item) {
        // Moves observation in slot 0 to the new item, so its change events come back through
        // onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: the item reports property 17, so fieldId is 17 and 0x2 is ORed in. In
        // executeBindings, 0x2 & 0x5 is 0, which leaves name and address untouched, while 0x2 &
        // 0x7 is non-zero, which resets the check box. Any other property returns false and
        // triggers nothing.
        if (localFieldId == 0 && (fieldId == 0 || fieldId == 17)) {
            synchronized(this) {
                    mDirtyFlags |= fieldId == 0 ? 0x1L : 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CinemaViewModel item = mItem;
        String itemName = null;
        String itemAddress = null;
        boolean itemFavorite = false;
        // isFavorite is read on every pass with a non-null item, whatever the bits are. A null
        // item unchecks the box and clears both texts.
        if (item != null) {
            // Name and address are read only when the item was replaced or a full rebind is due.
            if ((dirtyFlags & 0x5L) != 0) {
                itemName = item.getName();
                itemAddress = item.getAddress();
            }
            itemFavorite = item.isFavorite();
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, itemName);
            TextViewBindingAdapter.setText(this.addressText, itemAddress);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.favoriteCheckbox, itemFavorite);
        }
        // Listeners are attached on a full rebind, after the first checked state is set.
        if ((dirtyFlags & 0x4L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.favoriteCheckbox, (CompoundButton.OnCheckedChangeListener) null, favoriteCheckboxandroidCheckedAttrChanged);
            // Attached once on the full rebind and kept across later item changes.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Does nothing while no item is set. Otherwise it hands the tap to the item's
        // onCinemaClick.
        CinemaViewModel item = mItem;
        if (item != null) {
            item.onCinemaClick();
        }
    }
}
