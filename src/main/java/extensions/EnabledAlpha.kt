package extensions

import android.view.View

/**
 * Enables or disables a view and shows the state by its opacity: full when enabled, half when not.
 * The screens call it under several names (enable, setEnabledWithAlpha, changeViewAlpha, applyEnabled).
 */
fun View.setEnabledAlpha(enabled: Boolean) {
    isEnabled = enabled
    alpha = if (enabled) 1f else 0.5f
}

fun View.setButtonEnabled(enabled: Boolean) = setEnabledAlpha(enabled)
