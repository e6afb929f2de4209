package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Play services' location entry point: the fused client needs the Play services
 * app, which isn't here, so this hands out a client over Android's own LocationManager.
 */
public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
