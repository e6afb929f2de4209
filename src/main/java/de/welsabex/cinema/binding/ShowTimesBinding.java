/*
 * Binds a ShowtimesViewModel to the showtimes screen: a header image, the toolbar title, a list of
 * days, a list of cinema show times, a progress bar and an empty view. It observes four things in
 * separate registration slots: the model, its days list, its loading flag and its cinemaShowtimes
 * list. Their change events become bits in mDirtyFlags. executeBindings takes and clears those
 * bits, reads the matching model values and updates only the affected views. onItemClick asks the
 * model to go back when a model is set.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import film.at.em.R;

public class ShowTimesBinding extends FragmentMovieShowtimesBinding implements de.welsabex.cinema.listeners.ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the app bar and the collapsing toolbar are found by id, in slots 7 and 8; the seven
     * tagged views take slots 0 to 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar_layout, 7);
        sViewsWithIds.put(R.id.collapsing_toolbar, 8);
    }
    // bit mask of the bindings that still have to be executed
    private long mDirtyFlags = -1L;
    // views
    private final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    /**
     * These views are kept privately here because the parent constructor receives only the app bar
     * and the collapsing toolbar.
     */
    private final android.widget.ImageView imageView;
    private final android.support.v7.widget.Toolbar toolbar;
    private final android.support.v7.widget.RecyclerView dateList;
    private final android.support.v7.widget.RecyclerView showTimeList;
    private final android.widget.ProgressBar progressBar;
    private final android.widget.TextView emptyView;
    // listeners
    private final android.view.View.OnClickListener mCallback17;

    public ShowTimesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ShowTimesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 4 matches the registration slots 0 to 3 handled in onFieldChange.
        super(bindingComponent, root, 4, (AppBarLayout) bindings[7], (CollapsingToolbarLayout) bindings[8]);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        this.toolbar.setTag(null);
        this.dateList = (RecyclerView) bindings[3];
        this.dateList.setTag(null);
        this.showTimeList = (RecyclerView) bindings[4];
        this.showTimeList.setTag(null);
        this.progressBar = (ProgressBar) bindings[5];
        this.progressBar.setTag(null);
        this.emptyView = (TextView) bindings[6];
        this.emptyView.setTag(null);
        setRootTag(root);
        // The toolbar navigation click (wired at setup) ends in onItemClick, which goes back from the
        // screen.
        mCallback17 = new de.welsabex.cinema.listeners.ItemClickListener(this, 1);
        // Queues the first pass with only the full-refresh bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit. Every mask that guards a view update includes it,
                // so assigning it covers any bits pending before this call.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 11; any other id returns false.
        if (11 == variableId) {
            setViewModel((de.welsabex.cinema.showtimes.ui.viewmodel.ShowtimesViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(de.welsabex.cinema.showtimes.ui.viewmodel.ShowtimesViewModel ViewModel) {
        // Slot 0 carries the model's own events; setting 0x1 re-reads the title, image, days,
        // loading flag and show times on the next pass.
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
        // Slots are 0 for the model, 1 for days, 2 for loading and 3 for cinemaShowtimes; their
        // helpers set bits 0x1, 0x2, 0x4 and 0x8 respectively.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((de.welsabex.cinema.showtimes.ui.viewmodel.ShowtimesViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelDays((android.databinding.ObservableList<de.welsabex.cinema.moviedetail.DayViewModel>) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelShowTimes((android.databinding.ObservableList<de.welsabex.cinema.showtimes.viewmodel.CinemaGroupViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(de.welsabex.cinema.showtimes.ui.viewmodel.ShowtimesViewModel ViewModel, int fieldId) {
        // Only whole-model events (id 0) are taken, so a change of a single model property such as
        // the title does not refresh the views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDays(android.databinding.ObservableList<de.welsabex.cinema.moviedetail.DayViewModel> ViewModelDays, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(android.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        // 0x4 reaches the progress bar binding (0x15) and the empty view binding (0x1d).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowTimes(android.databinding.ObservableList<de.welsabex.cinema.showtimes.viewmodel.CinemaGroupViewModel> ViewModelShowTimes, int fieldId) {
        // 0x8 reaches the show-time adapter binding (0x19) and the empty view binding (0x1d).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock lets changes that arrive during this pass
        // schedule the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelToolbarTitle = null;
        boolean viewModelLoadingIsLoading = false;
        boolean viewModelNotLoading = false;
        android.databinding.ObservableList<de.welsabex.cinema.showtimes.viewmodel.CinemaGroupViewModel> viewModelShowTimes = null;
        de.welsabex.cinema.showtimes.ui.viewmodel.ShowtimesViewModel viewModel = mViewModel;
        android.databinding.ObservableList<de.welsabex.cinema.moviedetail.DayViewModel> viewModelDays = null;
        java.lang.String viewModelMovieImage = null;
        boolean viewModelShowTimesIsEmpty = false;

        if ((dirtyFlags & 0x1fL) != 0) {
            // The title and image are read only for a new model or a full refresh; list or loading
            // events leave them alone.
            if ((dirtyFlags & 0x11L) != 0) {
                    if (viewModel != null) {
                        viewModelToolbarTitle = viewModel.getToolbarTitle();
                        viewModelMovieImage = viewModel.getMovieImage();
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                    if (viewModel != null) {
                        viewModelDays = viewModel.days;
                    }
                    // Re-registering slot 1 moves observation to whichever days list the model
                    // currently holds.
                    updateRegistration(1, viewModelDays);
            }
            // The empty view depends on the model, the loading flag and the show-times list, hence
            // 0x1d = 0x10|0x8|0x4|0x1.
            if ((dirtyFlags & 0x1dL) != 0) {
                    android.databinding.ObservableBoolean viewModelLoading = null;
                    if (viewModel != null) {
                        viewModelLoading = viewModel.loading;
                    }
                    updateRegistration(2, viewModelLoading);

                    if (viewModelLoading != null) {
                        viewModelLoadingIsLoading = viewModelLoading.get();
                    }
                    viewModelNotLoading = !viewModelLoadingIsLoading;
                // the show times only decide the empty view while not loading
                if((dirtyFlags & 0x1dL) != 0) {
                    if(viewModelNotLoading) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        viewModelShowTimes = viewModel.cinemaShowtimes;
                    }
                    updateRegistration(3, viewModelShowTimes);
            }
        }
        // The list is read again here because the 0x19 step does not run when only loading changed
        // (0x4 & 0x19 is 0).
        if ((dirtyFlags & 0x40L) != 0) {
                if (viewModel != null) {
                    viewModelShowTimes = viewModel.cinemaShowtimes;
                }
                updateRegistration(3, viewModelShowTimes);

                if (viewModelShowTimes != null) {
                    viewModelShowTimesIsEmpty = viewModelShowTimes.isEmpty();
                }
        }

        // Emptiness is forced to false while loading. Example: loading false with no show times
        // gives visibilityOf(true) for the empty view; loading true gives visibilityOf(false)
        // there and visibilityOf(true) for the progress bar.
        if ((dirtyFlags & 0x1dL) != 0) {
                if (!viewModelNotLoading) {
                    viewModelShowTimesIsEmpty = false;
                }
        }
        else {
                viewModelShowTimesIsEmpty = false;
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // Null drawables are passed for both extra loadImage arguments, and a null model gives
            // a null image path and a null title.
            de.welsabex.cinema.ViewBindings.loadImage(this.imageView, viewModelMovieImage, (Drawable) null, (Drawable) null);
            this.toolbar.setTitle(viewModelToolbarTitle);
        }
        // Setup done only on a full refresh: the navigation listener, a fixed size for the date
        // list and the layout parameters of both lists.
        if ((dirtyFlags & 0x10L) != 0) {
            de.welsabex.cinema.ViewBindings.setNavigationClickListener(this.toolbar, mCallback17);
            de.welsabex.cinema.ViewBindings.setFixedSize(this.dateList, true);
            de.welsabex.cinema.ViewBindings.setLinearLayout(this.dateList, 0, false, false);
            de.welsabex.cinema.ViewBindings.setLinearLayout(this.showTimeList, 1, false, false);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            de.welsabex.cinema.ViewBindings.setAdapter(this.dateList, viewModelDays, R.layout.item_date, false, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            de.welsabex.cinema.ViewBindings.setAdapter(this.showTimeList, viewModelShowTimes, R.layout.item_show_time, false, false);
        }
        // 0x15 = 0x10|0x4|0x1, so the progress bar follows the loading flag alone and does not
        // depend on either list.
        if ((dirtyFlags & 0x15L) != 0) {
            this.progressBar.setVisibility(de.welsabex.cinema.ViewVisibility.visibilityOf(viewModelLoadingIsLoading));
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            this.emptyView.setVisibility(de.welsabex.cinema.ViewVisibility.visibilityOf(viewModelShowTimesIsEmpty));
        }
    }

    /**
     * position and view are ignored. The local copy keeps the null check and the goBack call on
     * the same model, and nothing happens when no model is set.
     */
    @Override
    public final void onItemClick(int position, android.view.View view){
        // localize variables for thread safety
        de.welsabex.cinema.showtimes.ui.viewmodel.ShowtimesViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.goBack();
        }
    }
}
