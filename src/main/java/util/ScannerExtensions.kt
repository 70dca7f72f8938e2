package util

import android.content.Context
import android.content.pm.PackageManager
import me.dm7.barcodescanner.core.BarcodeScannerView
import java.util.WeakHashMap

/**
 * The scan screens' helpers around the barcode library's scanner view: start and release its
 * camera (remembering whether it runs) and the flashlight where the device has one.
 */
private val startedScanners = WeakHashMap<BarcodeScannerView, Boolean>()

val BarcodeScannerView.isCameraStarted: Boolean
    get() = startedScanners[this] == true

fun BarcodeScannerView.setupScanner(context: Context) {
    setAutoFocus(true)
    startCamera()
    startedScanners[this] = true
}

fun BarcodeScannerView.releaseCamera() {
    stopCamera()
    startedScanners.remove(this)
}

fun BarcodeScannerView.hasFlashFeature(context: Context): Boolean =
    context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

fun BarcodeScannerView.setFlashIfSupported(context: Context, on: Boolean) {
    if (hasFlashFeature(context)) flash = on
}
