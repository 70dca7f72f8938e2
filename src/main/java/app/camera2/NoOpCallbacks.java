package app.camera2;

import dialog.AlertDialogHelper;
import dialogs.DialogAction;

/** A dialog button that only closes the dialog (the cancel buttons of the confirm dialogs). */
public final class NoOpCallbacks implements AlertDialogHelper.DialogListener {

    public static final NoOpCallbacks INSTANCE = new NoOpCallbacks();

    @Override
    public void onDialogAction(AlertDialogHelper dialog, DialogAction action) {
        dialog.dismiss();
    }
}
