package app.util;

import android.graphics.Color;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Argument checks (the TensorFlow Lite support library's Preconditions, which the copied image code
 * calls) and the colour binding the history rows use.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }

    public static void checkArgument(boolean expression, Object message) {
        if (!expression) throw new IllegalArgumentException(String.valueOf(message));
    }

    /** Paints the text in the server's colour ("#RRGGBB"); no colour keeps the layout's. */
    public static void bindText(TextView view, String color) {
        if (color != null && !color.isEmpty()) view.setTextColor(Color.parseColor(color));
    }

    /** A plate field: capital letters, at most the seven characters of a plate. */
    public static void setupPlateInput(EditText field) {
        field.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(7)});
    }
}
