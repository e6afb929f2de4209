package de.welsabex.cinema.links;

import android.net.Uri;

import c.a.a.f;

import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.remoteconfig.CinemaRepository;

import rx.j;

public class CinemaUriHandler implements UriHandler {
    private CinemaRepository repository;
    private f navigator;

    public CinemaUriHandler(CinemaRepository repository, f navigator) {
        this.repository = repository;
        this.navigator = navigator;
    }

    @Override
    public void handle(Uri uri) {
        // For .../cinema/7 this yields "7". A path with any segment wins over the id query.
        String id = uri.getLastPathSegment();
        // if no cinema ID is in the path, try getting the id query
        if (id == null)
            id = uri.getQueryParameter("id");

        // Without an id nothing is loaded and the screen does not change.
        if (id == null) return;

        repository.getCinema(id).a(new j<Cinema>() {
            @Override
            public void a(Cinema cinema) {
                navigator.a("cinema", cinema);
            }

            @Override
            public void a(Throwable e) {
                // Any load failure sends the user to "splash" instead of the cinema screen.
                navigator.b("splash");
            }
        });
    }
}
