/*
 * Backs the error screen with nothing to start or stop, since subscribe and unsubscribe are empty.
 * Its only action, retry, pops this screen off the router it was given, which uncovers the screen
 * that led here.
 */
package de.welsabex.cinema.screens.settings.viewmodel;

import android.databinding.BaseObservable;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.moviedetail.MovieDetailContract;

/**
 * The error screen. Retrying goes back to the screen that failed, which loads again when it is
 * shown.
 */
public class ErrorViewModel extends BaseObservable implements MovieDetailContract {

    private Router router;

    public ErrorViewModel(Router router) {
        this.router = router;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    public void retry() {
        router.exit();
    }
}
