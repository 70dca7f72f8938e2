package app.face

import dialog.AlertDialogHelper
import dialogs.DialogAction

// Placeholder (hist) for the excluded knot app/face/FaceCallbackDispatcher.java: as BrowserActivity's
// error dialog listener (kind 0) it closes the dialog.
class FaceCallbackDispatcher(val first: Any?, val second: Any?, val kind: Int) : AlertDialogHelper.DialogActionListener, AlertDialogHelper.InputCallback {
    override fun onDialogConfirm(dialog: AlertDialogHelper, action: DialogAction) = dialog.dismiss()
    override fun onDialogInput(dialog: AlertDialogHelper, input: CharSequence) = dialog.dismiss() // wallet: the ticket screen's station number (default case)
}
