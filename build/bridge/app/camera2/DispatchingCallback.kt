package app.camera2

import androidx.lifecycle.Observer
import dialog.AlertDialogHelper
import dialogs.DialogAction

// Placeholder for the excluded app/camera2/DispatchingCallback.java: as the dialog listener of
// UiHelpers' Play-services dialog (case 14) it closes the dialog; as PurchaseHistoryFragment's
// observer of the shared history (case 11, hist) it does nothing.
class DispatchingCallback(val target: Any?, val type: Int) : AlertDialogHelper.DialogListener, Observer<Any?> {
    override fun onDialogAction(dialog: AlertDialogHelper, action: DialogAction) = dialog.dismiss()
    override fun onChanged(value: Any?) {}
}
