/*
 * Creates the error screen's view model from the router it is given.
 */
package de.welsabex.cinema.screens.settings.di;

import de.welsabex.cinema.screens.settings.viewmodel.ErrorViewModel;

import ru.terrakok.cicerone.Router;

/**
 * The error screen's view model; each call builds a new one.
 */
public class SettingsModule {

    ErrorViewModel provideErrorViewModel(Router router) {
        return new ErrorViewModel(router);
    }
}
