package dialogs;

/** The button of an {@link dialog.AlertDialogHelper} that was pressed. */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
