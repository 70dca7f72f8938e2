package app.camera2;

import dialog.AlertDialogHelper;
import dialogs.DialogAction;

/** The listener of a dialog button that only closes the dialog (the button itself dismisses it). */
public final class NoOpCallbacks implements AlertDialogHelper.DialogListener {

    public static final NoOpCallbacks INSTANCE = new NoOpCallbacks();

    private NoOpCallbacks() {
    }

    @Override
    public void onDialogAction(AlertDialogHelper dialog, DialogAction action) {
    }
}
