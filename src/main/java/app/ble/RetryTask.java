/*
 * Runs on the UI thread when the lock answers status 02, calling onUnlock on the shared manager's
 * listener.
 */
package app.ble;

public final class RetryTask implements Runnable {
    public static final RetryTask INSTANCE = new RetryTask();


    @Override
    public final void run() {
        int s = BleManager.GattCallback.DEFAULT_STATE;
        BleManager.instance.listener.onUnlock();
    }
}
