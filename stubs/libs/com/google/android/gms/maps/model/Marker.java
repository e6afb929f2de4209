package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' Marker: a marker the map was given.
 */
public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
