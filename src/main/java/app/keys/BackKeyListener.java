package app.keys;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dorlemex.documentdetector.DocumentDetectorActivity;

/**
 * Back on the document detector's step popup (DispatchRunnable case 10), which is not cancelable: the popup closes
 * and the screen's own back runs (the capture ends with no result).
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final DocumentDetectorActivity activity;

    public BackKeyListener(DocumentDetectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            activity.onBackPressed();
        }
        return true;
    }
}
