package app.adapter;

import android.widget.TextView;

/**
 * Data binding's text adapter: sets the text only when it differs, so an unchanged value does not
 * reset the view.
 */
public final class TextBinder {

    private TextBinder() {
    }

    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        if (text != null && text.toString().equals(old.toString())) {
            return;
        }
        view.setText(text);
    }
}
