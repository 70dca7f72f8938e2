package app.payment

import android.app.Activity
import app.model2.ErrorMessage
import dialog.AlertDialogHelper.CustomDialogBuilderParams

// Placeholder for the excluded app/payment/UiHelpers.kt: the error dialog its callers build (the server's
// title and text, one OK button).
class UiHelpers {
    companion object {
        val helper = ViewHelper

        fun buildErrorDialog(activity: Activity, error: ErrorMessage): CustomDialogBuilderParams =
            ViewHelper.buildErrorDialog(activity, error)
    }
}
