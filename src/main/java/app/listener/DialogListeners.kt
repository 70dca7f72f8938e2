package app.listener

import dialog.AlertDialogHelper

/** Shared dialog button listeners. */
object DialogListeners {
    /** A negative button that only closes its dialog. */
    @JvmField
    val NEGATIVE = AlertDialogHelper.DialogListener { dialog, _ -> dialog.dismiss() }
}
