package app.camera2

import dialog.AlertDialogHelper
import dialogs.DialogAction

// Placeholder for the excluded app/camera2/DispatchingCallback.java: as the dialog listener of
// UiHelpers' Play-services dialog (case 14) it closes the dialog.
class DispatchingCallback(val target: Any?, val type: Int) : AlertDialogHelper.DialogListener {
    override fun onDialogAction(dialog: AlertDialogHelper, action: DialogAction) = dialog.dismiss()
}
