/*
 * Handles the scanner's handler messages: 1 counts up deviceInfo.frequency, 3 logs the device
 * stored by the scan, and 5 schedules RunnableTask with code 8 one second later. Messages 6, 8 and
 * 9 only log, and any other value is ignored. It always returns false, so the Handler's own
 * handleMessage also runs.
 */
package app.ble;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.camera2.RunnableTask;

public final class MessageHandler implements Handler.Callback {

    public final BleScanner manager;

    public MessageHandler(BleScanner manager) {
        this.manager = manager;
    }

    @Override
    public final boolean handleMessage(Message message) {
        BleScanner scanner = this.manager;
        int whatval = message.what;
        if (whatval != 1) {
            if (whatval != 3) {
                if (whatval != 5) {
                    if (whatval != 6) {
                        switch (whatval) {
                            case 8:
                                Log.d("Status", "8");
                                break;
                            case 9:
                                Log.d("Disconnect", "9");
                                break;
                        }
                    } else {
                        Log.d("Disconnect", "Disconnected");
                    }
                } else {
                    // new Handler() uses the looper of the thread handling this message, so the
                    // task runs back on that thread after 1000 ms.
                    new Handler().postDelayed(new RunnableTask(scanner, 8), 1000L);
                    Log.d("Connection", "The connection");
                }
            } else {
                String name = scanner.deviceInfo.name;
                Integer rssi = scanner.deviceInfo.rssi;
                int frequency = scanner.deviceInfo.frequency;
                String address = scanner.deviceInfo.address;

                Log.d("Equipment", "Equipment name:" + name + "\r\nSignal strength:" + rssi + "\r\nOperation frequency:" + frequency + "\r\nBluetooth address:" + address);
            }
        } else {
            scanner.deviceInfo.frequency++;
        }

        // Returning false lets the Handler's own handleMessage see every message as well.
        boolean handled = false;
        return handled;
    }
}
