package io.welsabex.framework.a.a;

/**
 * Stand-in for the maker's tracking framework: the EventTracker config, built by c_2.
 */
public class b_2 extends io.welsabex.framework.a.c.b_2 {
    b_2(boolean enabled) {
        super("EventTracker", enabled);
    }
}
