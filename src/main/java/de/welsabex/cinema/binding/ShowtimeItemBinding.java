/*
 * Binds a MovieItemViewModel to a showtime row: poster, title, name text and a list of time
 * labels, and opens the movie item when the row is clicked. The model is observed in slot 0.
 * onChangeItem maps its notifications to dirty bits so that only the affected views are refreshed:
 * field id 0 sets 0x1, field id 3 sets 0x2 and field id 9 sets 0x4, while invalidateAll sets 0x8.
 * executeBindings reads each property only when a bit that affects it is set, then writes only
 * those views. The click listener and the times list setup run only on 0x8.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.moviedetail.Labeled;
import de.welsabex.cinema.moviedetail.MovieItemViewModel;

import film.at.em.R;

import java.util.List;

public class ShowtimeItemBinding extends LinearItemBinding implements ItemClickListener.ItemClickCallback {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps the container layout, which has no binding expression, to slot 5 so mapBindings places
     * it in the bindings array.
     */
    private static final SparseIntArray viewsIdMap = new SparseIntArray();
    private final View.OnClickListener rootClickListener;
    private final AppCompatTextView nameText;
    private final ImageView posterImage;
    private final RecyclerView timesList;
    private final ConstraintLayout root;

    private long dirtyFlags = -1;

    static {
        viewsIdMap.put(R.id.linearLayout, 5);
    }

    public ShowtimeItemBinding(DataBindingComponent component, View root) {
        // Six slots: 0 root, 1 poster, 2 title, 3 name, 4 times list, 5 the container from
        // viewsIdMap.
        this(component, root, mapBindings(component, root, 6, includes, viewsIdMap));
    }

    private ShowtimeItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // One local field gives observer slot 0 for the item; the container and title text are
        // handed to LinearItemBinding.
        super(component, root, 1
                , (LinearLayout) bindings[5]
                , (AppCompatTextView) bindings[2]
        );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.posterImage = (ImageView) bindings[1];
        this.posterImage.setTag(null);
        this.nameText = (AppCompatTextView) bindings[3];
        this.nameText.setTag(null);
        this.timesList = (RecyclerView) bindings[4];
        this.timesList.setTag(null);
        // titleText is held by the superclass, so its tag is cleared after the super call rather
        // than assigned here.
        this.titleText.setTag(null);
        setRootTag(root);
        this.rootClickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 passes every mask in executeBindings (0xf, 0xb, 0x9, 0xd and 0x8), so a full
            // rebind refreshes all views and the one-time setup.
            dirtyFlags = 8;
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
            setItem((MovieItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(MovieItemViewModel variable) {
        // Moves observer slot 0 to the new model so its notifications reach onChangeItem.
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
                return onChangeItem((MovieItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(MovieItemViewModel item, int fieldId
    ) {
        // Field id 0 sets 0x1, which passes every data mask, so name, title, poster and times are
        // all reread.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 3) {
            // Field id 3 sets 0x2, which only the 0xb mask includes, so just the name text is
            // refreshed.
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 9) {
            // Field id 9 sets 0x4, which only the 0xd mask includes, so just the times adapter is
            // reset.
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other field id is ignored and requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String name = null;
        String title = null;
        String posterUrl = null;
        List<Labeled> times = null;
        synchronized (this) {
            // Taking and zeroing the mask inside the lock means bits set during this pass are
            // handled by the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final MovieItemViewModel item = this.item;


        // Example: a field id 3 notification leaves the mask at 0x2; 0x2 & 0xb is non-zero but 0x2
        // & 0x9 and 0x2 & 0xd are zero, so only the name is read and written.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xbL) != 0) {

                if (item != null) {
                    // read item.name
                    name = item.getName();
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {

                if (item != null) {
                    // read item.title
                    title = item.getTitle();
                    // read item.posterUrl
                    posterUrl = item.getPosterUrl();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                if (item != null) {
                    // read item.times
                    times = item.getTimes();
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.root.setOnClickListener(rootClickListener);
            // The times list setup runs once per full rebind, before setAdapter below attaches the
            // adapter in the same pass.
            de.welsabex.cinema.ViewBindings.setLinearLayout(this.timesList, 0, false, true);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            de.welsabex.cinema.ViewBindings.loadImage(this.posterImage, posterUrl, getDrawableFromResource(this.posterImage, R.drawable.ic_image_broken)
                    , getDrawableFromResource(this.posterImage, R.drawable.ic_movie));
            // Title and poster use mask 0x9, so they change only on a new item, a whole-object
            // notification or a full rebind.
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.nameText, name);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Time labels use the item_time layout; a null item passes a null list to setAdapter.
            de.welsabex.cinema.ViewBindings.setAdapter(this.timesList, times, R.layout.item_time, true, true);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        MovieItemViewModel item = this.item;


        itemJavaLangObjectNull = (item) != (null);
        // Clicks before an item is set do nothing.
        if (itemJavaLangObjectNull) {

            item.open();
        }
    }
}
