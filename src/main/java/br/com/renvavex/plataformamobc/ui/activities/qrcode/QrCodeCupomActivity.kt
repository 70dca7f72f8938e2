/*
 * Scans a code with the camera and hands its text back to the caller as the "qrcode" extra with
 * RESULT_OK, then finishes. onCreate asks for the camera permission through EasyPermissions and,
 * on API 23 and up, for storage permissions. The scanner starts from onPermissionsGranted, or from
 * onResume when the permission is already held and the camera is not running; onPause releases the
 * camera. Decoded text comes from handleResult, or from onActivityResult for results with
 * scanRequestCode. The flashlight state lives in ib_flashlight's tag as a Boolean that
 * toggleFlashlight flips.
 */
package br.com.renvavex.plataformamobc.ui.activities.qrcode

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import app.util.AppHelper
import br.com.renvavex.bikevitoria.R
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import pub.devrel.easypermissions.helper.PermissionHelper
import com.google.zxing.Result
import kotlinx.android.synthetic.main.activity_qrcode_cupom.*
import me.dm7.barcodescanner.zxing.ZXingScannerView
import java.util.regex.Pattern
import ui.base.BaseActivity
import androidx.core.content.ContextCompat

class QrCodeCupomActivity : BaseActivity(), ZXingScannerView.ResultHandler , EasyPermissions.PermissionCallbacks {

    companion object {
        /** The flag the scanner's click and resume handlers read (no state of its own). */
        const val initialFlag = 0
    }

    /**
     * onPermissionsDenied asks again only for results with this request code.
     */
    val permissionRequestCode = 182

    /**
     * onActivityResult ignores any result whose request code differs from this one.
     */
    val scanRequestCode = 184

    private val handler = Handler()
    private val qrcodePattern = Pattern.compile("\\d+")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode_cupom)

        val launchIntent = intent

        bt_back.setOnClickListener { finish() }

        // Grant or denial comes back through onRequestPermissionsResult, which forwards it to the
        // EasyPermissions callbacks below.
        requestCameraPermission()

        // Only WRITE_EXTERNAL_STORAGE is checked, but both storage permissions are requested,
        // under code 0x01 rather than permissionRequestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                0x01
            )
        }

    }

    override fun onPause() {
        super.onPause()

        // Releasing here lets the isCameraStarted check in onResume start the camera again when
        // the screen comes back.
        AppHelper.releaseCamera(z_xing_scanner)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forwarding the result lets EasyPermissions dispatch to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()

        z_xing_scanner.setResultHandler(this)

        ib_flashlight.setOnClickListener {
            toggleFlashlight()
        }

        // The guard prevents a second start; without the permission, starting waits for
        // onPermissionsGranted.
        if (!AppHelper.isCameraStarted(z_xing_scanner) && EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            startScanner()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == scanRequestCode) {
            // Stores the inverse of the returned flash state so the toggle restores it:
            // is_lightened true gives tag false, and toggleFlashlight then reads false and turns
            // the flash on. data!! throws if no intent came back.
            ib_flashlight.tag = !(data!!.getBooleanExtra("is_lightened", false))
            toggleFlashlight()

            if (resultCode == Activity.RESULT_OK) {
                // A missing "text" extra is returned as an empty string.
                val code = data.getStringExtra("text") ?: ""
                val qrcodeName = data.getStringExtra("barcode_name")

                val intent = Intent()
                intent.putExtra("qrcode", code)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        }
    }

    /**
     * Runs for any request code EasyPermissions reports as granted.
     */
    override fun onPermissionsGranted(requestCode: Int, list: MutableList<String>) {
        startScanner()
    }


    /**
     * Called by the scanner view once a code is decoded; the raw text is returned unchanged.
     */
    override fun handleResult(result: Result) {
        val code = result.text

        val qrcodeName = result.barcodeFormat.name

        val intent = Intent()
        intent.putExtra("qrcode", code)
        setResult(Activity.RESULT_OK, intent)
        finish()

        z_xing_scanner.stopCamera()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Asks again only while the user can still be prompted; after a permanent denial the
        // scanner stays stopped.
        if (requestCode == permissionRequestCode && !EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            requestCameraPermission()
        }
    }

    fun startScanner() {
        // Without flash support, both the flashlight button and button_unlock are hidden.
        if (!AppHelper.hasFlashFeature(z_xing_scanner, this)) {
            ib_flashlight.visibility = View.GONE
            button_unlock.visibility = View.GONE
        }

        AppHelper.setupScanner(z_xing_scanner, this)
        z_xing_scanner.setBorderColor(Color.WHITE)

        runOnUiThread { z_xing_scanner.startCamera() }
    }

    fun requestCameraPermission() {
        val permissions = arrayOf(Manifest.permission.CAMERA)
        val helper = PermissionHelper.newInstance(this)
        val rationale = getString(R.string.request_permission_description)
        val positiveButtonText = getString(R.string.request_permission_button_ok)
        val negativeButtonText = getString(R.string.request_permission_button_cancel)
        // missing texts fall back to the default ones
        EasyPermissions.requestPermissions(
            PermissionRequest.Builder(this, permissionRequestCode, *permissions)
                .setRationale(rationale ?: helper.context.getString(R.string.rationale_ask))
                .setPositiveButtonText(positiveButtonText ?: helper.context.getString(android.R.string.ok))
                .setNegativeButtonText(negativeButtonText ?: helper.context.getString(android.R.string.cancel))
                .setTheme(-1)
                .build()
        )
    }

    fun toggleFlashlight() {
        // A null tag, before the first toggle, counts as off.
        val isFlashLigthenedOn = ib_flashlight.tag != null && ib_flashlight.tag as Boolean
        ib_flashlight.tag = !isFlashLigthenedOn

        if (!isFlashLigthenedOn) {
            AppHelper.setFlashIfSupported(z_xing_scanner, this, true)
            ib_flashlight.setImageResource(R.drawable.c_flashlight_on)
        } else {
            AppHelper.setFlashIfSupported(z_xing_scanner, this, false)
            ib_flashlight.setImageResource(R.drawable.c_flashlight_off)
        }
    }

}
