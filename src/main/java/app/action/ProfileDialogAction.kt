package app.action

import deleteaccount.ProfileFragment
import dialog.AlertDialogHelper
import dialogs.DialogAction

/**
 * The positive buttons of the profile page's dialogs; kind picks the case. 9: the CPF validation
 * notice, which only closes.
 */
class ProfileDialogAction(private val fragment: ProfileFragment, private val kind: Int) : AlertDialogHelper.DialogListener {

    override fun onDialogAction(dialog: AlertDialogHelper, action: DialogAction) {
        when (kind) {
            9 -> dialog.dismiss()
        }
    }
}
