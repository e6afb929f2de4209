/*
 * Binds a SearchViewModel to the search screen. The search view feeds the query and submit
 * subjects, swipe-to-refresh feeds a refresh subject and shows the loading flag, the list shows
 * the result items, an image opens settings on click, and an included no-result layout gets the
 * same model. Changes are recorded as bits in mDirtyFlags under a lock, by setViewModel and by
 * callbacks from the registered items list and loading flag. executeBindings takes and clears the
 * bits at once and updates only the matching views. The included binding keeps its own state, so
 * invalidation, pending checks and execution are forwarded to it.
 */
package de.welsabex.cinema.binding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.welsabex.cinema.ViewBindings;
import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.search.item.SearchItemViewModel;
import de.welsabex.cinema.search.item.SearchViewModel;

import film.at.em.R;

public class SearchBindingImpl extends SearchBinding implements ItemClickListener.ItemClickCallback {
    /**
     * Seven bound slots in total, with the included layout's binding stored at index 6.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private final SearchView mboundView1;
    private final SwipeRefreshLayout mboundView2;
    private final LinearLayout mboundView3;
    private final ImageView mboundView4;
    private final RecyclerView mboundView5;
    private final ViewSearchNoResultBinding mboundView6;
    /**
     * Bit meanings: 0x1 view model replaced, 0x2 items list changed, 0x4 loading changed, 0x8 full
     * invalidation. invalidateAll overwrites the starting value in the constructor.
     */
    private long mDirtyFlags = -1;
    private final View.OnClickListener mCallback1;

    static {
        // Declares that view index 3 contains the view_search_no_result layout, whose binding
        // mapBindings places at index 6.
        sIncludes.setIncludes(3, new String[]{"view_search_no_result"},
                     new int[]{6}, new int[]{R.layout.view_search_no_result});
        sViewsWithIds = null;
    }

    public SearchBindingImpl(android.databinding.DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    private SearchBindingImpl(android.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching local field ids 0 to 2 in
        // onFieldChange.
        super(component, root, 3);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (SearchView) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView2 = (SwipeRefreshLayout) bindings[2];
        this.mboundView2.setTag((Object) null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag((Object) null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag((Object) null);
        this.mboundView5 = (RecyclerView) bindings[5];
        this.mboundView5.setTag((Object) null);
        this.mboundView6 = (ViewSearchNoResultBinding) bindings[6];
        // Registers the included binding as contained by this one, so its rebinds are driven from
        // here.
        setContainedBinding(this.mboundView6);
        setRootTag(root);
        this.mCallback1 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x8 is needed, because each mask in executeBindings (0xf, 0x9, 0xb, 0xd, 0x8)
            // includes it.
            this.mDirtyFlags = 8;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        this.mboundView6.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts as pending here.
        if (this.mboundView6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 11 is the variable id mapped to viewModel. Other ids return false.
        if (11 == variableId) {
            setViewModel((SearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SearchViewModel viewModel) {
        // Slot 0 listens to the model itself, and the previous model's listener is dropped.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int localFieldId2) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((SearchViewModel) object, localFieldId2);
            case 1:
                return onChangeViewModelItems((android.databinding.ObservableList<SearchItemViewModel>) object, localFieldId2);
            case 2:
                return onChangeViewModelLoading((android.databinding.ObservableBoolean) object, localFieldId2);
        }
        return false;
    }

    private boolean onChangeViewModel(SearchViewModel ViewModel, int localFieldId) {
        // Only property id 0 counts. Other property changes on the model return false and set no
        // bit.
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelItems(
            android.databinding.ObservableList<SearchItemViewModel> ViewModelItems,
            int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(android.databinding.ObservableBoolean ViewModelLoading, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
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
        android.databinding.ObservableList<SearchItemViewModel> viewModelItems = null;
        rx.subjects.PublishSubject<Void> viewModelRefreshTrigger = null;
        rx.subjects.PublishSubject<CharSequence> viewModelSearchTrigger = null;
        rx.subjects.PublishSubject<CharSequence> viewModelQueryChanges = null;
        android.databinding.ObservableBoolean viewModelLoading = null;
        boolean viewModelLoadingGet = false;
        SearchViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0xfL) != 0) {


            // The three subjects are re-read only when the model is replaced or everything is
            // invalidated.
            if ((dirtyFlags & 0x9L) != 0) {

                if (viewModel != null) {
                    // read viewModel.refreshTrigger
                    viewModelRefreshTrigger = viewModel.refreshTrigger;
                    // read viewModel.searchTrigger
                    viewModelSearchTrigger = viewModel.searchTrigger;
                    // read viewModel.queryChanges
                    viewModelQueryChanges = viewModel.queryChanges;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {

                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                }
                // Called even when the list is null, so the listener on an earlier list is
                // released.
                updateRegistration(1, viewModelItems);
            }
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                // Called even when the flag is null, so the listener on an earlier loading field
                // is released.
                updateRegistration(2, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
            }
        }
        // With a null model, the listener setup receives null subjects and the included layout
        // gets a null model.
        if ((dirtyFlags & 0x9L) != 0) {

            ViewBindings.setSearchQueryListeners(this.mboundView1,
                                                 viewModelQueryChanges, viewModelSearchTrigger);
            ViewBindings.setRefreshListener(this.mboundView2, viewModelRefreshTrigger);
            // Only sets the variable. The included views update when executeBindingsOn runs at the
            // end.
            this.mboundView6.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Worked example: loading flips, and the callback sets 0x4. 0x4 & 0xd is nonzero, so
            // refreshing is updated. 0x4 & 0x9 and 0x4 & 0xb are zero, so the listeners and the
            // adapter stay as they are.
            this.mboundView2.setRefreshing(viewModelLoadingGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Set up once per full invalidation: the settings click on the image and the list
            // layout setup.
            this.mboundView4.setOnClickListener(this.mCallback1);
            ViewBindings
                    .setLinearLayout(this.mboundView5, 1, false, false);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            ViewBindings.setAdapter(this.mboundView5, viewModelItems,
                                    R.layout.item_search_result,
                                    false, false);
        }
        // Runs last so the included binding applies the model passed to it earlier in the same
        // pass.
        executeBindingsOn(this.mboundView6);
    }

    @Override
    public final void onItemClick(int position, View view) {
        SearchViewModel viewModel = SearchBindingImpl.this.viewModel;
        if (viewModel != null) {
            viewModel.openSettings();
        }
    }
}
