/*
 * Stateless dialog button handler selected by kind, with three shared instances: kinds 0 and 2
 * dismiss the dialog, kind 1 cancels it.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity;

import app.map.MapHelper;
import app.map.MapsFragment;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public static final DialogButtonListener DISMISS_DEFAULT = new DialogButtonListener(0);
    /**
     * cancel(), unlike dismiss(), also fires the dialog's cancel listener before closing it.
     */
    public static final DialogButtonListener CANCEL = new DialogButtonListener(1);

    public static final DialogButtonListener DISMISS_RESULT = new DialogButtonListener(2);

    public final int kind;

    /**
     * Any kind other than 0 or 1 behaves like DISMISS_RESULT.
     */
    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                String lockerCode = QrCodeActivity.extraLockerCode;
                dialog.dismiss();
                break;
            case 1:
                MapHelper helper = MapHelper.instance;
                dialog.cancel();
                break;
            default:
                MapsFragment.Factory factory = MapsFragment.FACTORY;
                dialog.dismiss();
                break;
        }
    }
}
