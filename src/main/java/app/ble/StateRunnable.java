/*
 * Posted by the GATT callback. NO_OP, posted after service discovery, does nothing, while
 * DISCONNECT, posted after a 07 or unknown answer, calls onDisconnected on the shared manager's
 * listener.
 */
package app.ble;

public final class StateRunnable implements Runnable {
    public static final StateRunnable NO_OP = new StateRunnable(0);
    public static final StateRunnable DISCONNECT = new StateRunnable(1);

    public final int mode;

    public StateRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                break;
            }
            case 1:
            // Any mode other than 0 behaves as a disconnect.
            default: {
                int s = BleManager.GattCallback.DEFAULT_STATE;
                BleManager.instance.listener.onDisconnected();
            }
        }
    }
}
