package camera2;

import android.util.Log;

/**
 * Run on the UI thread when the lock reports status 07 over BLE (app.ble.BleManager), just before
 * the manager reports the disconnect.
 */
public final class CodeTask implements Runnable {
    public static final CodeTask ON_STATUS_07 = new CodeTask("07");

    public final String status;

    public CodeTask(String status) {
        this.status = status;
    }

    @Override
    public final void run() {
        Log.d("Status", status);
    }
}
