package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UiSettings: keeps what it is set to.
 */
public class UiSettings {
    private boolean mapToolbarEnabled = true;

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }
}
