/*
 * Binds an ActorViewModel to a person detail screen: toolbar title and back navigation, main
 * photo, biography, birth info, a photo list and a filmography list. Three dirty bits drive
 * executeBindings: 0x1 when the view model is set or reports a whole-object change, 0x2 when its
 * observable filmography list changes, and 0x4 for a full rebind. The view model sits in observer
 * slot 0 and the filmography list in slot 1. Each pass re-registers slot 1, so a list replaced on
 * the model gets observed from the next pass on. Listener and list setup that does not depend on
 * the model runs only on 0x4.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.moviedetail.ActorViewModel;
import de.welsabex.cinema.moviedetail.MovieDetailViewModel;
import de.welsabex.cinema.moviedetail.PhotoItem;

import film.at.em.R;

import java.util.List;

public class PersonDetailBinding extends ActorDetailsBinding implements ItemClickListener.ItemClickCallback {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps views that carry no binding expression to slots 9 to 12 of the bindings array, which
     * the constructor hands to the superclass.
     */
    private static final SparseIntArray viewsIdMap = new SparseIntArray();
    private final View.OnClickListener toolbarClickListener;
    private final TextView biographyEmptyView;
    private final TextView biographyText;
    private final RecyclerView filmographyList;
    private final TextView filmographyTitle;
    private final RecyclerView photoList;
    private final ImageView photoView;
    private final Toolbar toolbar;
    private final CoordinatorLayout coordinatorLayout;

    private long dirtyFlags = -1;

    static {
        viewsIdMap.put(R.id.app_bar_layout, 9);
        viewsIdMap.put(R.id.collapsing_toolbar, 10);
        viewsIdMap.put(R.id.expandable_text, 11);
        viewsIdMap.put(R.id.expand_collapse, 12);
    }

    public PersonDetailBinding(DataBindingComponent component, View root) {
        // Thirteen slots: 0 to 8 are the views cast in the private constructor and 9 to 12 come
        // from viewsIdMap.
        this(component, root, mapBindings(component, root, 13, includes, viewsIdMap));
    }

    private PersonDetailBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Local field count 2 gives observer slots 0 (view model) and 1 (filmography list).
        super(component, root, 2
                , (AppBarLayout) bindings[9]
                , (CollapsingToolbarLayout) bindings[10]
                , (ExpandableTextView) bindings[4]
                , (android.widget.ImageButton) bindings[12]
                , (AppCompatTextView) bindings[11]
        );
        this.descriptionText.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.photoView = (ImageView) bindings[1];
        this.photoView.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        this.toolbar.setTag(null);
        this.biographyText = (TextView) bindings[3];
        this.biographyText.setTag(null);
        this.biographyEmptyView = (TextView) bindings[5];
        this.biographyEmptyView.setTag(null);
        this.photoList = (RecyclerView) bindings[6];
        this.photoList.setTag(null);
        this.filmographyTitle = (TextView) bindings[7];
        this.filmographyTitle.setTag(null);
        this.filmographyList = (RecyclerView) bindings[8];
        this.filmographyList.setTag(null);
        setRootTag(root);
        // Installed as the toolbar's navigation click listener on a full rebind; onItemClick then
        // calls goBack on the view model.
        this.toolbarClickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 passes every mask in executeBindings (0x7, 0x5 and 0x4), so a full rebind redoes
            // both the data and the one-time setup.
            dirtyFlags = 4;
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
            setViewModel((ActorViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ActorViewModel variable) {
        // Moves slot 0 to the new view model; slot 1 keeps the old filmography list until the next
        // executeBindings re-registers it.
        updateRegistration(0, variable);
        this.viewModel = variable;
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
                return onChangeItem((ActorViewModel) object, fieldId);
            case 1:
                return onChangeFilmographies((android.databinding.ObservableList<MovieDetailViewModel>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(ActorViewModel item, int fieldId
    ) {
        // Field id 0 marks the whole view model dirty (bit 0x1), which rereads every property,
        // including the filmography reference.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilmographies(android.databinding.ObservableList<MovieDetailViewModel> filmographies, int fieldId
    ) {
        // A list change reported with field id 0 sets bit 0x2, which rereads item.filmography and
        // resets its adapter and title visibility without touching the other views.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String item_biography = null;
        List<PhotoItem> item_photoItems = null;
        String item_mainPhoto = null;
        String item_birthInfo = null;
        String item_name = null;
        boolean itemPhotosEmpty = false;
        boolean birthInfoAvailable = false;
        String item_name_1 = null;
        String item_biography_1 = null;
        List<PhotoItem> item_photoItems_1 = null;
        String item_mainPhoto_1 = null;
        String item_birthInfo_1 = null;
        String item_name_2 = null;
        android.databinding.ObservableList<MovieDetailViewModel> filmographies = null;
        boolean itemFilmographyEmpty = false;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes arriving during the pass set fresh
            // bits for another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final ActorViewModel item = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {

            // Bits 0x1 or 0x4 reread all scalar properties and the photo list; a 0x2-only pass
            // skips this and the view updates that depend on it.
            if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    // read item.biography
                    item_biography = item.getBiography();
                    // read item.photoItems
                    item_photoItems = item.getPhotoItems();
                    // read item.mainPhoto
                    item_mainPhoto = item.getMainPhoto();
                    // read item.birthInfo
                    item_birthInfo = item.getBirthInfo();
                    // read item.name
                    item_name = item.getName();
                }


                // The copies carry the values read above into the locals used by the update
                // blocks; with a null item they all stay null.
                item_name_1 = item_name;
                item_biography_1 = item_biography;
                item_photoItems_1 = item_photoItems;
                item_mainPhoto_1 = item_mainPhoto;
                item_birthInfo_1 = item_birthInfo;
                // After the two steps below, itemPhotosEmpty is false only for an empty non-null
                // photo list: a null list gives false, then true; a list of three gives false,
                // then true; an empty list gives true, then false. birthInfoAvailable is false for
                // null or empty birth info.
                item_name_2 = item_name_1;
                // read item.photoItems.empty
                itemPhotosEmpty = item_photoItems_1 != null ? item_photoItems_1.isEmpty() : false;
                // read item.birthInfo.empty()
                birthInfoAvailable = !TextUtils.isEmpty(item_birthInfo_1);
                // read !item.photoItems.empty
                itemPhotosEmpty = !itemPhotosEmpty;
            }
            // The filmography reference is read on every bit, including a 0x2-only pass, so a list
            // replaced on the model is picked up.
            if (item != null) {
                // read item.filmography
                filmographies = item.filmography;
            }
            // Re-registering on each pass keeps the slot 1 observer on the current list. The flag
            // computed next is false only for an empty list: a null list sets it true, and a list
            // of two gives false, then true.
            updateRegistration(1, filmographies);


            // read !item.filmography.empty
            if (filmographies != null) {
                // read item.filmography.empty
                itemFilmographyEmpty = filmographies.isEmpty();
                // read !item.filmography.empty
                itemFilmographyEmpty = !itemFilmographyEmpty;
            } else {
                // without a filmography list the title stays visible
                itemFilmographyEmpty = true;
            }
        }
        // Runs under the same bits as the read block above, so it only writes values that were
        // just read.
        if ((dirtyFlags & 5L) != 0) {

            de.welsabex.cinema.binding.PersonDetailBinding.this.descriptionText.setText(item_biography_1);
            de.welsabex.cinema.ViewBindings.loadImage(this.photoView, item_mainPhoto_1, (Drawable) null, getDrawableFromResource(this.photoView, R.drawable.ic_person));
            this.toolbar.setTitle(item_name_2);
            // Birth info is rendered with setHtmlText into biographyText, while the biography
            // itself went to descriptionText above.
            de.welsabex.cinema.ViewBindings.setHtmlText(this.biographyText, item_birthInfo_1);
            this.biographyText.setVisibility(de.welsabex.cinema.ViewVisibility.visibilityOf(birthInfoAvailable));
            // Driven by itemPhotosEmpty, which after its negation is false only for an empty photo
            // list.
            this.biographyEmptyView.setVisibility(de.welsabex.cinema.ViewVisibility.visibilityOf(itemPhotosEmpty));
            // Photo items use the item_photo layout; the list's setLinearLayout call is made
            // separately on bit 0x4.
            de.welsabex.cinema.ViewBindings.setAdapter(this.photoList, item_photoItems_1, R.layout.item_photo, false, false);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs on a full rebind only: the toolbar listener and the list setup calls do not
            // depend on the view model.
            de.welsabex.cinema.ViewBindings.setNavigationClickListener(this.toolbar, toolbarClickListener);
            de.welsabex.cinema.ViewBindings.setLinearLayout(this.photoList, 0, false, false);
            de.welsabex.cinema.ViewBindings.setFixedSize(this.filmographyList, true);
            de.welsabex.cinema.ViewBindings.addSpacingDecoration(this.filmographyList, this.filmographyList.getResources().getDimension(R.dimen.movie_grid_item_spacing), true
            );
            de.welsabex.cinema.ViewBindings.setLinearLayout(this.filmographyList, 0, false, false
            );
        }
        // Any bit refreshes the filmography title and adapter, since the list reference can change
        // with the view model (0x1), the list contents (0x2) or a full rebind (0x4).
        if ((dirtyFlags & 0x7L) != 0) {

            this.filmographyTitle.setVisibility(de.welsabex.cinema.ViewVisibility.visibilityOf(itemFilmographyEmpty));
            de.welsabex.cinema.ViewBindings.setAdapter(this.filmographyList, filmographies, R.layout.item_filmography, false, false);
        }

    }

    @Override
    public final void onItemClick(int position, View view) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        ActorViewModel viewModel = this.viewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A navigation click with no view model set does nothing.
        if (viewModelJavaLangObjectNull) {

            viewModel.goBack();
        }
    }
}
