/*
 * Binds one cast-member row, showing the actor's name and photo and opening the actor on tap.
 * setItem stores the view model, watches it in observable slot 0 and marks it dirty. onFieldChange
 * marks the row dirty again when the whole object reports a change. executeBindings then takes the
 * dirty bits under the lock, resets them and pushes name and photo to the views. The root click
 * goes through an ItemClickListener back to onItemClick. A full rebind, set by the constructor, is
 * the only point where that listener is attached.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.welsabex.cinema.ViewBindings;
import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.moviedetail.ActorViewModel;

import film.at.em.R;

/**
 * Binding of item_actor: one member of a movie's cast with photo and name. A tap opens the actor.
 * Dirty bits: 0x1 item, 0x2 full rebind.
 */
public class ItemActorBinding extends ViewDataBinding implements ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    public final ImageView photoImage;
    public final AppCompatTextView nameText;
    private ActorViewModel mItem;
    private final View.OnClickListener mCallback1;
    /**
     * Starts at all bits set, but the constructor's invalidateAll overwrites it with 0x2 before
     * any bind runs.
     */
    private long mDirtyFlags = -1L;

    public ItemActorBinding(DataBindingComponent bindingComponent, View root) {
        // Three tagged slots: root 0, photo 1, name 2.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // mapBindings has already found this view, so the marker tag is cleared.
        this.mboundView0.setTag(null);
        this.photoImage = (ImageView) bindings[1];
        this.photoImage.setTag(null);
        this.nameText = (AppCompatTextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        // Created once with this binding as its callback, so every click on the root reaches
        // onItemClick.
        mCallback1 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing, so a pending 0x1 is dropped. The data step in
                // executeBindings masks with 0x3, so it still runs.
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
            setItem((ActorViewModel) variable);
            return true;
        }
        return false;
    }

    public void setItem(ActorViewModel Item) {
        // Moves observable slot 0 to the new item, so its change events arrive in onFieldChange
        // with localFieldId 0. A null item leaves nothing observed.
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
        // Only fieldId 0, the whole-object notification, matters here. Any single-property change
        // on the actor is ignored and returns false.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The bits are copied and cleared in one locked step. A setItem or field change that
            // arrives during binding then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActorViewModel item = mItem;
        String itemName = null;
        String itemMainPhoto = null;
        // With a null item, the name and photo stay null, and null is what reaches the views
        // below.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            itemName = item.getName();
            itemMainPhoto = item.getMainPhoto();
        }
        // Only the full-rebind bit attaches the click listener, so a plain item change (0x1)
        // leaves it as it is.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The ic_person drawable is handed to loadImage together with the photo URL.
            ViewBindings.loadImage(this.photoImage, itemMainPhoto, (Drawable) null, getDrawableFromResource(this.photoImage, R.drawable.ic_person));
            TextViewBindingAdapter.setText(this.nameText, itemName);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The position argument is not used. A click before any item is set does nothing.
        ActorViewModel item = mItem;
        if (item != null) {
            item.openActor();
        }
    }
}
