/*
 * Scans for one Bluetooth LE device whose scan record carries targetAddress, connects to it, turns
 * on notifications and exchanges 16-byte AES-encrypted commands with it, showing progress in four
 * text views. Control runs from onCreate to the LE scan, then the connect button,
 * onConnectionStateChange, onServicesDiscovered, the chained descriptor writes and the token
 * command. Notifications then deliver a token, which the down button puts into its command. The
 * key, the token command and all UUIDs come from NativeController. Bluetooth callbacks only change
 * fields and post numbered messages to handler, which alone sets text on the views.
 */
package br.com.renvavex.plataformamobc.ui.activities.bikebluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import architecture.com.jimi.NativeController;

import br.com.renvavex.bikevitoria.R;

import app.ble.CryptoUtils;
import ui.base.BaseActivity;

import java.util.UUID;

@SuppressLint({"DefaultLocale"})
public class BikeBluetoothActivity extends BaseActivity {
    // Resolved once when the class loads; if any returned string is not in UUID form,
    // UUID.fromString throws and the class fails to initialize.
    public static final UUID SERVICE_UUID = UUID.fromString(architecture.com.jimi.NativeController.getBltServerUUID());
    public static final UUID READ_UUID = UUID.fromString(architecture.com.jimi.NativeController.getReadDataUUID());
    public static final UUID WRITE_UUID = UUID.fromString(architecture.com.jimi.NativeController.getWriteDataUUID());
    public static final UUID LOCK_UUID = UUID.fromString(architecture.com.jimi.NativeController.getLockReadwriteUuid());
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString(architecture.com.jimi.NativeController.getClientCharacteristicConfig());
    public TextView infoTextView;
    public TextView stateTextView;
    public TextView outHexTextView;
    public TextView inHexTextView;
    public Button connectButton;
    public Button disconnectButton;
    public Button downButton;
    // Compared with the scanned address after its colons are removed, so it holds 12 hex digits
    // with no separators.
    public String targetAddress = "C4A82809BE14";
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothGatt bluetoothGatt;
    // Filled by the scan callback on a match; device stays null until then, and every button
    // checks that first.
    public DeviceInfo deviceInfo = new DeviceInfo();
    // Both are loaded in onCreate; encryptKey is used for every encrypt and decrypt, and
    // tokenCommand is sent when the notification setup ends.
    public byte[] tokenCommand;
    public byte[] encryptKey;
    // Zero bytes until a 6/2 notification fills it; the down command copies it into bytes 9 to 12.
    public byte[] token = new byte[4];
    public View.OnClickListener connectClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (BikeBluetoothActivity.this.deviceInfo.device == null) {
                showNoEquipment(BikeBluetoothActivity.this);
                return;
            }
            // Stops scanning before connecting, since the scan is still running if no match has
            // stopped it.
            BikeBluetoothActivity.this.bluetoothAdapter.stopLeScan(BikeBluetoothActivity.this.leScanCallback);
            // Connects only when no GATT handle exists, so repeated taps don't open a second
            // connection; autoConnect is false, so a direct connection is attempted.
            if (BikeBluetoothActivity.this.bluetoothGatt == null) {
                BikeBluetoothActivity bikeBluetoothActivity = BikeBluetoothActivity.this;
                bikeBluetoothActivity.bluetoothGatt = bikeBluetoothActivity.deviceInfo.device.connectGatt(bikeBluetoothActivity, false, bikeBluetoothActivity.gattCallback);
            }
        }
    };
    public View.OnClickListener disconnectClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (BikeBluetoothActivity.this.deviceInfo.device == null) {
                showNoEquipment(BikeBluetoothActivity.this);
                return;
            }
            BluetoothGatt gatt = BikeBluetoothActivity.this.bluetoothGatt;
            if (gatt != null) {
                // Closing here releases the handle at once and clears the field so connect can
                // open a new one; message 6 updates the state text without waiting for a callback.
                gatt.disconnect();
                gatt.close();
                BikeBluetoothActivity.this.bluetoothGatt = null;
                BikeBluetoothActivity.this.handler.sendEmptyMessage(6);
            }
        }
    };
    public View.OnClickListener downClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (BikeBluetoothActivity.this.deviceInfo.device == null) {
                Log.e("Tag", "null");
                showNoEquipment(BikeBluetoothActivity.this);
                return;
            }
            BikeBluetoothActivity.this.bluetoothAdapter.stopLeScan(BikeBluetoothActivity.this.leScanCallback);
            // Sends only when the open connection belongs to the scanned device, comparing its
            // address with deviceInfo.address.
            if (BikeBluetoothActivity.this.bluetoothGatt != null && BikeBluetoothActivity.this.bluetoothGatt.getDevice() != null && BikeBluetoothActivity.this.bluetoothGatt.getDevice().getAddress().equals(BikeBluetoothActivity.this.deviceInfo.address)) {
                Log.e("Tag", "mBluetoothGatt");
                int index = 0;
                // Layout: bytes 0-2 are 5, 1, 6; bytes 3-8 hold the ASCII character '0' (0x30);
                // bytes 9-12 the token; bytes 13-15 zero. For example, token 0A 0B 0C 0D gives 05
                // 01 06 30 30 30 30 30 30 0A 0B 0C 0D 00 00 00.
                byte[] command = new byte[16];
                command[0] = (byte) 5;
                command[1] = (byte) 1;
                command[2] = (byte) 6;
                for (int position = 3; position < 9; position++) {
                    command[position] = Byte.valueOf("0".getBytes()[0]).byteValue();
                }
                byte[] tokenBytes = BikeBluetoothActivity.this.token;
                // index starts at 0 and token has four bytes, so they land at positions 9, 10, 11
                // and 12.
                for (byte value : tokenBytes) {
                    int nextIndex = index + 1;
                    command[index + 9] = value;
                    index = nextIndex;
                }
                command[13] = (byte) 0;
                command[14] = (byte) 0;
                command[15] = (byte) 0;
                BikeBluetoothActivity.this.sendCommand(command);
                return;
            }
            // Shown when there is no connection to the scanned device.
            Toast.makeText(BikeBluetoothActivity.this, "设备为空", 1).show();
        }
    };
    // Updates the views from the messages posted by the Bluetooth callbacks
    public Handler handler = new Handler(new Handler.Callback() {
        // Built without a Looper, so it binds to the thread that creates the activity, the main
        // thread; this lets Bluetooth callbacks, which run on other threads, reach the views.
        @Override
        public final boolean handleMessage(Message message) {
            // Code 1 counts a success, redraws the info text and shows a toast. Code 3 only
            // redraws. Code 2 shows obj in a toast. Code 4 sets the info text from obj. Codes 5 and 6 show the connection
            // state. Code 8 shows received hex in outHexTextView, and code 9 shows sent hex in
            // inHexTextView. Other codes are ignored.
            switch (message.what) {
                case 1:
                    // Counts each success reported by a 5/2 or 5/8 notification; the count is
                    // reset on a scan match and on disconnect.
                    BikeBluetoothActivity.this.deviceInfo.operationCount++;
                    BikeBluetoothActivity.this.infoTextView.setText(new StringBuilder("Equipment name:")
                            .append(BikeBluetoothActivity.this.deviceInfo.name).append("\r\nSignal strength:")
                            .append(BikeBluetoothActivity.this.deviceInfo.rssi).append("\r\nOperation frequency:")
                            .append(BikeBluetoothActivity.this.deviceInfo.operationCount).append("\r\nBluetooth address:")
                            .append(BikeBluetoothActivity.this.deviceInfo.address).toString());
                    Toast toast = Toast.makeText(BikeBluetoothActivity.this, "successful", 0);
                    // Gravity 17 is Gravity.CENTER and duration 0 is Toast.LENGTH_SHORT.
                    toast.setGravity(17, 0, 0);
                    toast.show();
                    break;
                case 2:
                    // obj must be a String; the gatt callback passes "failure".
                    Toast.makeText(BikeBluetoothActivity.this, (String) message.obj, 0).show();
                    break;
                case 3:
                    BikeBluetoothActivity.this.infoTextView.setText(new StringBuilder("Equipment name:")
                            .append(BikeBluetoothActivity.this.deviceInfo.name).append("\r\nSignal strength:")
                            .append(BikeBluetoothActivity.this.deviceInfo.rssi).append("\r\nOperation frequency:")
                            .append(BikeBluetoothActivity.this.deviceInfo.operationCount).append("\r\nBluetooth address:")
                            .append(BikeBluetoothActivity.this.deviceInfo.address).toString());
                    break;
                case 4:
                    BikeBluetoothActivity.this.infoTextView.setText((String) message.obj);
                    break;
                case 5:
                    BikeBluetoothActivity.this.stateTextView.setText("The connection");
                    break;
                case 6:
                    BikeBluetoothActivity.this.stateTextView.setText("Disconnect the");
                    break;
                case 8:
                    BikeBluetoothActivity.this.outHexTextView.setText((String) message.obj);
                    break;
                case 9:
                    BikeBluetoothActivity.this.inHexTextView.setText((String) message.obj);
                    break;
                default:
                    break;
            }
            // Returning false lets Handler fall back to its own handleMessage, which is empty by
            // default.
            return false;
        }
    });
    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public final void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
            try {
                String hex = CryptoUtils.toHex(scanRecord);
                // If the marker is missing (indexOf gives -1) or starts before position 12, the
                // begin index is negative, so substring throws and the catch below skips this
                // record.
                String substring = hex.substring(hex.indexOf("00000000") - 12, hex.indexOf("00000000"));
                // Formats the 12 hex digits before the "00000000" marker as XX:XX:XX:XX:XX:XX
                String address = "";
                int end;
                // Steps two digits at a time over offsets 0, 2, ..., 10 and adds a colon after
                // each pair but the last, e.g. AABBCCDDEEFF becomes AA:BB:CC:DD:EE:FF.
                for (int start = 0; start < substring.length(); start = end) {
                    end = start + 2;
                    address = address + substring.substring(start, end);
                    if (start == 10) {
                        break;
                    }
                    address = address + ":";
                }
                // Colons are stripped again for the comparison; equals is case-sensitive, so
                // targetAddress must use the letter case that toHex produces.
                if (address.replace(":", "").equals(BikeBluetoothActivity.this.targetAddress)) {
                    Log.e("Tag", "扫描到指定设备:" + address);
                    DeviceInfo info = BikeBluetoothActivity.this.deviceInfo;
                    info.device = bluetoothDevice;
                    info.name = bluetoothDevice.getName();
                    info.address = address;
                    info.rssi = rssi;
                    // Starts the success count from zero for the matched device, and message 3
                    // redraws the info text.
                    info.operationCount = 0;
                    BikeBluetoothActivity.this.handler.sendEmptyMessage(3);
                    // Scanning stops at the first match.
                    BikeBluetoothActivity.this.bluetoothAdapter.stopLeScan(BikeBluetoothActivity.this.leScanCallback);
                } else {
                    Log.e("Tag", "没有扫描到指定设备:" + address);
                }
            } catch (Exception e) {
                // A record that fails to parse is only logged, and scanning goes on.
                e.printStackTrace();
            }
        }
    };
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            byte[] value = characteristic.getValue();
            // Values shorter than one 16-byte AES block are ignored; longer values are cut to
            // their first 16 bytes.
            if (value == null || value.length < 16) {
                return;
            }
            byte[] encrypted = new byte[16];
            System.arraycopy(value, 0, encrypted, 0, 16);
            // Uses the same encryptKey as sendCommand.
            byte[] decrypted = CryptoUtils.decryptAes(encrypted, BikeBluetoothActivity.this.encryptKey);
            String hex = CryptoUtils.toHexString(decrypted);
            System.out.println("Tag\u7279\u5f81\u503c\u53d8\u5316:" + hex);
            if (hex != null && hex.startsWith("050f01")) {
                Log.e("Tag", "\u5173\u9501:" + hex);
            }
            // Posted before any branch, so the decrypted hex of every notification of 16 bytes or
            // more is shown.
            Message message = BikeBluetoothActivity.this.handler.obtainMessage(8, 1, 1, hex);
            BikeBluetoothActivity.this.handler.sendMessage(message);
            // The first two bytes pick the reply kind. 6/2 carries the token in bytes 3-6, while
            // 5/2 and 5/8 carry a result in byte 3, where 0 posts message 1 and any other value
            // posts message 2.
            if (decrypted != null && decrypted.length == 16) {
                if (decrypted[0] == 6 && decrypted[1] == 2) {
                    // Keeps the token returned by the lock for later commands
                    byte[] tokenBytes = BikeBluetoothActivity.this.token;
                    tokenBytes[0] = decrypted[3];
                    tokenBytes[1] = decrypted[4];
                    tokenBytes[2] = decrypted[5];
                    tokenBytes[3] = decrypted[6];
                } else if (decrypted[0] == 5 && decrypted[1] == 2) {
                    if (decrypted[3] == 0) {
                        Message result = BikeBluetoothActivity.this.handler.obtainMessage(1, 1, 1,
                                gatt.getDevice().getAddress());
                        BikeBluetoothActivity.this.handler.sendMessage(result);
                    } else {
                        Message result = BikeBluetoothActivity.this.handler.obtainMessage(2, 1, 1, "failure");
                        BikeBluetoothActivity.this.handler.sendMessage(result);
                    }
                } else if (decrypted[0] == 5 && decrypted[1] == 8) {
                    if (decrypted[3] == 0) {
                        Message result = BikeBluetoothActivity.this.handler.obtainMessage(1, 1, 1,
                                gatt.getDevice().getAddress());
                        BikeBluetoothActivity.this.handler.sendMessage(result);
                    } else {
                        Message result = BikeBluetoothActivity.this.handler.obtainMessage(2, 1, 1, "failure");
                        BikeBluetoothActivity.this.handler.sendMessage(result);
                    }
                }
            }
        }

        @Override
        public final void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
            super.onConnectionStateChange(bluetoothGatt, status, newState);
            Log.e("Tag", "onConnectionStateChange");
            // State 2 is BluetoothProfile.STATE_CONNECTED and 0 is STATE_DISCONNECTED; other
            // states are ignored.
            if (newState == 2) {
                // Discovery completes in onServicesDiscovered, which starts the notification
                // setup.
                bluetoothGatt.discoverServices();
                BikeBluetoothActivity.this.handler.sendEmptyMessage(5);
            } else if (newState == 0) {
                // Reads the field, not the argument, so nothing is closed twice when the
                // disconnect button has already closed and cleared it.
                BluetoothGatt gatt = BikeBluetoothActivity.this.bluetoothGatt;
                if (gatt != null) {
                    gatt.disconnect();
                    gatt.close();
                    BikeBluetoothActivity.this.bluetoothGatt = null;
                }
                BikeBluetoothActivity.this.handler.sendEmptyMessage(6);
                BikeBluetoothActivity.this.deviceInfo.operationCount = 0;
            }
        }

        @Override
        public final void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int status) {
            super.onDescriptorWrite(bluetoothGatt, bluetoothGattDescriptor, status);
            Log.e("Tag", "onDescriptorWrite");
            // Descriptor writes are chained here. After READ_UUID notifications are on, LOCK_UUID
            // is enabled next if the service has it. Any other completed write sends tokenCommand,
            // and so does a READ write when no LOCK characteristic exists. The second write waits
            // for this callback because BluetoothGatt accepts one pending operation at a time.
            if (READ_UUID.equals(bluetoothGattDescriptor.getCharacteristic().getUuid()) && hasCharacteristic(bluetoothGatt, LOCK_UUID)) {
                enableNotification(BikeBluetoothActivity.this, LOCK_UUID);
                return;
            }
            // Passed in plain form; sendCommand encrypts it, and a 6/2 notification in reply fills
            // token.
            BikeBluetoothActivity.this.sendCommand(BikeBluetoothActivity.this.tokenCommand);
        }

        @Override
        public final void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
            super.onServicesDiscovered(bluetoothGatt, status);
            // Status 0 is GATT_SUCCESS; for any other status nothing is enabled and no command is
            // sent.
            if (status == 0) {
                // enableNotification reads the handle from this field, so it must be set first.
                BikeBluetoothActivity.this.bluetoothGatt = bluetoothGatt;
                Log.e("Tag", "onServicesDiscovered GATT_SUCCESS");
                try {
                    // If enabling READ_UUID throws, LOCK_UUID is tried instead. When the service
                    // lacks a READ characteristic, enableNotification does nothing for it, and
                    // LOCK_UUID is enabled below.
                    enableNotification(BikeBluetoothActivity.this, READ_UUID);
                } catch (Exception e) {
                    e.printStackTrace();
                    enableNotification(BikeBluetoothActivity.this, LOCK_UUID);
                }
                if (!hasCharacteristic(bluetoothGatt, READ_UUID)) {
                    enableNotification(BikeBluetoothActivity.this, LOCK_UUID);
                }
                Log.e("Tag", " GATT_SUCCESS END");
            }
        }

        @Override
        public final void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
            // Only logs; no read is requested anywhere in this class.
            if (status == 0) {
                Log.e("Tag", "onCharacteristicRead GATT_SUCCESS");
            }
        }
    };

    private static boolean hasCharacteristic(BluetoothGatt gatt, UUID uuid) {
        // Returns false when the service itself is missing, so callers need no separate service
        // check.
        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        return service != null && service.getCharacteristic(uuid) != null;
    }

    public static void showNoEquipment(BikeBluetoothActivity activity) {
        Toast toast = Toast.makeText(activity, "No equipment", 0);
        toast.setGravity(17, 0, 0);
        toast.show();
    }

    public static void enableNotification(BikeBluetoothActivity bikeBluetoothActivity, UUID uuid) {
        // Reads bluetoothGatt from the activity, so a connection must exist; it does nothing when
        // the service or characteristic is missing.
        BluetoothGattService service = bikeBluetoothActivity.bluetoothGatt.getService(SERVICE_UUID);
        if (service != null) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic != null) {
                // Notifications need both the local setCharacteristicNotification call and a write
                // of ENABLE_NOTIFICATION_VALUE to the client configuration descriptor; the write's
                // result arrives in onDescriptorWrite.
                bikeBluetoothActivity.bluetoothGatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                bikeBluetoothActivity.bluetoothGatt.writeDescriptor(descriptor);
            }
        }
    }

    // Encrypts command with encryptKey and writes it to WRITE_UUID. It does nothing when
    // encryption returns null or there is no connection, and any exception during the write is
    // only printed.
    public final void sendCommand(byte[] command) {
        byte[] encrypted = CryptoUtils.encryptAes(command, this.encryptKey);
        if (encrypted != null) {
            try {
                if (this.bluetoothGatt != null) {
                    BluetoothGattService service = this.bluetoothGatt.getService(SERVICE_UUID);
                    BluetoothGattCharacteristic characteristic = service.getCharacteristic(WRITE_UUID);
                    characteristic.setValue(encrypted);
                    this.bluetoothGatt.writeCharacteristic(characteristic);
                    // Posts the plain, unencrypted command as hex (message 9) after the write
                    // call.
                    String hex = CryptoUtils.toHexString(command);
                    Message message = this.handler.obtainMessage(9, 1, 1, hex);
                    this.handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bike_bluetooth);
        // Loaded before anything else runs, since sendCommand and the notification handler both
        // need them.
        this.encryptKey = NativeController.getEncyptKey();
        this.tokenCommand = NativeController.getTokenCmd();
        this.infoTextView = (TextView) findViewById(R.id.text_info);
        this.stateTextView = (TextView) findViewById(R.id.text_state);
        this.inHexTextView = (TextView) findViewById(R.id.text_inhex);
        this.outHexTextView = (TextView) findViewById(R.id.text_outhex);
        this.connectButton = (Button) findViewById(R.id.button_connection);
        this.disconnectButton = (Button) findViewById(R.id.button_disconnection);
        this.downButton = (Button) findViewById(R.id.button_down);
        this.connectButton.setOnClickListener(this.connectClickListener);
        this.disconnectButton.setOnClickListener(this.disconnectClickListener);
        this.downButton.setOnClickListener(this.downClickListener);
        // Without BLE, or below without an adapter or with Bluetooth off, no scan starts, so
        // deviceInfo.device stays null and each button shows only the no-equipment toast.
        if (!getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
            Toast.makeText(this, "Your device does not support bluetooth 4.0", 0).show();
            return;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService("bluetooth");
        if (bluetoothManager != null) {
            this.bluetoothAdapter = bluetoothManager.getAdapter();
        }
        if (this.bluetoothAdapter == null) {
            Toast.makeText(this, "Failed to acquire bluetooth", 0).show();
            return;
        }
        if (!this.bluetoothAdapter.isEnabled()) {
            // Scanning waits for the result of request 188.
            startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 188);
            return;
        }
        // Results arrive in leScanCallback, which stops the scan after the first match.
        this.bluetoothAdapter.startLeScan(this.leScanCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scanning resumes only when the user enabled Bluetooth for request 188 and the adapter
        // exists.
        if (requestCode == 188 && resultCode == RESULT_OK && this.bluetoothAdapter != null) {
            this.bluetoothAdapter.startLeScan(this.leScanCallback);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the scan and closes the GATT handle before super, so no scan or GATT callbacks
        // keep reaching the destroyed activity.
        if (this.bluetoothAdapter != null) {
            this.bluetoothAdapter.stopLeScan(this.leScanCallback);
        }
        BluetoothGatt gatt = this.bluetoothGatt;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            this.bluetoothGatt = null;
        }
        super.onDestroy();
    }

    // Mutable record of the matched device, written by the scan callback and read by the handler
    // and buttons; rssi is boxed and starts at 0.
    public final class DeviceInfo {
        public String name;
        public String address;
        public BluetoothDevice device = null;
        public Integer rssi = 0;
        public int operationCount = 0;
    }
}
