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

/** The "active" look of a button (full or half opacity); whether it takes clicks is isEnabled's. */
var View.ativado: Boolean
    get() = alpha == 1f
    set(value) {
        alpha = if (value) 1f else 0.5f
    }

/** The sign-up presenter (ws12, then the log-in with the new account) from the component's provider. */
fun createPresenter(provider: javax.inject.Provider<app.login4.LoginPresenter2>): app.login4.LoginPresenter2 = provider.get()

/** Puts the drawable at the start of the field's text (the profile fields' icons). */
fun android.widget.TextView.setStartDrawable(res: Int) = setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0)

/** [setButtonEnabled] under the name the new purchase screen calls. */
fun View.enableButton(enabled: Boolean) = setEnabledAlpha(enabled)
