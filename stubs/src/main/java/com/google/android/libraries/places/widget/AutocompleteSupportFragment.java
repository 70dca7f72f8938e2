// Stand-in for com.google.android.libraries.places.widget.AutocompleteSupportFragment: a search field on
// the map whose query is looked up with the device's Geocoder; the first place found goes to the listener.
package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {
    private final List<Place.Field> fields = new ArrayList<>();
    private PlaceSelectionListener listener;

    /**
     * The fields are kept but search never reads them, unlike the SDK, which fills only these
     * fields; here each Place has id, name and position.
     */
    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> placeFields) {
        fields.clear();
        fields.addAll(placeFields);
        return this;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText query = new EditText(inflater.getContext());
        query.setSingleLine(true);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString());
            return true;
        });
        return query;
    }

    void search(String text) {
        if (listener == null) return;
        if (!Places.isInitialized()) {
            listener.onError(new Status(CommonStatusCodes.DEVELOPER_ERROR, "Places is not initialized"));
            return;
        }
        try {
            // The first match is chosen at once, with no list of suggestions such as the SDK
            // shows.
            List<Place> places = Places.createClient(requireContext()).findPlaces(text);
            if (places.isEmpty()) listener.onError(new Status(CommonStatusCodes.ERROR, "No place found"));
            else listener.onPlaceSelected(places.get(0));
        } catch (IOException e) {
            listener.onError(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage()));
        }
    }
}
