/*
 * Builds the settings screen in code as a vertical list: a title followed by two clickable
 * entries. The entries call the view model's openOptOutInfo and openDebugInfo. Component injection
 * in onCreate fills the public viewModel field, which is then used by the click listeners and by
 * the subscribe call in onViewCreated, so injection must come first. The view model is
 * unsubscribed in onDestroyView before the superclass tears down the view. Each entry is an
 * AppCompatTextView with 16dp padding on all sides.
 */
package de.welsabex.cinema.screens.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.settings.viewmodel.SettingsViewModel;

import film.at.em.R;

/**
 * The settings screen that search's settings icon opens: the opt-out information (shown in
 * OptOutDialogFragment) and the debug information.
 */
public class SettingsFragment extends Fragment {

    /**
     * Public because SettingsFragment_MembersInjector, in another package, fills it.
     */
    public SettingsViewModel viewModel;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout resource is used; every view is created here, and the list is returned as the
        // fragment's root.
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // The title entry has a null click listener, so tapping it does nothing, and it is given
        // the AppCompat title text style.
        addEntry(list, R.string.label_settings, null).setTextAppearance(inflater.getContext(), R.style.TextAppearance_AppCompat_Title);
        addEntry(list, R.string.settings_opt_out, v -> viewModel.openOptOutInfo());
        addEntry(list, R.string.settings_debug_info, v -> viewModel.openDebugInfo());
        return list;
    }

    private AppCompatTextView addEntry(LinearLayout list, int text, View.OnClickListener onClick) {
        AppCompatTextView entry = new AppCompatTextView(list.getContext());
        // Converts 16dp to pixels for the current screen density, for example 32 pixels at a
        // density of 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        entry.setPadding(padding, padding, padding, padding);
        entry.setText(text);
        entry.setOnClickListener(onClick);
        list.addView(entry);
        return entry;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike DetailFragment there is no null check here, so viewModel must already have been
        // injected in onCreate.
        viewModel.subscribe();
    }

    @Override
    public void onDestroyView() {
        // The view model stops its work before the superclass destroys the view.
        viewModel.unsubscribe();
        super.onDestroyView();
    }
}
