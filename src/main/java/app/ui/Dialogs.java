package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import br.com.renvavex.bikevitoria.R;

/** Message dialogs of the screens. */
public final class Dialogs {
    private Dialogs() {
    }

    /** Shows message under the alert title with an OK button that calls listener; skipped for a finishing screen. */
    public static void showMessage(Activity activity, String message, DialogInterface.OnClickListener listener, boolean cancelable) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.alert)
                .setMessage(message)
                .setPositiveButton(R.string.ok, listener)
                .setCancelable(cancelable)
                .show();
    }
}
