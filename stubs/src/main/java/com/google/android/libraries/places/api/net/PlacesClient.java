// Stand-in for com.google.android.libraries.places.api.net.PlacesClient: finds places by name with the
// device's Geocoder instead of Google's servers.
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlacesClient {
    private final Context context;

    public PlacesClient(Context context) {
        this.context = context;
    }

    /** The places whose name or address matches the query, best first. */
    public List<Place> findPlaces(String query) throws IOException {
        List<Place> places = new ArrayList<>();
        if (query == null || query.trim().isEmpty()) return places;
        List<Address> found = new Geocoder(context, new Locale("pt", "BR")).getFromLocationName(query.trim(), 5);
        if (found == null) return places;
        for (Address a : found) {
            String name = a.getFeatureName() != null ? a.getFeatureName() : a.getAddressLine(0);
            places.add(new Place(a.getLatitude() + "," + a.getLongitude(), name, new LatLng(a.getLatitude(), a.getLongitude())));
        }
        return places;
    }
}
