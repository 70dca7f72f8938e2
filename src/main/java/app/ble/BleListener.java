/*
 * Callbacks through which BleManager reports connection, readiness and unlock results.
 */
package app.ble;

public interface BleListener {

    public void onConnected();

    public void onDisconnected();

    public void onReady();

    public void onUnlock();
}
