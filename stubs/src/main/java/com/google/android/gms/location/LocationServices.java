package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Google Play services' location entry point (play-services-location needs Google Play
 * services on the device): the fused location client and the location settings client.
 */
public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
