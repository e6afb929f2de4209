package io.welsabex.framework.a.b;

import android.content.Context;

/**
 * Stand-in for the maker's tracking framework: the builder of the ParameterTracker config.
 */
public class c_2 {
    private boolean enabled;

    private c_2() {
    }

    public static c_2 a(Context context) {
        return new c_2();
    }

    /** Whether the tracker reports events. */
    public c_2 a(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public b_2 a() {
        return new b_2(enabled);
    }
}
