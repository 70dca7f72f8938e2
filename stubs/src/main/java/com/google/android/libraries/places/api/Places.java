// Stand-in for com.google.android.libraries.places.api.Places (Places SDK for Android, not served; its
// search needs Google's servers). It keeps the key it is given; the search itself runs on the device's
// Geocoder (see Autocomplete / AutocompleteSupportFragment).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {}

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized void initialize(Context context, String key) {
        if (key == null || key.isEmpty()) throw new IllegalArgumentException("API key must not be empty");
        apiKey = key;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) throw new IllegalStateException("Places must be initialized first");
        return new PlacesClient(context.getApplicationContext());
    }
}
