/*
 * Constructs SettingsViewModel from a context and a router through the package-private
 * createViewModel, so only this package can call it. The context must be a FragmentActivity,
 * because the view model casts it when showing the opt-out dialog.
 */
package de.welsabex.cinema.service.module;

import android.content.Context;

import de.welsabex.cinema.settings.viewmodel.SettingsViewModel;

import ru.terrakok.cicerone.Router;

/**
 * The module ServiceFactory builds the settings screen's view model through; each call builds a
 * new one.
 */
public class SettingsViewModelFactory {

    SettingsViewModel createViewModel(Context context, Router router) {
        return new SettingsViewModel(context, router);
    }
}
