/*
 * Binds one MovieDetailViewModel to a row with a poster image and a name, and calls openMovie on
 * the model when the row's root layout is clicked. Changes are tracked in a dirty bit mask.
 * setItem and a whole-object notification from the observed model set bit 0x1, and invalidateAll
 * sets bit 0x2. executeBindings snapshots and clears the mask, refreshes title and poster when
 * either bit is set, and attaches the click listener only on 0x2. The model is observed through
 * registration slot 0, so onFieldChange routes only slot 0 to onChangeItem.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.moviedetail.MovieDetailViewModel;

import film.at.em.R;

public class ActorItemBinding extends TextImageItemBinding implements ItemClickListener.ItemClickCallback {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsIdMap = null;
    private final View.OnClickListener clickListener;
    private final ConstraintLayout root;

    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 2; bit 0x1 marks a new or
     * changed item and bit 0x2 a full rebind.
     */
    private long dirtyFlags = -1;

    public ActorItemBinding(DataBindingComponent component, View root) {
        // The count 3 must cover every slot the private constructor reads: slot 0 the root layout,
        // 1 the image, 2 the name text.
        this(component, root, mapBindings(component, root, 3, includes, viewsIdMap));
    }

    private ActorItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The local field count 1 gives one observer slot, the one setItem fills with
        // updateRegistration(0, ...).
        super(component, root, 1
                , (ImageView) bindings[1]
                , (AppCompatTextView) bindings[2]
        );
        this.image.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // onItemClick ignores both of its arguments, so the id passed here does not change what a
        // click does.
        this.clickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops a pending 0x1, which loses nothing because 0x2
            // alone passes both masks (0x3 and 0x2) checked in executeBindings.
            dirtyFlags = 2;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            setItem((MovieDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(MovieDetailViewModel variable) {
        // Moves the observer from the previous model to this one in slot 0, so later notifications
        // from the new model reach onFieldChange.
        updateRegistration(0, variable);
        this.item = variable;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((MovieDetailViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(MovieDetailViewModel item, int fieldId
    ) {
        // Field id 0 is treated as a change to every property and marks the whole item dirty; any
        // other id returns false and requests no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String title = null;
        String posterUrl = null;
        synchronized (this) {
            // Copies and clears the mask under the lock, so a setItem made during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final MovieDetailViewModel item = this.item;


        if ((dirtyFlags & 0x3L) != 0) {


            // With a null item, title and poster URL stay null and those nulls are passed on to
            // the views below.
            if (item != null) {
                // read item.title
                title = item.getTitle();
                // read item.posterUrl
                posterUrl = item.getPosterUrl();
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Only a full rebind attaches the listener; the click handler reads this.item at click
            // time, so a new item needs no new listener.
            this.root.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            de.welsabex.cinema.ViewBindings.loadImage(this.image, posterUrl, getDrawableFromResource(this.image, R.drawable.ic_image_broken)
                    , getDrawableFromResource(this.image, R.drawable.ic_movie));
            TextViewBindingAdapter.setText(this.nameText, title);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        MovieDetailViewModel item = this.item;


        itemJavaLangObjectNull = (item) != (null);
        // A click before any item is set, or after it is set to null, does nothing.
        if (itemJavaLangObjectNull) {

            item.openMovie();
        }
    }
}
