/*
 * Binds a PhotoItem to a card holding one image, and calls the item's open method when that image
 * is clicked. setItem sets dirty bit 0x1 and invalidateAll sets 0x2. Whenever either bit is set,
 * executeBindings reads the item's title and passes it to loadImage as the image source, with null
 * for both drawable arguments. The click listener is attached only on 0x2. The item is not
 * registered as an observable, so only a new setItem call refreshes the view.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.moviedetail.PhotoItem;

public class ImageCardBinding extends ImageCardItemBinding implements ItemClickListener.ItemClickCallback {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsIdMap = null;
    private final View.OnClickListener clickListener;
    private final CardView card;
    private final ImageView image;

    private long dirtyFlags = -1;

    public ImageCardBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 2, includes, viewsIdMap));
    }

    private ImageCardBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Zero local fields: setItem never calls updateRegistration, so there is no slot to
        // observe the item through.
        super(component, root, 0
        );
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        setRootTag(root);
        this.clickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 passes both the 0x2 and 0x3 masks in executeBindings, so a full rebind redoes
            // the listener and the image.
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
            setItem((PhotoItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(PhotoItem variable) {
        // Setting the same item again still marks bit 0x1, so the image is loaded again on the
        // next pass.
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and reset under the lock; a setItem during the pass sets new bits and
            // triggers another pass.
            this.dirtyFlags = 0;
        }
        final PhotoItem item = this.item;


        if ((dirtyFlags & 0x3L) != 0) {


            if (item != null) {
                // read item.title
                title = item.getTitle();
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener sits on the image view, so only touches that land on the image reach
            // onItemClick, not those on the surrounding card.
            this.image.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            de.welsabex.cinema.ViewBindings.loadImage(this.image, title, (android.graphics.drawable.Drawable) null, (android.graphics.drawable.Drawable) null);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        PhotoItem item = this.item;


        itemJavaLangObjectNull = (item) != (null);
        // With no item set, the click is ignored.
        if (itemJavaLangObjectNull) {

            item.open();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because nothing is registered, so no field change can trigger a rebind.
        return false;
    }
}
