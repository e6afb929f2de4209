/*
 * Binds the cinema's stats block: the address and phone texts, and a favourite check box that
 * writes user changes back to the view model. The view model is watched in slot 0. A whole-object
 * change sets 0x1 and refreshes all three views. A change to property 17 sets 0x2 and refreshes
 * only the check box. A tap on the phone text, not on the root, goes through an ItemClickListener
 * to onItemClick and from there to onDialClick. The check box listeners and the phone click are
 * attached once, on the full rebind the constructor starts.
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
 * Binding of the included view_cinema_stats layout: the cinema's address, its phone (a tap dials)
 * and the favourite check box, which writes back to the view model. Dirty bits: 0x1 view model,
 * 0x2 favourite (property 17), 0x4 full rebind.
 */
public class ViewCinemaStatsBinding extends ViewDataBinding implements ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    public final AppCompatTextView addressText;
    public final AppCompatTextView phoneText;
    public final CheckBox favoriteCheckbox;
    private CinemaViewModel mViewModel;
    private final View.OnClickListener mCallback1;
    /**
     * The constructor's invalidateAll overwrites this with 0x4 before the first bind.
     */
    private long mDirtyFlags = -1L;
    // writes the check box state back to the view model
    private InverseBindingListener favoriteCheckboxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the box's current state. With no view model set, the toggle stays in the view
            // only.
            boolean favoriteCheckboxIsChecked = favoriteCheckbox.isChecked();
            CinemaViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setFavorite(favoriteCheckboxIsChecked);
            }
        }
    };

    public ViewCinemaStatsBinding(DataBindingComponent bindingComponent, View root) {
        // Four tagged slots: root 0, address 1, phone 2, check box 3.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.addressText = (AppCompatTextView) bindings[1];
        this.addressText.setTag(null);
        this.phoneText = (AppCompatTextView) bindings[2];
        this.phoneText.setTag(null);
        this.favoriteCheckbox = (CheckBox) bindings[3];
        this.favoriteCheckbox.setTag(null);
        setRootTag(root);
        // Created once with this binding as its callback. It is attached to the phone text, so
        // only phone taps reach onItemClick.
        mCallback1 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setViewModel((CinemaViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(CinemaViewModel ViewModel) {
        // Moves slot 0's observation to the new view model, so its changes come back through
        // onFieldChange. Passing null stops observing.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: property 17 sets 0x2. Then 0x2 & 0x5 is 0, which leaves address and phone as
        // they are, while 0x2 & 0x7 is non-zero, which resets the check box. Other properties are
        // ignored.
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
        CinemaViewModel viewModel = mViewModel;
        String viewModelAddress = null;
        String viewModelPhone = null;
        boolean viewModelFavorite = false;
        // A null view model clears both texts and unchecks the box. isFavorite is read on every
        // pass with a non-null model, whatever the bits are.
        if (viewModel != null) {
            // Address and phone are read only for a whole-model change or a full rebind.
            if ((dirtyFlags & 0x5L) != 0) {
                viewModelAddress = viewModel.getAddress();
                viewModelPhone = viewModel.getPhone();
            }
            viewModelFavorite = viewModel.isFavorite();
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.addressText, viewModelAddress);
            TextViewBindingAdapter.setText(this.phoneText, viewModelPhone);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.favoriteCheckbox, viewModelFavorite);
        }
        // Listeners are attached on a full rebind, after the first checked state is set.
        if ((dirtyFlags & 0x4L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.favoriteCheckbox, (CompoundButton.OnCheckedChangeListener) null, favoriteCheckboxandroidCheckedAttrChanged);
            // The dial tap is bound to the phone text, not to the root layout.
            this.phoneText.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The position argument is not used. A tap before any view model is set does nothing.
        CinemaViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onDialClick();
        }
    }
}
