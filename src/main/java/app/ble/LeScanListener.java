/*
 * Picks the lock out of BLE scan results by reading a six-byte address from each advertisement
 * record and comparing it with the scanner's target. On a match it fills the scanner's deviceInfo,
 * sends message 3 and calls onDeviceFound.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.util.Objects;

public final class LeScanListener implements BluetoothAdapter.LeScanCallback {
    public final BleScanner manager;

    public LeScanListener(BleScanner manager) {
        this.manager = manager;
    }

    @Override
    public final void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        BleScanner scanner = manager;
        try {
            String hex = CryptoUtils.toHex(scanRecord);
            // the 6 bytes right before the first "00000000" run are taken as the device address
            String substring = hex.substring(hex.indexOf("00000000") - 12, hex.indexOf("00000000"));
            String string = "";

            // A colon follows each pair except the sixth, reached at i == 10, giving
            // "11:22:33:44:55:66".
            for (int i = 0; i < substring.length(); i = i + 2) {
                String substring2 = substring.substring(i, i + 2);
                string = string + substring2;
                if (i == 10) {
                    break;
                } else {
                    string = string + ":";
                }
            }
            // The colon-free form is what gets compared with targetAddress.
            if (Objects.equals(string.replace(":", ""), scanner.targetAddress)) {
                Log.e("Tag", "Adress: " + string);

                scanner.deviceInfo.device = bluetoothDevice;
                scanner.deviceInfo.name = bluetoothDevice.getName();
                scanner.deviceInfo.address = string;
                scanner.deviceInfo.rssi = rssi;
                // Resets the count that MessageHandler raises on each message 1.
                scanner.deviceInfo.frequency = 0;
                scanner.handler.sendEmptyMessage(3);
                scanner.onDeviceFound();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
