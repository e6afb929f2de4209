/*
 * Factory that asks the router provider once per get() call and passes the router to
 * SettingsModule.provideErrorViewModel. A null result is rejected with a NullPointerException.
 */
package de.welsabex.cinema.screens.settings.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.welsabex.cinema.screens.settings.viewmodel.ErrorViewModel;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

/**
 * Builds the ErrorViewModel through SettingsModule on every get().
 */
public final class SettingsModule_ProvideErrorViewModelFactory implements Factory<ErrorViewModel> {
    private final SettingsModule module;
    private final Provider<Router> routerProvider;

    public SettingsModule_ProvideErrorViewModelFactory(SettingsModule module, Provider<Router> routerProvider) {
        // These asserts only run with assertions enabled; otherwise a null argument is stored.
        assert module != null;
        this.module = module;
        assert routerProvider != null;
        this.routerProvider = routerProvider;
    }

    @Override
    public ErrorViewModel get() {
        // Preconditions.checkNotNull returns the view model unchanged when it is not null.
        return Preconditions.checkNotNull(module.provideErrorViewModel(routerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ErrorViewModel> create(SettingsModule module, Provider<Router> routerProvider) {
        // Static factory with the same effect as the constructor, returned as the Factory
        // interface.
        return new SettingsModule_ProvideErrorViewModelFactory(module, routerProvider);
    }
}
