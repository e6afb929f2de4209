/*
 * Binds one search result row: an image with a placeholder chosen by result type, title, type
 * label, and a favourite check box that writes back to the section. The section field comes from
 * SectionBaseBinding and is set only through setSection. It is never registered for observation,
 * and onFieldChange always returns false. So the views change only when setSection or
 * invalidateAll runs. Taps on the root open the details, but only for sections that report
 * themselves as navigable.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.welsabex.cinema.ViewBindings;
import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.search.item.SearchItemViewModel;

import film.at.em.R;

/**
 * Binding of item_search_result: a movie, cinema or actor found by the search, with its image,
 * title, type and favourite check box. A tap opens the result when it is navigable. The section is
 * not observed, so only setSection rebinds. Dirty bits: 0x1 section, 0x2 full rebind.
 */
public class ItemSearchResultBinding extends SectionBaseBinding implements ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    public final ImageView image;
    public final AppCompatTextView titleText;
    public final AppCompatTextView typeText;
    public final CheckBox favoriteCheckbox;
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;
    // writes the check box state back to the section
    private InverseBindingListener favoriteCheckboxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean favoriteCheckboxIsChecked = favoriteCheckbox.isChecked();
            SearchItemViewModel section = ItemSearchResultBinding.this.section;
            if (section != null) {
                section.setFavorite(favoriteCheckboxIsChecked);
            }
        }
    };

    public ItemSearchResultBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings is called inside the this(...) argument, so the views are found before the
        // superclass constructor runs, and the private constructor receives them as an array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemSearchResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five tagged slots: root 0, image 1, title 2, type 3, check box 4.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.titleText = (AppCompatTextView) bindings[2];
        this.titleText.setTag(null);
        this.typeText = (AppCompatTextView) bindings[3];
        this.typeText.setTag(null);
        this.favoriteCheckbox = (CheckBox) bindings[4];
        this.favoriteCheckbox.setTag(null);
        setRootTag(root);
        mCallback1 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets only 0x2. The 0x3 mask in executeBindings also covers the section's
                // data, so a full rebind refreshes the views too.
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
            setSection((SearchItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setSection(SearchItemViewModel Section) {
        // No updateRegistration call: the row holds the section but does not subscribe to it.
        this.section = Section;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed slots, there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchItemViewModel section = this.section;
        String sectionTitle = null;
        String sectionTypeLabel = null;
        String sectionImageUrl = null;
        boolean sectionFavorite = false;
        boolean sectionActor = false;
        // A null section leaves all values empty or false, so the texts are cleared, the box is
        // unchecked and the movie placeholder is chosen.
        if ((dirtyFlags & 0x3L) != 0 && section != null) {
            sectionTitle = section.getTitle();
            sectionTypeLabel = section.getTypeLabel();
            sectionImageUrl = section.getImageUrl();
            sectionFavorite = section.isFavorite();
            sectionActor = section.isActor();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The placeholder depends on the result type: ic_person for actors and ic_movie for
            // everything else, including a null section.
            ViewBindings.loadImage(this.image, sectionImageUrl, null, getDrawableFromResource(this.image, sectionActor ? R.drawable.ic_person : R.drawable.ic_movie));
            TextViewBindingAdapter.setText(this.titleText, sectionTitle);
            TextViewBindingAdapter.setText(this.typeText, sectionTypeLabel);
            // The check box is set from the section on every data pass. Because the section is not
            // observed, a favourite change made elsewhere shows only after the next setSection.
            CompoundButtonBindingAdapter.setChecked(this.favoriteCheckbox, sectionFavorite);
        }
        // Listeners are attached on a full rebind, after the first checked state is set.
        if ((dirtyFlags & 0x2L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.favoriteCheckbox, (CompoundButton.OnCheckedChangeListener) null, favoriteCheckboxandroidCheckedAttrChanged);
            // Attached once on the full rebind and not re-attached when the section changes.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        SearchItemViewModel section = this.section;
        // Sections that are not navigable ignore the tap, and so does a missing section.
        if (section != null && section.isNavigable()) {
            section.openDetails();
        }
    }
}
