package app.adapter;

import android.content.DialogInterface;

/**
 * The OK button of a help dialog: it only closes the dialog. One shared instance, as it holds no state.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener DISMISS = new DismissDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
