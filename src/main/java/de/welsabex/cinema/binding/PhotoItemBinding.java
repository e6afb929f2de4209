/*
 * Binds a PhotoItem to a FrameLayout that holds one ImageView. setPhoto and invalidateAll set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes those bits and, when either bit
 * is set, reads the photo's title and passes it to ViewBindings.loadImage. No observable fields
 * are watched, so the image changes only through setPhoto or invalidateAll.
 */
package de.welsabex.cinema.binding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import de.welsabex.cinema.ViewBindings;
import de.welsabex.cinema.moviedetail.PhotoItem;

public class PhotoItemBinding extends FragmentPhotoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ImageView mImage;
    private final FrameLayout mRoot;

    public PhotoItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two binding slots: bindings[0] is the FrameLayout root and bindings[1] the ImageView.
        // There are no included layouts and no extra view ids to map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, PhotoItemBinding.sViewsWithIds));
    }
    private PhotoItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is registered for change events, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        this.mImage = (ImageView) bindings[1];
        this.mImage.setTag(null);
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass calls loadImage even if no photo is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 alone still matches the 0x3 mask in
                // executeBindings, so a full invalidation reloads the image.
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
        boolean variableSet = true;
            // Id 11 is the only variable this binding accepts. Any other id returns false, which
            // tells the caller the variable was not consumed.
            if (11 == variableId) {
                setPhoto((PhotoItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setPhoto(PhotoItem Photo) {
        this.mPhoto = Photo;
        synchronized(this) {
            // Bit 0x1 marks the photo as changed. Together with 0x2 it forms the 0x3 mask tested
            // in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setPhoto that arrives during
            // binding therefore sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String PhotoTitle = null;
        PhotoItem Photo = mPhoto;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null photo the title stays null, and loadImage is still called with that
                // null, so clearing the photo still reaches the view.
                if (Photo != null) {
                    // read Photo.Title
                    PhotoTitle = Photo.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both placeholder drawables are passed as null.
            ViewBindings.loadImage(this.mImage, PhotoTitle, (Drawable) null, (Drawable) null);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Photo
        flag 1 (0x2L): null
    flag mapping end*/

}
