package alert

/** Listener of an [dialog.AlertDialogHelper] message dialog: its OK button, or its closing any other way. */
interface DialogCallback {
    fun onClickOk()

    fun onClickClose()
}
