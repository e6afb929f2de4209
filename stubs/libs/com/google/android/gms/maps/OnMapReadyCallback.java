package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' OnMapReadyCallback (the map renderer needs the Play services app).
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
