package app.ble

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import architecture.com.jimi.NativeController
import java.util.UUID

/**
 * Finds the Jimi smart lock whose address is targetAddress by LE scan (LeScanListener), connects to
 * it, asks it for a session token and then sends the unlock command (app.camera2.RunnableTask case
 * 8, posted by MessageHandler once connected). Every command and reply is AES encrypted with the
 * key of NativeController. The outcome reaches listener: onUnlock when the lock opened,
 * onDisconnected when no matching connection was there to send the command on.
 */
class BleScanner {

    class DeviceInfo {
        @JvmField var device: BluetoothDevice? = null
        @JvmField var name: String? = null
        @JvmField var address: String? = null
        @JvmField var rssi: Int? = 0
        @JvmField var frequency: Int = 0
        /** The last decrypted reply of the lock; null until it answered. */
        @JvmField var data: ByteArray? = null
    }

    companion object {
        @JvmField val SERVICE_UUID: UUID = UUID.fromString(NativeController.getBltServerUUID())
        @JvmField val READ_UUID: UUID = UUID.fromString(NativeController.getReadDataUUID())
        @JvmField val WRITE_UUID: UUID = UUID.fromString(NativeController.getWriteDataUUID())
        @JvmField val LOCK_UUID: UUID = UUID.fromString(NativeController.getLockReadwriteUuid())
        @JvmField val CLIENT_CONFIG_UUID: UUID = UUID.fromString(NativeController.getClientCharacteristicConfig())
    }

    @JvmField var listener: BleListener? = null
    /** The lock's address as 12 hex digits, no separators. */
    @JvmField var targetAddress: String = ""
    @JvmField val deviceInfo = DeviceInfo()
    @JvmField var activity: Activity? = null
    @JvmField var bluetoothAdapter: BluetoothAdapter? = null
    @JvmField var bluetoothGatt: BluetoothGatt? = null
    @JvmField var scanCallback: BluetoothAdapter.LeScanCallback = LeScanListener(this)
    /** The token the lock returned; the unlock command carries it. */
    @JvmField var keyBytes = ByteArray(4)
    @JvmField var encryptKey: ByteArray? = null
    @JvmField var tokenCommand: ByteArray? = null
    /**
     * Takes the scan's and the connection's messages (3 found, 5 connected, 6 disconnected, 8/9 hex
     * in/out). MessageHandler(this) is the callback that reacts to them (once connected it posts
     * app.camera2.RunnableTask case 8, the unlock step).
     */
    @JvmField val handler = Handler(Looper.getMainLooper(), MessageHandler(this))

    fun startScan(activity: Activity) {
        this.activity = activity
        setup()
        start()
    }

    /** Loads the protocol's key and token command and takes the device's adapter. */
    fun setup() {
        initialize()
        val context: Context? = activity
        val manager = context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        bluetoothAdapter = manager?.adapter ?: BluetoothAdapter.getDefaultAdapter()
    }

    fun initialize() {
        encryptKey = NativeController.getEncyptKey()
        tokenCommand = NativeController.getTokenCmd()
    }

    fun start() {
        bluetoothAdapter?.startLeScan(scanCallback)
    }

    fun stop() {
        bluetoothAdapter?.stopLeScan(scanCallback)
        bluetoothGatt?.let {
            it.disconnect()
            it.close()
        }
        bluetoothGatt = null
    }

    /** LeScanListener found the lock: the scan ends and the connection starts. */
    fun onDeviceFound() {
        bluetoothAdapter?.stopLeScan(scanCallback)
        val device = deviceInfo.device ?: return
        if (bluetoothGatt == null) {
            bluetoothGatt = device.connectGatt(activity, false, gattCallback)
        }
    }

    fun writeCommand(command: ByteArray) {
        val encrypted = CryptoUtils.encryptAes(command, encryptKey) ?: return
        val gatt = bluetoothGatt ?: return
        val characteristic = gatt.getService(SERVICE_UUID)?.getCharacteristic(WRITE_UUID) ?: return
        characteristic.value = encrypted
        gatt.writeCharacteristic(characteristic)
        handler.obtainMessage(9, 1, 1, CryptoUtils.toHexString(command)).sendToTarget()
    }

    private fun enableNotification(gatt: BluetoothGatt, uuid: UUID) {
        val characteristic = gatt.getService(SERVICE_UUID)?.getCharacteristic(uuid) ?: return
        gatt.setCharacteristicNotification(characteristic, true)
        val descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID) ?: return
        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        gatt.writeDescriptor(descriptor)
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == 2) {
                bluetoothGatt = gatt
                gatt.discoverServices()
                handler.sendEmptyMessage(5)
            } else if (newState == 0) {
                gatt.close()
                bluetoothGatt = null
                handler.sendEmptyMessage(6)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (status == 0) {
                bluetoothGatt = gatt
                enableNotification(gatt, READ_UUID)
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            tokenCommand?.let { writeCommand(it) }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            val value = characteristic.value
            if (value == null || value.size < 16) {
                return
            }
            val decrypted = CryptoUtils.decryptAes(value.copyOf(16), encryptKey) ?: return
            handler.obtainMessage(8, 1, 1, CryptoUtils.toHexString(decrypted)).sendToTarget()
            if (decrypted[0].toInt() == 6 && decrypted[1].toInt() == 2) {
                // The token: bytes 3 to 6 of the reply.
                System.arraycopy(decrypted, 3, keyBytes, 0, 4)
                deviceInfo.data = decrypted
            } else if (decrypted[0].toInt() == 5 && (decrypted[1].toInt() == 2 || decrypted[1].toInt() == 8)) {
                if (decrypted[3].toInt() == 0) {
                    handler.sendEmptyMessage(1)
                    Log.d("Tag", "unlocked " + gatt.device.address)
                    activity?.runOnUiThread { listener?.onUnlock() }
                } else {
                    activity?.runOnUiThread { listener?.onDisconnected() }
                }
            }
        }
    }
}
