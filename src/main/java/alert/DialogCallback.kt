package alert

/** Listener of an [dialog.AlertDialogHelper] message dialog: its OK button, or its closing any other way. */
interface DialogCallback : dialog.AlertDialogHelper.DialogActionListener {
    override fun onDialogConfirm(dialog: dialog.AlertDialogHelper, action: dialogs.DialogAction) = onClickOk()

    fun onClickOk()

    fun onClickClose()
}
