package de.welsabex.cinema.settings.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.moviedetail.MovieDetailContract;

/**
 * The settings screen; it leads on to the debug information.
 */
public class SettingsViewModel extends BaseObservable implements MovieDetailContract {

    private Context context;
    private Router router;

    public SettingsViewModel(Context context, Router router) {
        this.context = context;
        this.router = router;
    }

    @Override
    public void isEnabled() {
    }

    @Override
    public void unsubscribe() {
    }

    public void openDebugInfo() {
        router.navigateTo("debug");
    }
}
