/*
 * Keeps the home-screen cinemas layout in step with a NearbyCinemasViewModel: a progress bar while
 * loading, a list filled from the observable cinema list, and an empty text shown only after
 * loading when the list is empty. Setters and observer callbacks just set bits in mDirtyFlags and
 * request a rebind; executeBindings later takes and clears those bits under the lock and updates
 * only the views tied to them. Observer slot 0 watches the cinema list (bit 0x1), slot 1 the view
 * model (0x2), slot 2 the loading flag (0x4), and 0x8 means a full refresh.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import de.welsabex.cinema.ViewBindings;
import de.welsabex.cinema.ViewVisibility;
import de.welsabex.cinema.home.viewmodel.NearbyCinemasViewModel;
import de.welsabex.cinema.moviedetail.CinemaViewModel;

import film.at.em.R;

public class FragmentHomeScreenCinemasBindingImpl extends FragmentHomeScreenCinemasBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final CoordinatorLayout mboundView0;
    private final RecyclerView cinemaList;
    private final AppCompatTextView emptyText;

    public FragmentHomeScreenCinemasBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns an array of 4 views indexed as the constructor reads them: 0 root, 1
        // progress bar, 2 list, 3 empty text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentHomeScreenCinemasBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observer slots used by onFieldChange and updateRegistration.
        super(bindingComponent, root, 3
            , (ProgressBar) bindings[1]
            );
        // Tags are cleared once each view is captured, since they were only needed to locate it
        // during mapping.
        this.progressBar.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.cinemaList = (RecyclerView) bindings[2];
        this.cinemaList.setTag(null);
        this.emptyText = (AppCompatTextView) bindings[3];
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs: bit 0x8 alone is enough, because every mask tested in
                // executeBindings includes it.
                mDirtyFlags = 0x8L;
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
        // 11: id of the bound view model variable
        if (11 == variableId) {
            setViewModel((NearbyCinemasViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(NearbyCinemasViewModel ViewModel) {
        // Moves observation from any earlier view model to this one before storing it, so later
        // events from the new object reach onFieldChange as slot 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCinemas((android.databinding.ObservableList<CinemaViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModel((NearbyCinemasViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeViewModelCinemas(android.databinding.ObservableList<CinemaViewModel> ViewModelCinemas, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object change (field 0) is handled; events for a single property of the view
     * model return false and leave the views as they are.
     */
    private boolean onChangeViewModel(NearbyCinemasViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        NearbyCinemasViewModel viewModel = mViewModel;
        // Bits 0x10 and 0x20 are added below within this call only, so this mask is taken before
        // they can appear.
        long changedFlags = dirtyFlags & 0xfL;
        android.databinding.ObservableList<CinemaViewModel> viewModelCinemas;
        boolean viewModelLoadingGet;
        boolean viewModelNotLoading;

        if (changedFlags != 0) {
            // 0xb covers list change, view model change and full refresh; a loading-only change
            // (0x4) leaves the adapter alone.
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    viewModelCinemas = viewModel.cinemas;
                } else {
                    viewModelCinemas = null;
                }
                updateRegistration(0, viewModelCinemas);
            } else {
                viewModelCinemas = null;
            }
            ObservableBoolean viewModelLoading;
            // The loading flag is read and re-registered on every pass with any bit set, since
            // both the progress bar and the empty text depend on it.
            if (viewModel != null) {
                viewModelLoading = viewModel.loading;
            } else {
                viewModelLoading = null;
            }
            updateRegistration(2, viewModelLoading);
            if (viewModelLoading != null) {
                viewModelLoadingGet = viewModelLoading.get();
            } else {
                viewModelLoadingGet = false;
            }
            viewModelNotLoading = !viewModelLoadingGet;
            // Records the loading branch in local bits: 0x20 when not loading, 0x10 when loading,
            // so that only the not-loading path reads the list size below.
            if (changedFlags != 0) {
                if (viewModelNotLoading) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        } else {
            viewModelCinemas = null;
            viewModelLoadingGet = false;
            viewModelNotLoading = false;
        }

        boolean viewModelCinemasIsEmpty;
        // Re-reads the list here because a loading-only change skipped it above; for example bit
        // 0x4 with loading false and an empty list gives isEmpty true.
        if ((dirtyFlags & 0x20L) != 0) {
            if (viewModel != null) {
                viewModelCinemas = viewModel.cinemas;
            }
            updateRegistration(0, viewModelCinemas);
            viewModelCinemasIsEmpty = viewModelCinemas != null ? viewModelCinemas.isEmpty() : false;
        } else {
            viewModelCinemasIsEmpty = false;
        }
        // the empty text is only shown when not loading and the list is empty
        long emptyTextFlags = dirtyFlags & 0xfL;
        if (emptyTextFlags != 0) {
            // Combines the two conditions: with loading true the result is false whatever the list
            // holds.
            if (!viewModelNotLoading) {
                viewModelCinemasIsEmpty = false;
            }
        } else {
            viewModelCinemasIsEmpty = false;
        }

        if ((dirtyFlags & 0xeL) != 0) {
            this.progressBar.setVisibility(ViewVisibility.visibilityOf(viewModelLoadingGet));
        }
        if ((dirtyFlags & 0xbL) != 0) {
            ViewBindings.setAdapter(this.cinemaList, viewModelCinemas, R.layout.item_cinema, false, false);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The layout manager is set only on a full refresh, since it does not depend on the
            // view model.
            ViewBindings.setLinearLayout(this.cinemaList, 1, false, false);
        }
        if (emptyTextFlags != 0) {
            this.emptyText.setVisibility(ViewVisibility.visibilityOf(viewModelCinemasIsEmpty));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
