package listeners

import dialog.AlertDialogHelper
import dialogs.DialogAction

/**
 * The OK listener of the in-app browser's message dialog (kind 7): the page called Android.showToast,
 * the home data was reloaded and its message shown; OK closes it.
 */
class DialogActionListener(@JvmField val target: Any, @JvmField val kind: Int) : AlertDialogHelper.DialogActionListener {

    override fun onDialogConfirm(dialog: AlertDialogHelper, action: DialogAction) {
        dialog.dismiss()
    }
}
