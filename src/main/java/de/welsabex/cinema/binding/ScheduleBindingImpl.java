/*
 * Binds a DayShowtimesViewModel to the schedule screen. The progress bar follows the loading flag,
 * the list shows the days list through an adapter, the error container follows the error flag and
 * reloads on click, and the button follows isContentReady. Every change is recorded as a bit in
 * mDirtyFlags under a lock: setViewModel and the observable callbacks routed through onFieldChange
 * set bits, and executeBindings takes and clears them in one step and then touches only views
 * whose mask matches. Observables are re-registered inside executeBindings, so replacing the view
 * model moves the listeners to the new model's fields.
 */
package de.welsabex.cinema.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import de.welsabex.cinema.ViewBindings;
import de.welsabex.cinema.ViewVisibility;
import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.showtimes.viewmodel.CinemaGroupViewModel;
import de.welsabex.cinema.showtimes.viewmodel.DayShowtimesViewModel;

import film.at.em.R;

public class ScheduleBindingImpl extends ScheduleBinding implements ItemClickListener.ItemClickCallback {
    /**
     * There are no included layouts and no id-only views, so mapBindings only collects the five
     * tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final RecyclerView mboundView1;
    private final LinearLayout mboundView3;
    private final AppCompatButton mboundView4;
    /**
     * Bit meanings: 0x1 view model replaced, 0x2 loading changed, 0x4 error changed, 0x8 days list
     * changed, 0x10 view model property 16 changed, 0x20 full invalidation. invalidateAll
     * overwrites the starting value in the constructor.
     */
    private long mDirtyFlags = -1;
    private final View.OnClickListener mCallback1;

    public ScheduleBindingImpl(android.databinding.DataBindingComponent component, View root) {
        // mapBindings returns the bound views indexed 0 to 4, in the order the private constructor
        // casts them.
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    private ScheduleBindingImpl(android.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The 4 is the number of observable slots, matching local field ids 0 to 3 in
        // onFieldChange. bindings[2] becomes the inherited progressBar field.
        super(component, root, 4, (ProgressBar) bindings[2]);
        this.progressBar.setTag((Object) null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag((Object) null);
        this.mboundView4 = (AppCompatButton) bindings[4];
        this.mboundView4.setTag((Object) null);
        setRootTag(root);
        // Clicks on this listener come back to onItemClick. It is attached to the error container
        // during the first full binding.
        this.mCallback1 = new ItemClickListener(this, 1);
        // Marks everything dirty so the first executeBindings sets up every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x20. Every mask in executeBindings includes that bit, so every branch
            // runs once.
            this.mDirtyFlags = 32;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 11 is the variable id this binding maps to viewModel. Any other id returns false and
        // changes nothing.
        if (11 == variableId) {
            setViewModel((DayShowtimesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(DayShowtimesViewModel viewModel) {
        // Registering slot 0 listens for property changes on the new model and drops the listener
        // on the previous one.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires a change for variable id 11 so observers of this binding see the new model.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int localFieldId2) {
        // localFieldId is the slot given to updateRegistration, and localFieldId2 is the property
        // id reported by the observable. Unknown slots are ignored and return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((DayShowtimesViewModel) object, localFieldId2);
            case 1:
                return onChangeViewModelLoading((android.databinding.ObservableBoolean) object, localFieldId2);
            case 2:
                return onChangeViewModelItems((android.databinding.ObservableBoolean) object, localFieldId2);
            case 3:
                return onChangeViewModelList((android.databinding.ObservableList<CinemaGroupViewModel>) object, localFieldId2);
        }
        return false;
    }

    private boolean onChangeViewModel(DayShowtimesViewModel ViewModel, int localFieldId) {
        // Property id 0 means the whole model changed and dirties everything that reads it.
        // Property 16 sets bit 0x10, which makes executeBindings re-read only isContentReady.
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (localFieldId == 16) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(android.databinding.ObservableBoolean ViewModelLoading, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelItems(android.databinding.ObservableBoolean ViewModelItems, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelList(android.databinding.ObservableList<CinemaGroupViewModel> ViewModelList,
            int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean viewModelIsContentReady = false;
        android.databinding.ObservableBoolean viewModelLoading = null;
        android.databinding.ObservableBoolean viewModelItems = null;
        android.databinding.ObservableList<CinemaGroupViewModel> viewModelList = null;
        boolean viewModelLoadingGet = false;
        boolean viewModelItemsGet = false;
        DayShowtimesViewModel viewModel = this.viewModel;
        // 0x3f is the union of all six bits, so nothing is read when no flag is set.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Worked example: when only property 16 fires, dirtyFlags is 0x10. 0x10 & 0x31 is
            // nonzero, so isContentReady is read. 0x10 & 0x23, 0x25 and 0x29 are all zero, so
            // loading, error and the list are left alone.
            if ((dirtyFlags & 0x31L) != 0 && viewModel != null) {
                // read viewModel.isContentReady()
                viewModelIsContentReady = viewModel.isContentReady();
            }
            if ((dirtyFlags & 0x23L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                // Called even when the value is null, so the listener on an earlier loading field
                // is removed. The flag then stays false.
                updateRegistration(1, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {

                if (viewModel != null) {
                    // read viewModel.error
                    viewModelItems = viewModel.error;
                }
                updateRegistration(2, viewModelItems);


                if (viewModelItems != null) {
                    // read viewModel.error.get()
                    viewModelItemsGet = viewModelItems.get();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                if (viewModel != null) {
                    // read viewModel.days
                    viewModelList = viewModel.days;
                }
                // Registering the list means its changes set bit 0x8, which re-runs setAdapter
                // below.
                updateRegistration(3, viewModelList);
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // With no model, viewModelLoadingGet stays false, and that false value sets the
            // progress bar's visibility.
            this.progressBar.setVisibility(ViewVisibility.visibilityOf(viewModelLoadingGet));
        }
        // Runs only on full invalidation, so the list's fixed-size and layout setup and the retry
        // click listener are applied once.
        if ((dirtyFlags & 0x20L) != 0) {

            ViewBindings.setFixedSize(this.mboundView1, true);
            ViewBindings
                    .setLinearLayout(this.mboundView1, 1, false, false);
            this.mboundView3.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            ViewBindings.setAdapter(this.mboundView1, viewModelList,
                                    R.layout.item_show_time,
                                    false, false);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.mboundView3.setVisibility(ViewVisibility.visibilityOf(viewModelItemsGet));
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Button visibility follows isContentReady and is re-read on bits 0x1, 0x10 or 0x20.
            this.mboundView4.setVisibility(ViewVisibility.visibilityOf(viewModelIsContentReady));
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        DayShowtimesViewModel viewModel = ScheduleBindingImpl.this.viewModel;
        if (viewModel != null) {
            viewModel.reload();
        }
    }
}
