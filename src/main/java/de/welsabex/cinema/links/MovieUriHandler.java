package de.welsabex.cinema.links;

import android.net.Uri;

import c.a.a.f;

import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.remoteconfig.CinemaRepository;

import rx.j;

public class MovieUriHandler implements UriHandler {
    private CinemaRepository repository;
    private f navigator;

    public MovieUriHandler(CinemaRepository repository, f navigator) {
        this.repository = repository;
        this.navigator = navigator;
    }

    @Override
    public void handle(Uri uri) {
        // For .../movie/99 this yields "99". The id query is consulted only when the path has no
        // segments.
        String id = uri.getLastPathSegment();
        // if no movie ID is in the path, try getting the id query
        if (id == null)
            id = uri.getQueryParameter("id");

        // Without an id nothing is loaded and the screen does not change.
        if (id == null) return;

        repository.getMovieSummary(id).a(new j<Movie>() {
            @Override
            public void a(Movie movie) {
                navigator.a("movie", movie);
            }

            @Override
            public void a(Throwable e) {
                // Any load failure sends the user to "splash" instead of the movie screen.
                navigator.b("splash");
            }
        });
    }
}
