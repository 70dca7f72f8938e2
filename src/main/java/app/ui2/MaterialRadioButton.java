/*
 * Radio button that can tint its button from the current Material theme. The constructor applies a
 * theme overlay, then reads two styled attributes: a tint list at index 0, applied at once, and a
 * flag at index 1. On attach, the flag applies a theme-derived tint only if no tint is set, and
 * setUseMaterialThemeColors switches between that tint and none.
 */
package app.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import br.com.renvavex.bikevitoria.R;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import com.google.android.material.resources.MaterialResources;

import helpers.AppHelper;

import com.google.android.material.internal.ThemeEnforcement;

import androidx.core.widget.CompoundButtonCompat;

public final class MaterialRadioButton extends AppCompatRadioButton {

    /**
     * Row order matches the colors array built below: enabled checked, enabled unchecked, disabled
     * checked, disabled unchecked. A negative id means the state must be absent, and
     * ColorStateList uses the first row that matches.
     */
    public static final int[][] STATE_COLORS = {
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public ColorStateList materialThemeTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs, R.attr.radioButtonStyle);

        // Reassigned to the view's own context, which is the overlay-wrapped one, so attributes
        // resolve against the overlay theme.
        context = this.getContext();
        TypedArray typedArray =
                ThemeEnforcement.obtainStyledAttributes(context, attrs, AppHelper.materialRadioButtonAttrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

        if (typedArray.hasValue(0)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context, typedArray, 0));
        }

        useMaterialThemeColors = typedArray.getBoolean(1, false);

        // The TypedArray must be recycled after the last read and not read from afterwards.
        typedArray.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once per instance and cached, so later theme changes do not alter it.
        if (materialThemeTintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            int[][] stateColors = STATE_COLORS;
            int[] colors = new int[stateColors.length];
            // layer composites the second color over colorSurface at the given alpha: enabled and
            // checked uses colorControlActivated fully opaque, enabled and unchecked uses
            // colorOnSurface at 0.54, and both disabled states use colorOnSurface at 0.38.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0f);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            materialThemeTintList = new ColorStateList(stateColors, colors);
        }
        return materialThemeTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An explicit tint, from XML or code, wins over the theme colors.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean themeColors) {
        this.useMaterialThemeColors = themeColors;
        if (themeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears any tint, including one set from the XML attribute.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
