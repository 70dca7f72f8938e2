package com.google.android.gms.location;

/** Stand-in for Google Play services' location request (the map asks for a fix). */
public final class LocationRequest {
    public static LocationRequest create() {
        return new LocationRequest();
    }
}
