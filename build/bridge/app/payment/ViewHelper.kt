package app.payment

import android.app.Activity
import app.model2.ErrorMessage
import br.com.renvavex.bikevitoria.R
import dialog.AlertDialogHelper
import dialog.AlertDialogHelper.CustomDialogBuilderParams

// Placeholder for the error-dialog helper of the excluded app/payment/UiHelpers.kt (UiHelpers.ViewHelper).
object ViewHelper {
    fun buildErrorDialog(activity: Activity, error: ErrorMessage): CustomDialogBuilderParams =
        CustomDialogBuilderParams(activity).apply {
            title = error.message.userTitle
            message = error.message.userMessage
            positiveText = activity.getString(R.string.ok)
            positiveListener = AlertDialogHelper.DialogListener { dialog, _ -> dialog.dismiss() }
            cancelable = false
        }
}
