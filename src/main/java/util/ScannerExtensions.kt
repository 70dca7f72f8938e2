/*
 * Kotlin extension forms of AppHelper's scanner calls: each passes the ZXingScannerView receiver
 * as the first argument and the rest unchanged, so a screen can write
 * scanner.setupScanner(context).
 */
package util

import android.content.Context
import app.util.AppHelper
import me.dm7.barcodescanner.zxing.ZXingScannerView

/** The scan screens' scanner helpers under the names QrCodeActivity imports: app.util.AppHelper's own. */
val ZXingScannerView.isCameraStarted: Boolean
    get() = AppHelper.isCameraStarted(this)

fun ZXingScannerView.setupScanner(context: Context) = AppHelper.setupScanner(this, context)

fun ZXingScannerView.releaseCamera() = AppHelper.releaseCamera(this)

fun ZXingScannerView.hasFlashFeature(context: Context): Boolean = AppHelper.hasFlashFeature(this, context)

fun ZXingScannerView.setFlashIfSupported(context: Context, on: Boolean) = AppHelper.setFlashIfSupported(this, context, on)
