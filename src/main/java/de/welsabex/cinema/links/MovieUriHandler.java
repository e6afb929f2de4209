/*
 * Turns a movie link into navigation. It reads an ID from the Uri, fetches the movie from the
 * repository and opens its overview screen, or resets to the splash screen when the fetch fails.
 */
package de.welsabex.cinema.links;

import android.net.Uri;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.remoteconfig.CinemaRepository;

import rx.SingleSubscriber;

public class MovieUriHandler implements UriHandler {
    private CinemaRepository repository;
    private Router navigator;

    public MovieUriHandler(CinemaRepository repository, Router navigator) {
        this.repository = repository;
        this.navigator = navigator;
    }

    @Override
    public void handle(Uri uri) {
        String id = uri.getLastPathSegment();
        // if no movie ID is in the path, try getting the id query
        if (id == null)
            id = uri.getQueryParameter("id");

        // No ID from either source means no request and no navigation.
        if (id == null) return;

        // The callbacks run on the Android main thread because they drive the router.
        repository.getMovie(id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Movie>() {
            @Override
            public void onSuccess(Movie movie) {
                navigator.navigateTo("movie", movie);
            }

            @Override
            public void onError(Throwable e) {
                // Errors replace the whole back stack with the splash screen instead of adding to
                // it.
                navigator.newRootScreen("splash");
            }
        });
    }
}
