package app.camera4

import dialog.AlertDialogHelper
import dialogs.DialogAction

// Placeholder for the excluded app/camera4/CallbackDispatcher.java: its default case, the close
// callback of an error dialog, runs before the dialog is dismissed.
class CallbackDispatcher(val target: Any?, val type: Int) : AlertDialogHelper.DialogListener {
    @Suppress("UNCHECKED_CAST")
    override fun onDialogAction(dialog: AlertDialogHelper, action: DialogAction) {
        (target as () -> Unit).invoke()
        dialog.dismiss()
    }
}
