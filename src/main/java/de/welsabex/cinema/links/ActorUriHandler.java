/*
 * Turns an actor link into navigation. It reads an ID from the Uri, fetches that actor from the
 * repository and opens the actor screen, or restarts at the splash screen if the fetch fails.
 */
package de.welsabex.cinema.links;

import android.net.Uri;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.model.Actor;
import de.welsabex.cinema.remoteconfig.CinemaRepository;

import rx.SingleSubscriber;

public class ActorUriHandler implements UriHandler {
    private CinemaRepository repository;
    private Router navigator;

    public ActorUriHandler(CinemaRepository repository, Router navigator) {
        this.repository = repository;
        this.navigator = navigator;
    }

    @Override
    public void handle(Uri uri) {
        String id = uri.getLastPathSegment();
        // if no actor ID is in the path, try getting the id query
        if (id == null)
            id = uri.getQueryParameter("id");

        // With neither a path segment nor an id parameter, the link is dropped without navigating.
        if (id == null) return;

        // The result is observed on the Android main thread because the router callbacks change
        // screens.
        repository.getActor(id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Actor>() {
            @Override
            public void onSuccess(Actor actor) {
                navigator.navigateTo("actor", actor);
            }

            @Override
            public void onError(Throwable e) {
                // Replaces the whole back stack with the splash screen rather than pushing it on
                // top.
                navigator.newRootScreen("splash");
            }
        });
    }
}
