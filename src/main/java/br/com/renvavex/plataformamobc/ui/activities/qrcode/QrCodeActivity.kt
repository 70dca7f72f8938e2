/*
 * Runs the bike unlock screen: a ZXing camera scan or a typed code gives a number, which is sent
 * with the stored user token and global id through LoginPresenter. The release response then
 * drives a timed series of BLE publishes to the matching vehicle. onCreate wires the presenters,
 * asks to enable Bluetooth and for the camera permission, reads the single-ride flag and ticket
 * from the intent, and starts a user refresh. onResume starts the scanner once the camera is
 * granted. Companion fields carry the ticket code, the scanned digits and the single-ride flag
 * between the dialog callbacks, requestUnlock and showResponse, while presenter and BLE callbacks
 * update the view and close the screen with RESULT_OK on unlock.
 */
package br.com.renvavex.plataformamobc.ui.activities.qrcode

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Html
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import ui.base.BaseActivity
import app.ble.BleListener
import app.ble.BleManager
import app.ble.BleScanner
import com.google.zxing.Result
import app.payment.Constants
import app.payment.UrlUtils
import app.di.component.AppComponent as DaggerAppComponent
import dialog.AlertDialogHelper as CustomDialog
import app.dialog.ConfirmDialogFragment
import kotlinx.android.synthetic.main.activity_qrcode_cupom.*
import logging.AppLogger
import app.login5.LoginInteractorImpl
import app.login5.LoginPresenter
import app.login5.LoginPresenterImpl
import app.login5.LoginView
import me.dm7.barcodescanner.zxing.ZXingScannerView
import app.model2.ErrorMessage
import context.ContextModule
import navigation.FragmentNavigator
import app.parse.PreferenceStore
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import app.request4.UserUpdateRequest
import app.response.CardResponse
import app.response.ReleaseEnvelope
import app.request6.TicketData
import app.login4.PresenterContract
import app.login4.ViewContract
import app.util.PermissionHelper
import util.hasFlashFeature
import util.isCameraStarted
import util.releaseCamera
import util.setFlashIfSupported
import util.setupScanner
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity

/**
 * Acts as the scanner result handler, the EasyPermissions callback, the view of both presenters
 * and the BLE listener, so every one of these callbacks arrives on this single instance.
 */
class QrCodeActivity : BaseActivity(), ZXingScannerView.ResultHandler, EasyPermissions.PermissionCallbacks, LoginView, BleListener, ViewContract {

    /**
     * Obtained from BleManager.getInstance in onCreate; connect, publish and disconnect all go
     * through it, and init runs only once the camera permission is held.
     */
    private lateinit var mBleUtil: BleManager
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Its listener is this activity; bluetoothMANAGER sets it up and starts it, and onDisconnected
     * and onUnlock stop it.
     */
    private lateinit var mBikeBluetoothUtil: BleScanner
    lateinit var presenter: LoginPresenter
    lateinit var userUpdatePresenter: PresenterContract
    /**
     * Last request built by requestUnlock, holding the ticketId, QRCode, userToken and globalid
     * entries.
     */
    private var unlockRequest: TicketData? = null
    /**
     * Request code given to EasyPermissions for the camera; onPermissionsGranted and
     * onPermissionsDenied ignore the code they receive.
     */
    @JvmField val permissionRequestCode = 182
    /**
     * Only compared in onActivityResult, where the flash state and scanned text come back in the
     * extras is_lightened, text and barcode_name.
     */
    private val scanRequestCode = 184

    /**
     * Companion fields are static, so they outlive one instance of this activity and are read and
     * written by the dialog callbacks, requestUnlock and showResponse.
     */
    companion object {
        @JvmField var extraLockerCode = ""
        @JvmField var scannedCode = ""
        @JvmField var avulsoMode = false
    }

    // Launcher for the Bluetooth enable request
    private var enableBluetoothLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    // Bluetooth permission launcher
    private val bluetoothPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                // Each granted entry launches the enable request; only BLUETOOTH_CONNECT is
                // requested, so this happens at most once, and a denial does nothing.
                if (it.value) {
                    enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                }
            }
        }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new component is built for each activity with this activity as its context;
        // preferences and the user-update presenter come from it, while the login presenter is
        // created directly.
        val appComponent = DaggerAppComponent.builder().contextModule(ContextModule(this)).build()
        appPreferenceHelper = appComponent.preferenceHelper()
        presenter = LoginPresenterImpl(LoginInteractorImpl())
        userUpdatePresenter = appComponent.userUpdatePresenter()
        // Both presenters get this activity as view and context before the layout is set, so their
        // callbacks can reach it from the start.
        presenter.attachView(this@QrCodeActivity)
        presenter.attachContext(this@QrCodeActivity)
        userUpdatePresenter.attachView(this@QrCodeActivity)
        userUpdatePresenter.attachContext(this@QrCodeActivity)
        setContentView(R.layout.activity_qrcode_cupom)

        // Only the bikesanja flavor opens the confirm dialog fragment on entry.
        if (br.com.renvavex.bikevitoria.BuildConfig.FLAVOR == "bikesanja") {
            FragmentNavigator.open(this, ConfirmDialogFragment())
        }

        // Labelled block, so the permission branch can leave it with return@bluetoothCheck and
        // still run the rest of onCreate; any exception inside it is swallowed.
        run bluetoothCheck@{
            try {
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                if (bluetoothAdapter == null) {
                    Log.e("Bluetooth ", "not found")
                }
                if (!bluetoothAdapter.isEnabled) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // On Android 12 and later BLUETOOTH_CONNECT is needed first; -1 is
                        // PackageManager.PERMISSION_DENIED, and the launcher's callback then asks
                        // to enable Bluetooth.
                        if (ContextCompat.checkSelfPermission(
                                this,
                                Manifest.permission.BLUETOOTH_CONNECT
                            ) == -1
                        ) {
                            bluetoothPermissionLauncher.launch(arrayOf(Manifest.permission.BLUETOOTH_CONNECT))
                            return@bluetoothCheck
                        }
                    } else {
                        enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                    }

                    // Bonded devices are only logged by address; nothing else uses them.
                    val pairedDevices = bluetoothAdapter.bondedDevices
                    if (pairedDevices.size > 0) {
                        for (device in pairedDevices) {
                            val deviceBTTT = bluetoothAdapter.getRemoteDevice(device.address)
                            Log.e("Mac Addresses", "are:  ${deviceBTTT}")
                        }
                    }
                }

            } catch (e: Exception) {
            }
        }

        mBleUtil = BleManager.getInstance()
        mBikeBluetoothUtil = BleScanner()
        mBikeBluetoothUtil.listener = this
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val writeStorage = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            val fineStorage = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            )
            // BLE is initialised only when the camera, the one permission requested, is granted.
            // If not, onPermissionsGranted initialises it later.
            if (fineStorage == PackageManager.PERMISSION_GRANTED) {
                mBleUtil.init(this, this)
            } else {
                requestCameraPermission()
            }
        } else {
            mBleUtil.init(this, this)
        }
        val data = intent
        data?.let {
            // avulsoMode is overwritten on every creation and defaults to false, whereas
            // extraLockerCode changes only when a TICKET_KEY extra is present, so an earlier
            // ticket can remain.
            avulsoMode = it.getBooleanExtra(Constants.SINGLE_PASS_KEY, false)
            it.getStringExtra(Constants.TICKET_KEY)?.let { ticket ->
                extraLockerCode = ticket
            }
        }

        bt_back.setOnClickListener { onBackPressed() }
        // Screen texts come from stored language entries looked up by name; a missing list or
        // entry leaves the layout defaults in place.
        val languages = appPreferenceHelper.screenLanguages
        // Single-ride mode takes both title and notice from AVULSO_RATE; otherwise the title comes
        // from RELEASE_BIKE and the notice from DETACHED_RATE.
        if (avulsoMode) {
            val rate = languages?.find { it.name == "AVULSO_RATE" }

            rate?.let {
                tv_title.text = it.title
                tv_avise_bike.text = it.description
            }
        } else {
            val qrCodeLanguage = languages?.find { it.name == "RELEASE_BIKE" }
            qrCodeLanguage?.let { tv_title.text = it.title }

            val rateLanguage = languages?.find { it.name == "DETACHED_RATE" }
            rateLanguage?.let { tv_avise_bike.text = it.description }
        }

        button_unlock.setOnClickListener {
            // Input that is empty after trimming shows a non-cancelable alert and sends nothing.
            val qrCode = tv_number.text.toString().trim()
            if (qrCode.isEmpty()) {
                val drawable = ContextCompat.getDrawable(this, R.drawable.ic_alert_message)
                val title = getString(R.string.set_qr_code)
                val message = getString(R.string.set_qr_code_description)
                CustomDialog.Builder(this).apply {
                    showMessage()
                    showTitle()
                    icon = drawable
                    this.title = title
                    this.message = message
                    showIcon()
                    showPositiveButton()
                    cancelable = false
                    canceledOnTouchOutside = false
                }.show()
                return@setOnClickListener
            }
            // A typed code goes in as the ticketId with an empty QR code; for a single ride (avulsoMode) as
            // the QR code with ticketId "0", as DialogChoiceListener sends it.
            if (avulsoMode) requestUnlock("0", qrCode) else requestUnlock(qrCode, "")
        }

        // An empty userToken falls back to accessToken; requestUnlock chooses the token the same
        // way.
        val internalToken = if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
        // A missing user gives an empty global id here, unlike requestUnlock, which needs a
        // non-null globalId.
        val userId = appPreferenceHelper.user?.globalId ?: ""
        val userUpdate = UserUpdateRequest(globalid = userId, userToken = internalToken)

        try {
            // The refresh starts with argument 1 only when PermissionHelper.isAvailable passes;
            // otherwise, or on an exception, an error dialog appears, and showError also restarts
            // the scanner.
            if (PermissionHelper.isAvailable(this)) {
                userUpdatePresenter.startLoad(userUpdate, 1)
            } else {
                showError(PermissionHelper.unavailableError(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(PermissionHelper.genericError(this@QrCodeActivity))
        }
    }

    override fun onPause() {
        super.onPause()
        // Frees the camera when the screen leaves the foreground; onResume starts it again when
        // isCameraStarted reports it stopped.
        z_xing_scanner.releaseCamera()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        // The result handler and the flashlight listener are attached again on every resume.
        z_xing_scanner.setResultHandler(this)
        ib_flashlight.setOnClickListener { toggleFlashlight() }

        // Needs only the camera permission, which is the one requested. Below M, permissions are granted at
        // install, so the scanner starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val writeStorage = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            val cameraPermission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            )
            if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                if (!z_xing_scanner.isCameraStarted) {
                    startScanner()
                }
            } else {
                requestCameraPermission()
            }
        } else {
            if (!z_xing_scanner.isCameraStarted) {
                startScanner()
            }
        }
    }

    override fun showResult(cardResponse: CardResponse) {
        // A returned user replaces the stored one; if hasSelfie is true, SelfieActivity opens with
        // request 111, and cancelling it closes this screen in onActivityResult.
        cardResponse.data?.user?.let { appPreferenceHelper.user = it }
        appPreferenceHelper.user?.selfieCaf?.hasSelfie?.let { isCafValid ->
            if (isCafValid) {
                startActivityForResultSafely(SelfieActivity::class.java, 111)
            }
        }
    }

    /**
     * Drops the BLE link and stops scanning; the notice text is reset only while this window has
     * focus.
     */
    override fun onDisconnected() {
        mBleUtil.disconnect()
        mBikeBluetoothUtil.stop()
        if (hasWindowFocus()) {
            resetUi()
        }
    }

    /**
     * Called through EasyPermissions once the camera request succeeds, whatever the request code,
     * and starts the scanner before initialising BLE.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        startScanner()
        mBleUtil.init(this, this)
    }

    /**
     * Each denial that is not permanent shows both prompts again.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (!EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            requestCameraPermission()
        }
    }

    /**
     * Text and format go to the confirmation dialog, and the preview stops so no more results
     * arrive until restartScanner resumes it.
     */
    override fun handleResult(result: Result) {
        showUnlockDialog(result.text, result.barcodeFormat.name)
        z_xing_scanner.stopCameraPreview()
    }

    /**
     * Shows a dialog whose OK opens this app's settings page and also starts the EasyPermissions
     * request, so the user may see both prompts at once.
     */
    private fun requestCameraPermission() {
        val alertTitle = getString(R.string.request_permission)
        val alertMessage = getString(R.string.request_permission_description)
        AlertDialog.Builder(this).apply {
            setTitle(alertTitle)
            setMessage(alertMessage)
            setCancelable(false)
            setPositiveButton(getText(R.string.ok)) { _, _ ->
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", this@QrCodeActivity.packageName, null)
                    )
                )
            }
            setNegativeButton(getText(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
        }.show()
        EasyPermissions.requestPermissions(
            PermissionRequest.Builder(this, permissionRequestCode, Manifest.permission.CAMERA)
                .setRationale(getString(R.string.request_permission_description))
                .setPositiveButtonText(getString(R.string.request_permission_button_ok))
                .setNegativeButtonText(getString(R.string.request_permission_button_cancel))
                .build()
        )
    }

    /**
     * The button's tag holds the last flash state, and an unset tag counts as off, so the first
     * press turns the flash on; a tag of true gives isFlashOn false and the off icon.
     */
    fun toggleFlashlight() {
        val isFlashOn = ib_flashlight.tag?.let { !(it as Boolean) } ?: true
        ib_flashlight.tag = isFlashOn
        if (isFlashOn) {
            z_xing_scanner.setFlashIfSupported(this, true)
            ib_flashlight.setImageResource(R.drawable.c_flashlight_on)
        } else {
            z_xing_scanner.setFlashIfSupported(this, false)
            ib_flashlight.setImageResource(R.drawable.c_flashlight_off)
        }
    }

    /**
     * Matches the first run of digits in the scanned text.
     */
    private val digitPattern = "\\d+".toRegex()
    private fun showUnlockDialog(text: String, barcode: String) {
        // For the text bike-0421-x the value is 0421; text with no digits gives the string "null",
        // because toString is called on the nullable result.
        scannedCode = digitPattern.find(text)?.value.toString()
        try {
            // Plays the default notification sound as feedback; any failure here is ignored.
            val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val r = RingtoneManager.getRingtone(applicationContext, notification)
            r.play()
        } catch (e: Exception) {
        }

        // Environments 0 and 1 ask for confirmation only when a ticket code is set or in
        // single-ride mode, and otherwise show nothing while the preview stays stopped; any other
        // value shows a notice whose buttons both restart the scanner.
        when (UrlUtils.environment) {
            1, 0 -> if (extraLockerCode != "" || avulsoMode) {
                val title = getString(R.string.unlock_bike_title)
                // The scanned digits are formatted into the message, which is then rendered as
                // HTML.
                val message = getString(R.string.text_dialog_release_locker, scannedCode)
                val confirmLabel = getString(R.string.text_button_yes)
                val cancelLabel = getString(R.string.cancel)
                CustomDialog.Builder(this).apply {
                    showMessage()
                    showTitle()
                    this.title = title
                    this.message = Html.fromHtml(message)
                    positiveText = confirmLabel
                    negativeText = cancelLabel
                    showPositiveButton()
                    showNegativeButton()
                    // The passed-in ticket code (a single ride's "0") becomes the ticketId, and the
                    // scanned digits become the QR code.
                    positiveListener = CustomDialog.DialogListener { _, _ -> requestUnlock(if (avulsoMode) "0" else extraLockerCode, scannedCode) }
                    // Cancelling resumes scanning instead of sending a request.
                    negativeListener = CustomDialog.DialogListener { _, _ -> restartScanner() }
                    cancelable = false
                    canceledOnTouchOutside = false
                }.show()
            }

            else -> {
                val title = getString(R.string.unlock_bike_title)
                val message = getString(R.string.init_unknown1)
                val confirmLabel = getString(R.string.ok)
                CustomDialog.Builder(this).apply {
                    showMessage()
                    showTitle()
                    this.title = title
                    this.message = Html.fromHtml(message)
                    positiveText = confirmLabel
                    // The negative button is still shown, with empty text.
                    negativeText = ""
                    showPositiveButton()
                    showNegativeButton()
                    positiveListener = CustomDialog.DialogListener { _, _ -> restartScanner() }
                    negativeListener = CustomDialog.DialogListener { _, _ -> restartScanner() }
                    cancelable = false
                    canceledOnTouchOutside = false
                }.show()
            }
        }
    }

    /**
     * Checks the permission and starts the scanner if needed, then resumes the preview that
     * handleResult stopped.
     */
    fun restartScanner() {
        checkPermissionsAndStartScanner()
        z_xing_scanner.resumeCameraPreview(this)
    }

    /**
     * Same decision as in onResume: start the scanner when the camera is granted and not yet
     * running, otherwise ask for the permission.
     */
    private fun checkPermissionsAndStartScanner() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val writeStorage = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            val cameraPermission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            )
            if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                if (!z_xing_scanner.isCameraStarted) {
                    startScanner()
                }
            } else {
                requestCameraPermission()
            }
        } else {
            if (!z_xing_scanner.isCameraStarted) {
                startScanner()
            }
        }
    }

    override fun showError(errorMessage: ErrorMessage) {
        // The scanner restarts even when no dialog can be shown. The dialog appears unless the
        // screen is finishing.
        restartScanner()
        if (!isFinishing) {
            val drawable = ContextCompat.getDrawable(this, R.drawable.ic_alert_message)
            val title = errorMessage.message.title
            val message = errorMessage.message.body
            CustomDialog.Builder(this).apply {
                showMessage()
                showTitle()
                icon = drawable
                this.title = title
                this.message = message
                showIcon()
                showPositiveButton()
                cancelable = false
                canceledOnTouchOutside = false
            }.show()
        }
    }

    /**
     * Builds the TicketData map and sends it through LoginPresenter.login, keeping the untrimmed
     * QR code in scannedCode for matching in showResponse. Outside single-ride mode, a typed 42
     * sends ticketId 42 with an empty QRCode, so scannedCode becomes empty.
     */
    fun requestUnlock(ticketId: String?, QrCode: String?) {
        scannedCode = QrCode!!
        unlockRequest = TicketData(
            mapOf(
                "ticketId" to ticketId.toString(),
                "QRCode" to QrCode.trim().toString(),
                "userToken" to (if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken),
                "globalid" to appPreferenceHelper.user?.globalId!!
            )
        )
        presenter.login(unlockRequest!!)
    }

    /**
     * The progress bar is removed from the layout when hidden, not just made invisible.
     */
    override fun showLoading(isVisible: Boolean) {
        if (isVisible) {
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Hides the flashlight button on devices without a flash, sets up the scanner with this
     * handler and a white border, then resets the notice text.
     */
    private fun startScanner() {
        if (!z_xing_scanner.hasFlashFeature(this)) {
            ib_flashlight.visibility = View.GONE
        }
        z_xing_scanner.setupScanner(this)
        z_xing_scanner.setBorderColor(Color.WHITE)
        resetUi()
    }

    /**
     * Enabling submission hides the camera view and shows the loading layout; disabling reverses
     * this, leaving the loading layout invisible but still taking space.
     */
    override fun setSubmitEnabled(isEnabled: Boolean) {
        z_xing_scanner.visibility = if (isEnabled) View.GONE else View.VISIBLE
        layout_loading.visibility = if (isEnabled) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Stops BLE and returns RESULT_OK to the caller, with the success message under
     * UNLOCK_SUCCESS_KEY.
     */
    override fun onUnlock() {
        mBleUtil.disconnect()
        mBikeBluetoothUtil.stop()
        setResult(Activity.RESULT_OK, Intent().putExtra(Constants.UNLOCK_SUCCESS_KEY, getString(R.string.unlock_bike_success)))
        finish()
    }

    /**
     * Restarts scanning, then stores the vehicles (an empty list if absent), the tickets and any
     * returned user before matching a vehicle.
     */
    override fun showResponse(releaseEnvelope: ReleaseEnvelope) {
        restartScanner()
        appPreferenceHelper.vehicles = releaseEnvelope.releaseResponse?.vehicles ?: ArrayList()
        appPreferenceHelper.ticketList = releaseEnvelope.releaseResponse?.tickets
        releaseEnvelope.releaseResponse?.user?.let { appPreferenceHelper.user = it }
        // Picks the first vehicle whose code equals scannedCode exactly; a scanned 0421 matches
        // only a vehicle coded 0421, not 421.
        val vehicles = releaseEnvelope.releaseResponse?.vehicles?.firstOrNull { it.code == scannedCode }
        if (vehicles != null) {
            var scannedMac = vehicles.macAddress
            try {
                // Connects to the vehicle's MAC, and 500 ms later RunnableTimer starts its publish
                // series; an exception here is only logged.
                mBleUtil.connect(scannedMac)
                Handler().postDelayed(RunnableTimer(scannedMac), 500L)
            } catch (e: Exception) {
                Log.e("ERROR", "failed unlocking")
            }
        }
        // Runs 1000 ms after the response. A matched vehicle is disconnected later by RunnableTimer.
        Handler().postDelayed({
            if (vehicles == null) mBleUtil.disconnect()
            resetUi()
        }, 1000)
    }

    private fun resetUi() {
        // Posts to the UI thread, so callers on any thread can use it; it sets the notice text to
        // "reset".
        runOnUiThread { tv_avise_bike.text = "reset" }
    }

    override fun onReady() {
        // BLE readiness sets UrlUtils.environment to 0, which makes showUnlockDialog offer the
        // unlock confirmation.
        UrlUtils.environment = 0
    }

    override fun onConnected() {
        // A connection resets the notice and disconnects at once.
        resetUi()
        mBleUtil.disconnect()
        Log.e("yzy", "onCloseLock: ")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == scanRequestCode){
            // The tag is set to the inverse of the returned flash state so that toggleFlashlight
            // flips it back: is_lightened true gives a tag of false, then the flash turns on. The
            // intent must be non-null here.
            ib_flashlight.tag = !intent!!.getBooleanExtra("is_lightened", false)
            toggleFlashlight()
            if (resultCode == Activity.RESULT_OK) {
                // On success the returned text goes to the confirmation dialog, which then
                // replaces scannedCode with its digits.
                scannedCode = intent.getStringExtra("text")!!
                val text = intent.getStringExtra("text")
                val barcode = intent.getStringExtra("barcode_name")
                showUnlockDialog(text!!, barcode!!)
            }
        }
        else if (requestCode == 111) {
            // Cancelling the selfie screen closes this screen too.
            if (resultCode == Activity.RESULT_CANCELED){
                finish()
            }
        }
    }

    /**
     * Timed from its own start, which is 500 ms after connect: the node message at 0 ms, the
     * locker message for the MAC at 1000 ms, scanner setup and start at 3000 ms, and disconnect at
     * 4000 ms. Handler() binds to the current thread's looper.
     */
    inner class RunnableTimer(private val scannedMac: String) : Runnable {
        override fun run() {
            publishLock()
            Log.e("ERROR", "publish 1")

            Handler().postDelayed({
                Log.e("ERROR", "publish 2")
                publishLock(scannedMac)
            }, 1000L)

            Handler().postDelayed({
                Log.e("ERROR", "publish 3")
                bluetoothMANAGER()
            }, 3000L)
            Handler().postDelayed({ mBleUtil.disconnect() }, 4000L)
        }
    }

    /**
     * Sets up and starts the BLE scanner, which reports back to this activity as its listener.
     */
    internal fun bluetoothMANAGER() {
        mBikeBluetoothUtil.setup()
        mBikeBluetoothUtil.start()
    }

    /**
     * Publishes the node sensor message on the unlock topic; the overload below sends the locker
     * message built from a MAC.
     */
    internal fun publishLock() {
        mBleUtil.blePublish(mBleUtil.unlockTopic, mBleUtil.messageNodeSensor.toByteArray())
    }

    internal fun publishLock(mac: String) {
        mBleUtil.blePublish(mBleUtil.unlockTopic, mBleUtil.lockerMessage(mac).toByteArray())
    }
}
