package app.camera2

import app.ble.BleScanner
import app.liveness.LivenessSession
import app.map.MapHelper
import app.map.MapsFragment

// Placeholder for the excluded src/app/camera2/RunnableTask.java (deferred actions of many screens by
// kind), doing its app cases as the real one: 7, the map's agents layer (the stored plot's agent markers);
// 8, the BLE unlock step (stop scanning; on the expected device's open connection write the key command,
// else tell the scanner's listener through DispatchTask 8); 14, once the liveness video is saved, show the
// preview's current frame.
class RunnableTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            7 -> {
                val fragment = target as MapsFragment
                val markers = fragment.preferenceHelper.getMapPlot()?.plot?.agent?.markers ?: return
                val map = fragment.map ?: return
                MapHelper.instance.addMarkers(fragment.requireContext(), map, 3, markers, fragment.markerHandler)
            }
            8 -> {
                val scanner = target as BleScanner
                if (scanner.deviceInfo.data == null) scanner.initialize()
                scanner.bluetoothAdapter!!.stopLeScan(scanner.scanCallback)
                val gatt = scanner.bluetoothGatt
                if (gatt?.device != null && gatt.device.address == scanner.deviceInfo.address) {
                    val command = ByteArray(16)
                    command[0] = 0x5; command[1] = 0x1; command[2] = 0x6
                    java.util.Arrays.fill(command, 3, 9, 0x30.toByte())
                    for (i in 0..3) command[9 + i] = scanner.keyBytes[i]
                    scanner.writeCommand(command)
                    return
                }
                scanner.activity?.runOnUiThread(DispatchTask(scanner, 8))
            }
            14 -> {
                val session = (target as LivenessSession.ResultCallbackHandler).session
                session.showPreview(true, session.cameraController.previewView.getBitmap())
            }
        }
    }
}
