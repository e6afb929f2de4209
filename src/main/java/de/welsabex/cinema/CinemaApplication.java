/*
 * Runs once per process when the application is created, and calls TrackingManager.init after the
 * framework's own setup.
 */
package de.welsabex.cinema;

import android.app.Application;

import de.welsabex.cinema.analytics.TrackingManager;

/**
 * Starts the app's tracking, and with it the measurement library, before any screen opens.
 */
public class CinemaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TrackingManager.init(this);
    }
}
