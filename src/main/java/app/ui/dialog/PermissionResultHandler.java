/*
 * Callback for a QrCodeActivity in two roles. As an activity-result callback, it reads the
 * permission-to-granted map and, when Bluetooth connect access was granted, launches the system
 * request to enable Bluetooth. As a g_2.e listener, it dismisses the dialog and restarts the
 * activity's scanner.
 */
package app.ui.dialog;

import android.content.Intent;

import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.activity.result.ActivityResultCallback;

import l6.b_2;
import l6.g_2;

public final class PermissionResultHandler implements g_2.e, ActivityResultCallback {

    public final QrCodeActivity activity;

    public PermissionResultHandler(QrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        QrCodeActivity activity = this.activity;
        // Keys are permission names and values Boolean; a null value would throw on unboxing in
        // the check below.
        Map results = (Map) result;
        String lockerCode = QrCodeActivity.extraLockerCode;
        for (Map.Entry entry : (Set<Map.Entry>) results.entrySet()) {
            String key = (String) entry.getKey();
            Boolean value = (Boolean) entry.getValue();
            // once Bluetooth access is granted, ask the user to switch Bluetooth on
            if (value && Objects.equals(key, "android.permission.BLUETOOTH_CONNECT")) {
                Intent enabledBTIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                activity.enableBluetoothLauncher.launch(enabledBTIntent);
            }
        }
    }

    @Override
    public final void d(g_2 dialog, b_2 action) {
        QrCodeActivity activity = this.activity;
        String lockerCode = QrCodeActivity.extraLockerCode;
        dialog.dismiss();
        activity.restartScanner();
    }

}
