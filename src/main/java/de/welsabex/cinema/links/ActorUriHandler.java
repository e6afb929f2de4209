package de.welsabex.cinema.links;

import android.net.Uri;

import c.a.a.f;

import de.welsabex.cinema.model.Actor;
import de.welsabex.cinema.remoteconfig.CinemaRepository;

import rx.j;

public class ActorUriHandler implements UriHandler {
    private CinemaRepository repository;
    private f navigator;

    public ActorUriHandler(CinemaRepository repository, f navigator) {
        this.repository = repository;
        this.navigator = navigator;
    }

    @Override
    public void handle(Uri uri) {
        // For .../actor/42 this yields "42". The id query is read only when the path has no
        // segments at all.
        String id = uri.getLastPathSegment();
        // if no actor ID is in the path, try getting the id query
        if (id == null)
            id = uri.getQueryParameter("id");

        // Without an id nothing is loaded and the screen does not change.
        if (id == null) return;

        repository.getCinemaInfo(id).a(new j<Actor>() {
            @Override
            public void a(Actor actor) {
                navigator.a("actor", actor);
            }

            @Override
            public void a(Throwable e) {
                // Any load failure sends the user to "splash" instead of the actor screen.
                navigator.b("splash");
            }
        });
    }
}
