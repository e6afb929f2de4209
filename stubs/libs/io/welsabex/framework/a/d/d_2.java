package io.welsabex.framework.a.d;

import android.content.Context;

/**
 * Stand-in for the maker's tracking framework: the builder of the source tracker config.
 */
public class d_2 {
    private final String token;

    private d_2(String token) {
        this.token = token;
    }

    public static d_2 a(Context context, String token) {
        return new d_2(token);
    }

    public c_2 a() {
        return new c_2(token);
    }
}
