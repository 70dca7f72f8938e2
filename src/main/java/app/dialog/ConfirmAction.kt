package app.dialog

import dialog.AlertDialogHelper
import dialogs.DialogAction

/** The button of a message dialog that only closes it (the park message's Cancel). */
object ConfirmAction : AlertDialogHelper.DialogListener {
    override fun onDialogAction(dialog: AlertDialogHelper, action: DialogAction) = dialog.dismiss()
}
