package listeners

import dialog.AlertDialogHelper

/** A dismiss callback with nothing to do when the dialog goes away. */
object DialogDismissListener : AlertDialogHelper.Callback() {
    override fun onDismiss() {}
}
