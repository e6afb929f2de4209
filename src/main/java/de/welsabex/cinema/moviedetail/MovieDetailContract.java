package de.welsabex.cinema.moviedetail;

/**
 * In MovieDetailViewModel, subscribe starts the screen's loads and unsubscribe ends their
 * subscriptions.
 */
public interface MovieDetailContract {

    void subscribe();

    void unsubscribe();
}
