/*
 * Dialog button handler whose action is chosen by kind, with data cast to what that kind needs.
 * Kind 0 takes a QrCodeActivity and requests storage and camera permissions; kind 1 hides an
 * optional ProgressBar; any other kind hides a SubTabTicketActivity's cached progress bar. Every
 * branch dismisses the dialog.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity;
import br.com.renvavex.plataformamobc.ui.fragments.wallet.SubTabTicketActivity;

import app.map.MapsFragment;

public final class ActionClickListener implements DialogInterface.OnClickListener {

    /**
     * 0 and 1 select their branches and every other value falls to the default branch, so data's
     * type must match the kind or the cast throws ClassCastException.
     */
    public final int kind;
    public final Object data;

    public ActionClickListener(Object data, int kind) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                QrCodeActivity activity = (QrCodeActivity) data;
                String lockerCode = QrCodeActivity.extraLockerCode;
                // The result reaches the activity through its permission-result callback under
                // permissionRequestCode.
                activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, activity.permissionRequestCode);
                dialog.dismiss();
                break;
            case 1:
                ProgressBar progressBar = (ProgressBar) data;
                MapsFragment.Factory factory = MapsFragment.FACTORY;
                dialog.dismiss();
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                break;
            default:
                SubTabTicketActivity ticketActivity = (SubTabTicketActivity) data;
                int defaultIndex = SubTabTicketActivity.DEFAULT_INDEX;
                dialog.dismiss();
                if (ticketActivity.findCachedView(R.id.progressBar) != null) {
                    View progressBar2 = ticketActivity.findCachedView(R.id.progressBar);
                    if (progressBar2 != null)
                        progressBar2.setVisibility(View.GONE);
                }
                break;
        }
    }
}
