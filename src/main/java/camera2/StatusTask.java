package camera2;

import android.util.Log;

/**
 * Run on the UI thread when the lock reports status 00 over BLE (app.ble.BleManager): the lock
 * answered and is idle. Nothing else follows from it.
 */
public final class StatusTask implements Runnable {
    public static final StatusTask ON_STATUS_00 = new StatusTask("00");

    public final String status;

    public StatusTask(String status) {
        this.status = status;
    }

    @Override
    public final void run() {
        Log.d("Status", status);
    }
}
