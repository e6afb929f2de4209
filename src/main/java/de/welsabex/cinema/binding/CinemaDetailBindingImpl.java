/*
 * Binds a cinema detail screen to a CinemaViewModel. The view model's name, coordinates and stats
 * drive the toolbar, the map and an included stats layout. Its days and showtimes lists feed two
 * RecyclerViews, and its loading flag drives the progress bar. Setting a view model, or a change
 * in any observed child, sets bits in dirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits and refreshes only the views whose masks match, and the floating
 * action button routes back through onItemClick to ask the view model to navigate.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.maps.MapView;

import de.welsabex.cinema.ViewBindings;
import de.welsabex.cinema.ViewVisibility;
import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.moviedetail.CinemaViewModel;
import de.welsabex.cinema.moviedetail.DayViewModel;
import de.welsabex.cinema.moviedetail.MovieViewModel;
import film.at.em.R;

public class CinemaDetailBindingImpl extends CinemaDetailBinding implements ItemClickListener.ItemClickCallback {

    /**
     * Slot 3 (the content layout) holds an included view_cinema_stats layout whose binding lands
     * in slot 8 of the bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found only by id, in slots 9 to 11; they are passed to the superclass but never
     * receive bound values.
     */
    private static final SparseIntArray sViewsWithIds;
    private final CoordinatorLayout coordinatorLayout;
    private final LinearLayout contentLayout;
    private final ViewCinemaStatsBinding statsBinding;
    private final RecyclerView dateList;
    private final FloatingActionButton fab;
    private final View.OnClickListener fabClickListener;
    /**
     * Bit 1 is the view model, 2 the days list, 4 the loading flag, 8 the showtimes list and 16 a
     * full rebind; -1 starts with every bit set until the constructor's invalidateAll narrows it
     * to 16.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(3, new String[]{"view_cinema_stats"}, new int[]{8}, new int[]{R.layout.view_cinema_stats});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 9);
        sViewsWithIds.put(R.id.collapsing_toolbar, 10);
        sViewsWithIds.put(R.id.scrollView, 11);
    }

    public CinemaDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree into a 12-slot array, and each index below is one of
        // those slot numbers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private CinemaDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots: 0 the view model, 1 days, 2 loading, 3
        // showtimes, matching the cases in onFieldChange.
        super(bindingComponent, root, 4
                , (AppBarLayout) bindings[9]
                , (CollapsingToolbarLayout) bindings[10]
                , (ProgressBar) bindings[6]
                , (MapView) bindings[1]
                , (RecyclerView) bindings[5]
                , (NestedScrollView) bindings[11]
                , (Toolbar) bindings[2]
        );
        this.progressBar.setTag(null);
        this.mapView.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[3];
        this.contentLayout.setTag(null);
        this.statsBinding = (ViewCinemaStatsBinding) bindings[8];
        // Registers the included stats binding as a child of this one, so its rebinds run through
        // this binding.
        this.setContainedBinding(this.statsBinding);
        this.dateList = (RecyclerView) bindings[4];
        this.dateList.setTag(null);
        this.fab = (FloatingActionButton) bindings[7];
        this.fab.setTag(null);
        this.movieList.setTag(null);
        this.toolbar.setTag(null);
        this.setRootTag(root);
        // Id 1 is the only callback id in this binding, and onItemClick does not look at it.
        this.fabClickListener = new ItemClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 alone matches every mask in executeBindings, because each mask contains 0x10, so
            // one pass refreshes every view and also runs the one-time setup block.
            this.dirtyFlags = 16;
        }
        // The stats binding keeps its own dirty flags, so it has to be invalidated separately.
        this.statsBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work is reported if either this binding or the included stats binding still
            // has unapplied bits.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.statsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 11 is accepted; any other id returns false so the caller knows nothing
        // was bound.
        if (11 == variableId) {
            this.setViewModel((CinemaViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(CinemaViewModel viewModel) {
        // Slot 0 now observes the new view model, so its notifications arrive in
        // onChangeViewModel.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 is part of every data mask (0x11, 0x13, 0x15, 0x19), so a new view model
            // re-reads all values.
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true marks the change as
        // needing a rebind.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModel((CinemaViewModel) object, fieldId);
            case 1:
                return this.onChangeDates((ObservableList<DayViewModel>) object, fieldId);
            case 2:
                return this.onChangeIsLoading((ObservableBoolean) object, fieldId);
            case 3:
                return this.onChangeMovies((ObservableList<MovieViewModel>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(CinemaViewModel viewModel, int fieldId) {
        // Only a whole-object notification (field id 0) counts; notifications with other field ids
        // return false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDates(ObservableList<DayViewModel> dates, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsLoading(ObservableBoolean loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMovies(ObservableList<MovieViewModel> movies, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under the same lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CinemaViewModel viewModel = this.viewModel;
        // These defaults apply when viewModel is null: the map gets 0,0, the toolbar a null title,
        // the adapters null lists, and loading counts as false.
        double latitude = 0;
        ObservableList<DayViewModel> dates = null;
        boolean loading = false;
        double longitude = 0;
        ObservableList<MovieViewModel> movies = null;
        String name = null;
        // 0x1f covers all five bits, so nothing is read from the view model when no bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Coordinates and name have no bits of their own, so only a new view model or a full
            // rebind (0x11) refreshes them.
            if ((dirtyFlags & 0x11L) != 0) {

                if (viewModel != null) {
                    // read viewModel.longitude
                    longitude = viewModel.getLongitude();
                    // read viewModel.latitude
                    latitude = viewModel.getLatitude();
                    // read viewModel.name
                    name = viewModel.getName();
                }
            }

            if ((dirtyFlags & 0x13L) != 0) {

                if (viewModel != null) {
                    // read viewModel.days
                    dates = viewModel.days;
                }
                // Re-registering slot 1 with the list just read means a replaced days list is the
                // one observed; with no view model, null is registered.
                this.updateRegistration(1, dates);
            }

            // Example: a loading notification leaves flags at 4. Since 4 & 0x15 is not 0 the flag
            // is re-read, while 4 & 0x11, 0x13 and 0x19 are 0, so the map, title and lists are
            // left alone.
            if ((dirtyFlags & 0x15L) != 0) {
                ObservableBoolean viewModelLoading = null;

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                this.updateRegistration(2, viewModelLoading);

                if (viewModelLoading != null) {
                    loading = viewModelLoading.get();
                }
            }

            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showtimes
                    movies = viewModel.showtimes;
                }
                this.updateRegistration(3, movies);
            }
        }
        // The write section repeats the read masks, so each view is written only in passes where
        // its value was just read.
        if ((dirtyFlags & 0x15L) != 0) {
            this.progressBar.setVisibility(ViewVisibility.visibilityOf(loading));
        }
        if ((dirtyFlags & 0x11L) != 0) {
            ViewBindings.setMapLocation(this.mapView, (com.google.android.gms.maps.OnMapReadyCallback) null, this.mapView.getResources().getString(R.string.map_style), latitude, longitude, 14f, getDrawableFromResource(this.mapView, R.drawable.ic_map_pin), false);
            // The stats binding gets the same view model whenever the map does; its own bindings
            // run at the end of this pass.
            this.statsBinding.setViewModel(viewModel);
            this.toolbar.setTitle(name);
        }
        // Runs only on a full rebind: fixed size, layout managers, the fab listener and item
        // spacing are set once, not on each data change.
        if ((dirtyFlags & 0x10L) != 0) {
            ViewBindings.setFixedSize(this.dateList, true);
            ViewBindings.setLinearLayout(this.dateList, 0, false, false);
            this.fab.setOnClickListener(this.fabClickListener);
            ViewBindings.setLinearLayout(this.movieList, 1, false, false);
            ViewBindings.addSpacingDecoration(this.movieList, this.movieList.getResources().getDimension(R.dimen.list_item_spacing), false);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            ViewBindings.setAdapter(this.dateList, dates, R.layout.item_date, false, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindings.setAdapter(this.movieList, movies, R.layout.item_cinema_movie, false, false);
        }
        // Runs the stats binding's pending bindings now, so it updates in the same pass instead of
        // waiting for its own rebind.
        executeBindingsOn(this.statsBinding);
    }

    @Override
    public final void onItemClick(int position, View ignored) {
        CinemaViewModel viewModel = this.viewModel;
        boolean hasViewModel = false;
        hasViewModel = viewModel != null ? true : false;
        // A click before any view model is set does nothing.
        if (hasViewModel) {

            viewModel.onNavigateClick();
        }
    }
}
