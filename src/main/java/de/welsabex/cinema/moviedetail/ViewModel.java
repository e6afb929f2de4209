package de.welsabex.cinema.moviedetail;

/**
 * Implementers supply a boolean isEnabled, an unsubscribe hook and a title string.
 */
public  interface ViewModel {

	boolean isEnabled();

	void unsubscribe();

	String getTitle();
}
