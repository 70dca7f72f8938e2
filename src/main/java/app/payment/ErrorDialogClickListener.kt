package app.payment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.model2.ErrorMessage
import dialog.AlertDialogHelper
import dialogs.DialogAction

/**
 * OK of an error dialog: closes it and, when the error carries an action with an address, opens
 * that address.
 */
class ErrorDialogClickListener(
    private val error: ErrorMessage,
    private val activity: Activity,
    private val fragment: Fragment
) : AlertDialogHelper.DialogListener {

    override fun onDialogAction(dialog: AlertDialogHelper, action: DialogAction) {
        dialog.dismiss()
        val url = error.message.url
        if (error.message.action == true && !url.isNullOrEmpty()) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
