/*
 * Settings screen view model that keeps the context and router it is built with and uses them only
 * for its two actions; subscribe and unsubscribe have nothing to do.
 */
package de.welsabex.cinema.settings.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.support.v4.app.FragmentActivity;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.OptOutDialogFragment;
import de.welsabex.cinema.moviedetail.MovieDetailContract;

/**
 * The settings screen; it shows the opt-out information over the activity that is its context and
 * leads on to the debug information.
 */
public class SettingsViewModel extends BaseObservable implements MovieDetailContract {

    private Context context;
    private Router router;

    public SettingsViewModel(Context context, Router router) {
        this.context = context;
        this.router = router;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    public void openOptOutInfo() {
        // The cast throws ClassCastException unless the context is a FragmentActivity. The dialog
        // goes on that activity's support fragment manager under the tag opt_out.
        new OptOutDialogFragment().show(((FragmentActivity) context).getSupportFragmentManager(), "opt_out");
    }

    public void openDebugInfo() {
        // navigateTo pushes the debug screen on top of settings rather than replacing it.
        router.navigateTo("debug");
    }
}
