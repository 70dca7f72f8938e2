package app.ble;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

/**
 * What a bike unlock over Bluetooth reports back to: the screen, its loading spinner (hidden when the
 * unlock ends) and the listener of the failure message's button.
 */
public class UnlockHandler {
    public final Activity act;
    public final View loadingView;
    public final DialogInterface.OnClickListener listener;

    public UnlockHandler(Activity act, View loadingView, DialogInterface.OnClickListener listener) {
        this.act = act;
        this.loadingView = loadingView;
        this.listener = listener;
    }
}
