/*
 * Binds a ViewModel to a card with a main photo and a thumbnail image, and calls the model's open
 * method when the photo is clicked. setItem sets dirty bit 0x1 and invalidateAll sets 0x2.
 * Whenever either bit is set, executeBindings loads the item's title as the photo source and
 * passes the item's video flag to visibilityOf for the thumbnail. The click listener is attached
 * only on 0x2. The model is not observed, so property changes inside it appear only after another
 * setItem.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.moviedetail.ViewModel;

public class PhotoCardBinding extends CardItemBinding implements ItemClickListener.ItemClickCallback {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsIdMap = null;
    private final View.OnClickListener clickListener;
    private final CardView card;
    private final ImageView photoImage;
    private final ImageView thumbnailImage;

    private long dirtyFlags = -1;

    public PhotoCardBinding(DataBindingComponent component, View root) {
        // Three slots: card, photo image and thumbnail image, cast in that order by the private
        // constructor.
        this(component, root, mapBindings(component, root, 3, includes, viewsIdMap));
    }

    private PhotoCardBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Zero local fields, in line with setItem never calling updateRegistration.
        super(component, root, 0
        );
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.photoImage = (ImageView) bindings[1];
        this.photoImage.setTag(null);
        this.thumbnailImage = (ImageView) bindings[2];
        this.thumbnailImage.setTag(null);
        setRootTag(root);
        // onItemClick ignores both arguments, so the id passed here does not change what a click
        // does.
        this.clickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 passes both masks checked in executeBindings, so a full rebind sets the listener
            // and reloads the image and thumbnail.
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
            setItem((ViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(ViewModel variable) {
        // Marks bit 0x1 even if the same item is set again, so the image is loaded again each
        // time.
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
        boolean video = false;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The mask is read and zeroed in one locked step; bits set by a setItem during the
            // pass stay for the next pass.
            this.dirtyFlags = 0;
        }
        final ViewModel item = this.item;


        if ((dirtyFlags & 0x3L) != 0) {


            // With a null item, title stays null and loadImage receives a null source.
            if (item != null) {
                // read item.title
                title = item.getTitle();
                // read item.video
                video = item.isVideo();
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Set once on a full rebind; onItemClick reads this.item when clicked, so item changes
            // need no new listener.
            this.photoImage.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            de.welsabex.cinema.ViewBindings.loadImage(this.photoImage, title, (android.graphics.drawable.Drawable) null,
                    (android.graphics.drawable.Drawable) null);
            // item.video drives the thumbnail visibility; with a null item it stays false.
            this.thumbnailImage.setVisibility(de.welsabex.cinema.ViewVisibility.visibilityOf(video));
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        ViewModel item = this.item;


        itemJavaLangObjectNull = (item) != (null);
        // No item means the click is ignored.
        if (itemJavaLangObjectNull) {

            item.open();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: nothing is registered for observation.
        return false;
    }
}
