package io.welsabex.framework;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's app helper, written from the app's calls (HomeViewModel): it counts the
 * app's starts and remembers whether the rating dialog was offered, both in SharedPreferences.
 * The app builds one helper per start (AppModule), so building it counts a start.
 */
public class WelsabexHelper {
    private static final String PREFERENCES = "io.welsabex.framework";
    private static final String STARTS = "app_starts";
    private static final String RATING_OFFERED = "rating_offered";

    private final Context context;
    private final SharedPreferences preferences;

    public WelsabexHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.preferences = this.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit().putLong(STARTS, getStartCount() + 1).apply();
    }

    /** The app's starts counted so far, this one included. */
    public long getStartCount() {
        return preferences.getLong(STARTS, 0);
    }

    /** Whether the rating dialog was offered already. */
    public boolean isRatingOffered() {
        return preferences.getBoolean(RATING_OFFERED, false);
    }

    /** Remembers that the rating dialog was offered, so it is offered once. */
    public void setRatingOffered() {
        preferences.edit().putBoolean(RATING_OFFERED, true).apply();
    }

    /** The application context the helper works with. */
    public Context getContext() {
        return context;
    }
}
