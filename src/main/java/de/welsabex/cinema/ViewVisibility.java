/*
 * Maps a loading flag to View.VISIBLE when true, otherwise View.GONE.
 */
package de.welsabex.cinema;

import android.view.View;

public class ViewVisibility {

    public static int visibilityOf(boolean loading) {
        return loading ? View.VISIBLE : View.GONE;
    }
}
