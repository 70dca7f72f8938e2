/*
 * Shows text in upper case without changing the stored text: as a TransformationMethod,
 * getTransformation maps each displayed value to its upper-case form using the locale captured at
 * construction.
 */
package app.text;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformation implements TransformationMethod {
    /**
     * Always 0 from the constructor, so getTransformation's single branch is the one that runs.
     */
    public final int mode;
    public Locale locale;

    public AllCapsTransformation(Context context) {
        int i = 0;
        this.mode = i;
        // The locale is read once, here. Upper-casing follows that locale; under Turkish, for
        // example, "i" becomes "İ" rather than "I".
        this.locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        String upperValue = null;
        switch (this.mode) {
            case 0:
            default:
                // Null input returns null.
                if (charSequence != null) {
                    upperValue = charSequence.toString().toUpperCase(this.locale);
                }

                return upperValue;
        }
    }

    @Override
    public void onFocusChanged(View view, CharSequence charSequence, boolean b, int i, Rect rect) {
        //Do nothing
    }
}
