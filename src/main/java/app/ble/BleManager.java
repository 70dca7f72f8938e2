/*
 * Drives one Bluetooth LE connection to a bike lock through a single shared instance. init loads a
 * comma-separated MAC list from the app's assets and marks the manager ready. connect turns a
 * colon-free address into a device and opens GATT, and the inner GattCallback discovers services,
 * stores the GATT for blePublish and turns the lock's notifications into listener calls on the UI
 * thread. init, connect and disconnect read and write the static instance rather than this, so
 * getInstance must run first and init must precede connect. The second group of fields and the
 * listener methods tie one unlock screen to those results.
 */
package app.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.Objects;

import camera2.CodeTask;
import camera2.StatusTask;

import android.view.View;
import android.widget.ProgressBar;

import app.camera2.RunnableTask;
import app.model2.Vehicle;
import br.com.renvavex.bikevitoria.R;

public final class BleManager implements BleListener {
    /**
     * The singleton created by getInstance; the GATT callbacks and the Runnable tasks reach the
     * shared state through it.
     */
    public static BleManager instance = null;
    public WeakReference<Context> context;
    /**
     * Lock address without colons, set by connect and cleared to empty by disconnect; an empty
     * value makes connect report onDisconnected.
     */
    public String address = "";
    /**
     * Entries from the asset file split on commas; connect only checks that the array is non-null.
     */
    public String[] macs;
    /**
     * Set true once a descriptor write completes and false on disconnect; while true, connect does
     * not open a new GATT connection.
     */
    public boolean connected = false;
    /**
     * True only after init has read the asset list; connect does nothing while it is false.
     */
    public boolean ready = false;
    /**
     * Stored only when service discovery succeeds, so blePublish does nothing until then.
     */
    public BluetoothGatt gatt;
    public GattCallback scanCallback;
    public BluetoothAdapter adapter;
    /**
     * Cached after the first lookup; a later connect with another address keeps using it until
     * disconnect clears it.
     */
    public BluetoothDevice device;
    public WeakReference<MainHandler> handlerRef;
    /**
     * Strong reference that keeps the handler alive while only the weak handlerRef is handed to
     * the callbacks.
     */
    private MainHandler handler;
    public BleListener listener;

    /** The lock's command characteristic, on which the release screen publishes its messages. */
    public String unlockTopic = "0000ffe1-0000-1000-8000-00805f9b34fb";
    /** Asks the lock for its state; it answers "BTR" 03 and a status byte (onCharacteristicChanged). */
    public String messageNodeSensor = "BTS";

    /** Opens the lock of the given MAC address (its colons dropped). */
    public final String lockerMessage(String mac) {
        // Example: "AA:BB:CC:DD:EE:FF" gives "BTU" followed by "AABBCCDDEEFF"; null gives just
        // "BTU".
        return "BTU" + (mac == null ? "" : mac.replace(":", ""));
    }

    /** Writes data to the characteristic named topic of the connected lock; does nothing while none is connected. */
    public final void blePublish(String topic, byte[] data) {
        if (gatt == null) return;
        // Only the first service that has a characteristic with this UUID gets the write; later
        // services are not searched.
        for (android.bluetooth.BluetoothGattService service : gatt.getServices()) {
            // UUID.fromString throws IllegalArgumentException for a malformed topic, and nothing
            // here catches it.
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(java.util.UUID.fromString(topic));
            if (characteristic != null) {
                characteristic.setValue(data);
                gatt.writeCharacteristic(characteristic);
                return;
            }
        }
    }

    /**
     * synchronized so two threads cannot both see null and create two objects; every later call
     * returns the same one.
     */
    public synchronized static BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public final void disconnect() {
        // Acts on the shared instance, not this; closing after disconnect releases the GATT client
        // so a later connect starts fresh.
        if (instance.gatt != null) {
            instance.gatt.disconnect();
            instance.gatt.close();
        }

        instance.address = "";
        instance.connected = false;
        instance.ready = false;
        instance.gatt = null;
        // Clearing adapter, device and scanCallback makes the next connect look them up and build
        // them again.
        instance.adapter = null;
        instance.device = null;
        instance.scanCallback = null;
    }

    /**
     * Configures the shared instance with the listener that every GATT result is reported to;
     * connect does nothing until this has set ready.
     */
    public final void init(Context activity, BleListener listener) {
        instance.context = new WeakReference<Context>(activity);
        instance.listener = listener;
        // Handler() binds to the looper of the calling thread, so init must be called from a
        // thread that has a Looper, such as the main thread.
        instance.handler = new BleManager.MainHandler();
        instance.handlerRef = new WeakReference<MainHandler>(instance.handler);
        instance.ready = false;

        try {
            // If the asset is missing, open throws, the catch below logs it, ready stays false and
            // onReady is never called.
            InputStream file = BleManager.instance.context.get().getAssets().open("bleSDKmacs.txt");
            if (null != file) {
                InputStreamReader inputReader = null;
                inputReader = new InputStreamReader(file);
                BufferedReader bufReader = new BufferedReader(inputReader);
                String line = "";
                StringBuilder result = new StringBuilder();
                try {
                    // Lines are appended with no separator, so a line break does not split
                    // entries: lines "AA,BB" and "CC" give the entries "AA" and "BBCC".
                    while ((line = bufReader.readLine()) != null) {
                        result.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                instance.macs = result.toString().split(",");
                // ready and onReady follow even if reading stopped early on an IOException, using
                // whatever text was read.
                instance.ready = true;
                instance.listener.onReady();
                file.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void connect(String mac) {
        try {
            if (instance.ready) {
                // A null or empty mac leaves address as it was, so an address from an earlier call
                // is reused.
                if (!(mac == null || mac.isEmpty()) && instance.macs != null && instance.context.get() != null) {
                    instance.address = mac.replace(":", "");
                    // the MAC list is walked but not used to filter the address
                    for (String cameraDevice : instance.macs) {
                    }
                }
                // Only reached when no usable mac has been given since the last disconnect cleared
                // the address.
                if (instance.address == null || instance.address.equals("")) {
                    Log.d("Failed", " Trying to open");

                    BleManager.instance.listener.onDisconnected();
                } else {
                    if (instance.adapter == null) {
                        instance.adapter = BluetoothAdapter.getDefaultAdapter();
                    }

                    // enable() only requests power-on, so the adapter may still be switching on
                    // when the steps below run.
                    if (!instance.adapter.isEnabled()) {
                        instance.adapter.enable();
                    }

                    if (instance.scanCallback == null) {
                        instance.scanCallback = new GattCallback();
                    }

                    // insert a colon after every second hex digit
                    String prepareMac = "";
                    // Example: "AABBCCDDEEFF" gets a colon after indexes 1, 3, 5, 7 and 9 and none
                    // after 11, giving "AA:BB:CC:DD:EE:FF", the form getRemoteDevice accepts.
                    for (int i = 0; i < BleManager.instance.address.length(); ++i) {
                        prepareMac += BleManager.instance.address.charAt(i);
                        if (i % 2 == 1 && i != BleManager.instance.address.length() - 1) {
                            prepareMac += ":";
                        }
                    }
                    if (instance.device == null) {
                        // getRemoteDevice throws IllegalArgumentException for a malformed address;
                        // the outer catch turns that into onDisconnected.
                        instance.device = BleManager.instance.adapter.getRemoteDevice(prepareMac);
                    }

                    if (instance.device != null) {
                        // Already connected: no new GATT connection is opened, only message 1 is
                        // sent, which MainHandler ignores.
                        if (BleManager.instance.connected) {
                            instance.handlerRef.get().sendEmptyMessage(1);
                        } else {
                            // autoConnect false asks for a direct connection; the results arrive
                            // in GattCallback.
                            instance.device.connectGatt(BleManager.instance.context.get(), false, BleManager.instance.scanCallback);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception here, such as a missing adapter or a cleared context, is reported to
            // the listener as a disconnect.
            Log.e("ERROR", "UNLOCKING");
            instance.listener.onDisconnected();
        }


    }

    /**
     * Receives messages 0 and 1 and the posted StateRunnable.NO_OP; none of them does more than
     * the base Handler handling.
     */
    public static final class MainHandler extends Handler {


        @Override
        public void handleMessage(Message mes) {
            super.handleMessage(mes);
            // messages 0 (descriptor written) and 1 (already connected) need no further handling
            switch (mes.what) {
                case 0: {
                    break;
                }
                case 1: {
                    break;
                }
            }
        }

        public MainHandler() {
        }
    }

    /**
     * Delivers the lock's answers to the listener through the activity's runOnUiThread, so that
     * listener code touching views runs on the UI thread.
     */
    public final class GattCallback extends BluetoothGattCallback {
        /**
         * Read by ResetTask, RetryTask and StateRunnable, whose results do not depend on it.
         */
        public static final int DEFAULT_STATE = 0;

        @Override
        public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {


            // 2 is STATE_CONNECTED: services must be discovered before blePublish can find any
            // characteristic.
            if (newState == 2) {
                gatt.discoverServices();
                return;
            }

            // 0 is STATE_DISCONNECTED; the listener hears of it before connected is cleared, and
            // other states are ignored.
            if (newState == 0) {
                gatt.close();
                instance.listener.onDisconnected();
                instance.connected = false;
            }

        }

        @Override
        public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // 0 is GATT_SUCCESS; on failure the gatt is not stored and blePublish keeps doing
            // nothing.
            if (status == 0) {
                BleManager.instance.gatt = gatt;
                if (handlerRef != null) {
                    handlerRef.get().post(StateRunnable.NO_OP);
                }

            }
        }

        @Override
        public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

            super.onCharacteristicChanged(gatt, characteristic);
            // Each byte becomes two uppercase hex digits, e.g. 0x0A becomes "0A", and the
            // separating spaces are removed again, so 7 bytes give 14 digits.
            byte[] responseValue = characteristic.getValue();
            StringBuilder stringBuilder = new StringBuilder();
            int length = responseValue.length;

            for (int index = 0; index < length; ++index) {
                byte b = responseValue[index];
                String tmp = Integer.toHexString(b & 255);
                if (tmp.length() == 1) {
                    tmp = "0" + tmp;
                }

                stringBuilder.append(tmp);
                stringBuilder.append(" ");
            }

            String readData = stringBuilder.toString().toUpperCase().trim().replace(" ", "");
            String text = "";

            // 10 bytes: the last six bytes go into text, message 1 is sent and the status switch
            // is skipped.
            if (readData.length() == 20) {

                text = readData.substring(8, 20);
                handlerRef.get().sendEmptyMessage(1);
            } else {
                // 7 bytes: the last two bytes are kept in text in swapped order and readData is
                // cut to the first five bytes so the status cases can match. Example: "4254520301"
                // followed by "ABCD" gives text "CDAB" and selects the 01 case.
                if (readData.length() == 14) {
                    text = readData.substring(12, 14) + readData.substring(10, 12);
                    readData = readData.substring(0, 10);
                }

                try {
                    // The last two digits of each case are the status byte; any other length or
                    // status falls to default and is reported as a disconnect.
                    switch (readData) {
                        case "4254520300":

                            ((Activity) context.get()).runOnUiThread(StatusTask.ON_STATUS_00);
                            break;
                        // Status 01 runs ResetTask, which calls the listener's onConnected.
                        case "4254520301":
                            ((Activity) context.get()).runOnUiThread(ResetTask.INSTANCE);
                            break;
                        // Status 02 runs RetryTask, which calls the listener's onUnlock.
                        case "4254520302":
                            ((Activity) context.get()).runOnUiThread(RetryTask.INSTANCE);
                            break;
                        // Status 07 runs CodeTask and then reports a disconnect; both are queued
                        // on the UI thread in that order.
                        case "4254520307":
                            ((Activity) context.get()).runOnUiThread(CodeTask.ON_STATUS_07);
                            ((Activity) context.get()).runOnUiThread(StateRunnable.DISCONNECT);
                            break;
                        default:
                            ((Activity) context.get()).runOnUiThread(StateRunnable.DISCONNECT);

                    }
                } catch (Exception e) {
                    // Reached when, for example, the context has been cleared or is not an
                    // Activity.
                    String errorMessage = e.getMessage();
                    Objects.requireNonNull(errorMessage);
                    String msg = errorMessage;
                    Log.e("Error", msg);
                }
            }
        }

        @Override
        public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
            super.onDescriptorWrite(gatt, d, status);
            // Set for any status, so a failed descriptor write also counts as connected.
            BleManager.instance.connected = true;

            BleManager.this.handlerRef.get().sendEmptyMessage(0);
        }
    }

    // One bike unlock started on the map (app.map.ConfirmClickListener): the screen with its spinner
    // and root view, the bike and its lock address, the shared client (BleService, the singleton)
    // and the scan that finds the lock and reports here how the unlock went.
    public Activity activity;
    public ProgressBar progressBar;
    public View viewRoot;
    public Vehicle ticket;
    /**
     * Only used in the onConnected log line.
     */
    public String deviceAddress = "";
    public BleManager bleService;
    /**
     * Stopped by both onUnlock and onDisconnected; may be null, which both methods check.
     */
    public BleScanner bleScanner;

    /**
     * Used by getInstance; this object has no activity, so its onUnlock and onDisconnected return
     * at once.
     */
    public BleManager() {
    }

    /**
     * Builds a per-screen listener that takes effect once it is passed as the listener to
     * initialize.
     */
    public BleManager(Activity activity) {
        this.activity = activity;
    }

    /** init under the name the map's unlock calls it on BleService. */
    public final void initialize(Context activity, BleListener listener) {
        // Like init, this configures the shared instance, not this object.
        init(activity, listener);
    }

    @Override
    public void onConnected() {
        Log.d("Connection", "The connection " + deviceAddress);
    }

    @Override
    public void onReady() {
    }

    /** The lock opened: the scan ends and the spinner gives way to the success message. */
    @Override
    public void onUnlock() {
        // When called through RetryTask this already runs on the UI thread, so the views can be
        // changed directly.
        if (activity == null) return;
        if (bleScanner != null) bleScanner.stop();
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        app.ui.Dialogs.showMessage(activity, activity.getString(R.string.unlock_bike_success), null, true);
    }

    /** The lock was not reached or refused: the scan ends and the failure message shows. */
    @Override
    public void onDisconnected() {
        if (activity == null) return;
        if (bleScanner != null) bleScanner.stop();
        // Switches to the UI thread itself because onConnectionStateChange and connect call it
        // directly, not only through runOnUiThread.
        activity.runOnUiThread(new RunnableTask(new UnlockHandler(activity, progressBar, null), 9));
    }
}
