package io.welsabex.framework.a.d;

/**
 * Stand-in for the maker's tracking framework: the source (install attribution) tracker config,
 * built by d_2 with the app's token.
 */
public class c_2 extends io.welsabex.framework.a.c.b_2 {
    c_2(String token) {
        super("SourceTracker", token != null);
    }
}
