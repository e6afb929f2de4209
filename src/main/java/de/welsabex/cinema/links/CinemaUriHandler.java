/*
 * Turns a cinema link into navigation. It reads an ID from the Uri, loads that cinema from the
 * repository and shows the cinema detail screen, or falls back to a fresh splash screen if loading
 * fails.
 */
package de.welsabex.cinema.links;

import android.net.Uri;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.remoteconfig.CinemaRepository;

import rx.SingleSubscriber;

public class CinemaUriHandler implements UriHandler {
    private CinemaRepository repository;
    private Router navigator;

    public CinemaUriHandler(CinemaRepository repository, Router navigator) {
        this.repository = repository;
        this.navigator = navigator;
    }

    @Override
    public void handle(Uri uri) {
        String id = uri.getLastPathSegment();
        // if no cinema ID is in the path, try getting the id query
        if (id == null)
            id = uri.getQueryParameter("id");

        // If both sources are missing, the method returns without any navigation.
        if (id == null) return;

        // Switching to the main thread before subscribing keeps the screen changes below on the UI
        // thread.
        repository.getCinema(id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Cinema>() {
            @Override
            public void onSuccess(Cinema cinema) {
                navigator.navigateTo("cinema", cinema);
            }

            @Override
            public void onError(Throwable e) {
                // Any load error clears the back stack and makes splash the only screen.
                navigator.newRootScreen("splash");
            }
        });
    }
}
