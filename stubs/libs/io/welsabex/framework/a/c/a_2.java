package io.welsabex.framework.a.c;

/**
 * Stand-in for the maker's tracking framework: one receiver of the app's events.
 */
public interface a_2 {
    /** Receives one event. */
    void a(c_2 event);
}
