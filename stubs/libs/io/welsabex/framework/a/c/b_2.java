package io.welsabex.framework.a.c;

import android.util.Log;

/**
 * Stand-in for the maker's tracking framework: the tracker behind each of the three configs. While
 * enabled it records every event it receives to the log; the services they report to aren't here.
 */
public abstract class b_2 implements a_2 {
    private final String tag;
    private final boolean enabled;

    protected b_2(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    @Override
    public void a(c_2 event) {
        if (enabled) {
            Log.i(tag, event.a() + " " + event.c());
        }
    }
}
