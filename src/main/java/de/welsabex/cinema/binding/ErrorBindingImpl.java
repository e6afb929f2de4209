/*
 * Wires the error screen's action button and thumbnail image to ErrorViewModel.retry, through two
 * ItemClickListener instances that call back into onItemClick. The view model is stored but not
 * observed: there are no observable slots, onFieldChange handles nothing, and executeBindings only
 * attaches the listeners. Each click therefore reads whichever view model is current at click
 * time.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.screens.settings.viewmodel.ErrorViewModel;
import film.at.em.R;

public class ErrorBindingImpl extends ErrorBinding implements ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener firstClickListener;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener secondClickListener;
    /**
     * Bit 1 means a view model was set and bit 2 a full rebind.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Title, icon and description are found by id only, in slots 3 to 5; they are passed to
        // the superclass but get no values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.description, 5);
    }

    public ErrorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, so nothing here calls updateRegistration.
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[1]
                , (AppCompatTextView) bindings[5]
        );
        this.actionButton.setTag(null);
        this.thumbnailView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // firstClickListener carries id 2 and secondClickListener id 1.
        this.firstClickListener = new ItemClickListener(this, 2);
        this.secondClickListener = new ItemClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 matches the only mask in executeBindings, so the listeners are attached on the
            // first pass.
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            this.setViewModel((ErrorViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ErrorViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 matches no mask in executeBindings, so a new view model gives an empty pass;
            // clicks still see it because onItemClick reads this.viewModel.
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ErrorViewModel viewModel = this.viewModel;
        // Example: flags of 1 give 1 & 0x2 = 0, so nothing is rewritten.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(this.firstClickListener);
            this.thumbnailView.setOnClickListener(this.secondClickListener);
        }
    }

    @Override
    public final void onItemClick(int val, View ignored) {
        // Both ids end in retry, so the action button (id 2) and the thumbnail (id 1) behave the
        // same.
        switch (val) {
            case 1:
            {
                ErrorViewModel viewModel = this.viewModel;
                boolean hasViewModel = false;
                hasViewModel = viewModel != null ? true : false;
                // A click with no view model set is ignored; the same holds for id 2.
                if (hasViewModel) {

                    viewModel.retry();
                }
                break;
            }
            case 2:
            {
                ErrorViewModel viewModel = this.viewModel;
                boolean hasViewModel = false;
                hasViewModel = viewModel != null ? true : false;
                if (hasViewModel) {

                    viewModel.retry();
                }
                break;
            }
        }
    }
}
