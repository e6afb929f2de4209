/*
 * Declares a single getter that returns an object's display label text.
 */
package de.welsabex.cinema.moviedetail;

public interface Labeled {

    String getLabel();
}
