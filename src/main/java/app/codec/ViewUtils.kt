package app.codec

/**
 * Shared helpers called from several packages (also under the names views/common/extensions.ViewUtils).
 */
object ViewUtils {

    /** Enables or disables a button and shows it by its opacity (the recovery's confirm button). */
    @JvmStatic
    fun setEnabledAppearance(view: android.view.View, enabled: Boolean) {
        view.isEnabled = enabled
        view.alpha = if (enabled) 1f else 0.5f
    }

    /** Enables or disables a button; a disabled one is shown faded and takes no clicks. */
    @JvmStatic
    fun android.view.View.setEnabledState(enabled: Boolean) {
        isEnabled = enabled
        alpha = if (enabled) 1f else 0.5f
    }

    /**
     * Returns [radix] when it is a valid radix for number parsing (2..36), else throws
     * IllegalArgumentException.
     */
    @JvmStatic
    fun checkRadix(radix: Int): Int {
        if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
            throw IllegalArgumentException("radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}")
        }
        return radix
    }

    /**
     * Enables or disables a screen's main button (and its clicks), e.g. while a request is on its way,
     * with the app's enabled/disabled look (UiHelpers' setButtonState, whose flag means "busy").
     * The screens call it under several names.
     */
    @JvmStatic
    fun setButtonEnabled(button: com.google.android.material.button.MaterialButton, enabled: Boolean) =
        app.payment.UiHelpers.helper.setButtonState(button.context, button, !enabled)

    /** The debit-page presenter (ws42) of a component's view module. */
    @JvmStatic
    fun createDebitPresenter(viewModule: config.ConfigModule): app.auth.ProfilePresenter {
        java.util.Objects.requireNonNull(viewModule)
        return app.auth.ProfilePresenterImpl(app.auth.ProfileInteractorImpl())
    }

    @JvmStatic
    fun setViewEnabled(button: com.google.android.material.button.MaterialButton, enabled: Boolean) = setButtonEnabled(button, enabled)

    @JvmStatic
    fun setEnabled(button: com.google.android.material.button.MaterialButton, enabled: Boolean) = setButtonEnabled(button, enabled)

    @JvmStatic
    fun setVisible(button: com.google.android.material.button.MaterialButton, enabled: Boolean) = setButtonEnabled(button, enabled)

    @JvmStatic
    fun toggle(button: com.google.android.material.button.MaterialButton, enabled: Boolean) = setButtonEnabled(button, enabled)

    @JvmStatic
    fun setButtonEnabledWithAnimation(button: com.google.android.material.button.MaterialButton, enabled: Boolean) = setButtonEnabled(button, enabled)

    @JvmStatic
    fun setAnimated(button: com.google.android.material.button.MaterialButton, enabled: Boolean) = setButtonEnabled(button, enabled)

    /** Shows a button as active (the app's colour) or inactive (grey, not clickable). */
    @JvmStatic
    fun setButtonActive(button: com.google.android.material.button.MaterialButton, active: Boolean) =
        app.payment.UiHelpers.helper.setButtonState(button.context, button, !active)
}
