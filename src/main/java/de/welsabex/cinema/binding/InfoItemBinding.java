/*
 * Shows a ReviewItem as three text lines inside a linear layout: title, rating text and
 * description. It has no click handling and observes nothing. setItem sets dirty bit 0x1 and
 * invalidateAll sets 0x2. executeBindings snapshots and clears the mask, and when either bit is
 * set it reads all three strings and writes them to the text views. With a null item, all three
 * views receive null text.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.welsabex.cinema.moviedetail.ReviewItem;

public class InfoItemBinding extends StatItemBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsIdMap = null;
    private final AppCompatTextView subtitleText;
    private final LinearLayout root;
    private final TextView valueText;
    private final AppCompatTextView titleText;

    private long dirtyFlags = -1;

    public InfoItemBinding(DataBindingComponent component, View root) {
        // The count 4 covers slots 0 to 3 read by the private constructor: root, title, value and
        // subtitle views.
        this(component, root, mapBindings(component, root, 4, includes, viewsIdMap));
    }

    private InfoItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
        );
        // Each view is taken from its slot and its tag cleared once captured; the slot order must
        // stay in line with the count given to mapBindings.
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleText = (AppCompatTextView) bindings[1];
        this.titleText.setTag(null);
        this.valueText = (TextView) bindings[2];
        this.valueText.setTag(null);
        this.subtitleText = (AppCompatTextView) bindings[3];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 passes the 0x3 masks, so all three texts are rewritten on the next pass.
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
            setItem((ReviewItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(ReviewItem variable) {
        // There is no updateRegistration call, so property changes inside the ReviewItem show only
        // after setItem runs again.
        this.item = variable;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String title = null;
        String description = null;
        String ratingText = null;
        synchronized (this) {
            // Reading and clearing the mask under one lock keeps a concurrent setItem's bit for
            // the following pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final ReviewItem item = this.item;


        if ((dirtyFlags & 0x3L) != 0) {


            if (item != null) {
                // read item.title
                title = item.getTitle();
                // read item.description
                description = item.getDescription();
                // read item.ratingText
                ratingText = item.getRatingText();
            }
        }
        // The mapping differs from the read order: ratingText goes to the value view and
        // description to the subtitle view.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.valueText, ratingText);
            TextViewBindingAdapter.setText(this.subtitleText, description);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with zero local fields, nothing is registered to report changes.
        return false;
    }
}
