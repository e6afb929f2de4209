package de.welsabex.cinema.moviedetail;

/**
 * In MovieDetailViewModel, isEnabled starts the screen's loads and unsubscribe ends their
 * subscriptions.
 */
public interface MovieDetailContract {

    void isEnabled();

    void unsubscribe();
}
