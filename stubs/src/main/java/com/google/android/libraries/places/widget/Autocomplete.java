// Stand-in for com.google.android.libraries.places.widget.Autocomplete: the intent of the place search
// screen (AutocompleteActivity, which searches with the device's Geocoder) and the place it answers.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
    static final String EXTRA_PLACE = "places/selected_place";
    static final String EXTRA_FIELDS = "places/fields";

    private Autocomplete() {}

    public static Place getPlaceFromIntent(Intent intent) {
        Place place = intent.getParcelableExtra(EXTRA_PLACE);
        if (place == null) throw new IllegalArgumentException("Intent has no place");
        return place;
    }

    public static final class IntentBuilder {
        private final List<Place.Field> fields;

        /**
         * The mode is ignored in this stub, unlike the Places SDK, where it chooses a fullscreen
         * or overlay search screen.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.fields = fields;
        }

        public Intent build(Context context) {
            ArrayList<String> names = new ArrayList<>();
            for (Place.Field f : fields) names.add(f.name());
            return new Intent(context, AutocompleteActivity.class).putStringArrayListExtra(EXTRA_FIELDS, names);
        }
    }
}
