package app.payment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.model2.ErrorMessage
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import dialog.AlertDialogHelper
import dialogs.DialogAction

/**
 * OK of an error dialog: closes it and, when the server's error carries an action, follows it as
 * the inbox does: "URI" to the app that opens the url, "WEB" to the in-app browser.
 */
class ErrorDialogClickListener(
    private val error: ErrorMessage,
    private val activity: Activity,
    private val fragment: Fragment
) : AlertDialogHelper.DialogListener {

    override fun onDialogAction(dialog: AlertDialogHelper, action: DialogAction) {
        dialog.dismiss()
        val message = error.message
        if (message.action != true || message.url.isNullOrEmpty()) return
        when (message.actionRedirect) {
            "URI" -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(message.url)))
            "WEB" -> activity.startActivity(Intent(activity, BrowserActivity::class.java).putExtra("url", message.url))
        }
    }
}
