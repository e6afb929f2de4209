/*
 * Binds the debug settings screen to an InfoViewModel. Five text views show the view model's
 * title, package name, message, instance token and second message, and three button and
 * progress-bar pairs switch on its firstLoading flag. Property notifications from the view model
 * become separate dirty bits, so executeBindings rewrites only the text view whose property
 * changed. All three buttons feed one callback, onItemClick, which picks a reset action on the
 * view model by listener id.
 */
package de.welsabex.cinema.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import de.welsabex.cinema.ViewBindings;
import de.welsabex.cinema.ViewVisibility;
import de.welsabex.cinema.listeners.ItemClickListener;
import de.welsabex.cinema.screens.info.viewmodel.InfoViewModel;

public class DebugSettingsBindingImpl extends DebugSettingsBinding implements ItemClickListener.ItemClickCallback {

    /**
     * Both lookup tables are null, so mapBindings fills the 12 slots from the layout's bound views
     * alone, with no includes or id-only views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final CoordinatorLayout coordinatorLayout;
    private final AppCompatTextView titleView;
    private final ProgressBar firstProgress;
    private final Button firstButton;
    private final AppCompatTextView subtitleView;
    private final AppCompatTextView dateView;
    private final AppCompatTextView priceView;
    private final AppCompatTextView descriptionView;
    private final ProgressBar secondProgress;
    private final Button secondButton;
    private final ProgressBar thirdProgress;
    private final Button thirdButton;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener thirdClickListener;
    /**
     * Bit 1 is the view model, 2 firstLoading, 4, 8, 16 and 32 single properties reported with
     * field ids 14, 4, 7 and 6, and 64 a full rebind.
     */
    private long dirtyFlags = -1L;

    public DebugSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private DebugSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 the view model, 1 its firstLoading flag.
        super(bindingComponent, root, 2
        );
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.titleView = (AppCompatTextView) bindings[1];
        this.titleView.setTag(null);
        this.firstProgress = (ProgressBar) bindings[10];
        this.firstProgress.setTag(null);
        this.firstButton = (Button) bindings[11];
        this.firstButton.setTag(null);
        this.subtitleView = (AppCompatTextView) bindings[2];
        this.subtitleView.setTag(null);
        this.dateView = (AppCompatTextView) bindings[3];
        this.dateView.setTag(null);
        this.priceView = (AppCompatTextView) bindings[4];
        this.priceView.setTag(null);
        this.descriptionView = (AppCompatTextView) bindings[5];
        this.descriptionView.setTag(null);
        this.secondProgress = (ProgressBar) bindings[6];
        this.secondProgress.setTag(null);
        this.secondButton = (Button) bindings[7];
        this.secondButton.setTag(null);
        this.thirdProgress = (ProgressBar) bindings[8];
        this.thirdProgress.setTag(null);
        this.thirdButton = (Button) bindings[9];
        this.thirdButton.setTag(null);
        this.setRootTag(root);
        // Three listeners with ids 1 to 3; which button gets which is decided in executeBindings.
        this.firstClickListener = new ItemClickListener(this, 1);
        this.secondClickListener = new ItemClickListener(this, 2);
        this.thirdClickListener = new ItemClickListener(this, 3);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 matches every mask because each contains 0x40, so the first pass also runs the
            // setup-only block.
            this.dirtyFlags = 64;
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
            this.setViewModel((InfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(InfoViewModel viewModel) {
        // Observing slot 0 lets property notifications reach onChangeViewModel.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModel((InfoViewModel) object, fieldId);
            case 1:
                return this.onChangeIsLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(InfoViewModel viewModel, int fieldId) {
        // Field id 0 marks the whole view model (bit 1), the other handled ids each map to one
        // property bit, and unknown ids return false with no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }  else if (fieldId == 4) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }  else if (fieldId == 7) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }  else if (fieldId == 6) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsLoading(ObservableBoolean firstLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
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
        InfoViewModel viewModel = this.viewModel;
        // These defaults apply to a null view model: texts become null and firstLoading is false,
        // so the progress bars get false and the buttons true.
        boolean firstLoading = false;
        boolean notFirstLoading = false;
        String title = null;
        String packageName = null;
        String viewModelMessage = null;
        String viewModelInstanceToken = null;
        String viewModelSecondMessage = null;
        if ((dirtyFlags & 0x7fL) != 0) {

            // The instance token has no property bit of its own, so only a new view model or a
            // full rebind (0x41) refreshes it.
            if ((dirtyFlags & 0x41L) != 0) {

                if (viewModel != null) {
                    // read viewModel.instanceToken
                    viewModelInstanceToken = viewModel.getInstanceToken();
                }
            }

            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.secondMessage
                    viewModelSecondMessage = viewModel.getSecondMessage();
                }
            }

            if ((dirtyFlags & 0x49L) != 0) {

                if (viewModel != null) {
                    // read viewModel.packageName
                    packageName = viewModel.getPackageName();
                }
            }

            if ((dirtyFlags & 0x43L) != 0) {
                ObservableBoolean viewModelFirstLoading = null;

                if (viewModel != null) {
                    // read viewModel.firstLoading
                    viewModelFirstLoading = viewModel.firstLoading;
                }
                // Observing the current flag object means flipping it reaches onChangeIsLoading;
                // with no view model, null is registered.
                this.updateRegistration(1, viewModelFirstLoading);

                boolean loadingValue = false;
                if (viewModelFirstLoading != null) {
                    loadingValue = viewModelFirstLoading.get();
                }
                // Both values come from one read, so the progress bars and buttons always receive
                // opposite arguments.
                notFirstLoading = !loadingValue;
                firstLoading = loadingValue;
            }

            if ((dirtyFlags & 0x45L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    title = viewModel.getTitle();
                }
            }

            if ((dirtyFlags & 0x51L) != 0) {

                if (viewModel != null) {
                    // read viewModel.message
                    viewModelMessage = viewModel.getMessage();
                }
            }
        }
        // Setup-only wiring. The first button calls callback 3 (resetFavoriteCinemas), the second button
        // callback 1 (resetNotifications), and the third button callback 2 (resetFavoriteMovies).
        if ((dirtyFlags & 0x40L) != 0) {
            ViewBindings.setCopyOnClick(this.titleView, true);
            this.firstButton.setOnClickListener(this.thirdClickListener);
            ViewBindings.setCopyOnClick(this.subtitleView, true);
            ViewBindings.setCopyOnClick(this.dateView, true);
            ViewBindings.setCopyOnClick(this.priceView, true);
            ViewBindings.setCopyOnClick(this.descriptionView, true);
            this.secondButton.setOnClickListener(this.firstClickListener);
            this.thirdButton.setOnClickListener(this.secondClickListener);
        }
        // Each write keeps the same mask as its read. A view whose read was skipped holds null
        // here and would be cleared if its write ran anyway.
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        // Example: firstLoading flips and the flags are 2. Since 2 & 0x43 is not 0, all six
        // visibilities are set again from the one value.
        if ((dirtyFlags & 0x43L) != 0) {
            this.firstProgress.setVisibility(ViewVisibility.visibilityOf(firstLoading));
            this.firstButton.setVisibility(ViewVisibility.visibilityOf(notFirstLoading));
            this.secondProgress.setVisibility(ViewVisibility.visibilityOf(firstLoading));
            this.secondButton.setVisibility(ViewVisibility.visibilityOf(notFirstLoading));
            this.thirdProgress.setVisibility(ViewVisibility.visibilityOf(firstLoading));
            this.thirdButton.setVisibility(ViewVisibility.visibilityOf(notFirstLoading));
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // subtitleView shows packageName; the writes below put message in dateView, the
            // instance token in priceView and the second message in descriptionView.
            TextViewBindingAdapter.setText(this.subtitleView, packageName);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.dateView, viewModelMessage);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(this.priceView, viewModelInstanceToken);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, viewModelSecondMessage);
        }
    }

    @Override
    public final void onItemClick(int position, View ignored) {
        // position is the listener id set in the constructor; ids outside 1 to 3 do nothing.
        switch (position) {
            case 1:
            {
                InfoViewModel viewModel = this.viewModel;
                boolean hasViewModel = false;
                hasViewModel = viewModel != null ? true : false;
                // A press before any view model is set is ignored; the same holds in the other two
                // cases.
                if (hasViewModel) {

                    viewModel.resetNotifications();
                }
                break;
            }
            case 2:
            {
                InfoViewModel viewModel = this.viewModel;
                boolean hasViewModel = false;
                hasViewModel = viewModel != null ? true : false;
                if (hasViewModel) {

                    viewModel.resetFavoriteMovies();
                }
                break;
            }
            case 3:
            {
                InfoViewModel viewModel = this.viewModel;
                boolean hasViewModel = false;
                hasViewModel = viewModel != null ? true : false;
                if (hasViewModel) {

                    viewModel.resetFavoriteCinemas();
                }
                break;
            }
        }
    }
}
