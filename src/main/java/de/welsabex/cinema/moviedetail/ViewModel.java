package de.welsabex.cinema.moviedetail;

/**
 * Implementers supply a boolean isVideo, an open hook and a title string.
 */
public  interface ViewModel {

	boolean isVideo();

	void open();

	String getTitle();
}
