/*
 * Hosts the app's bottom navigation and acts as the presenter's view for refreshing user data.
 * onCreate builds the dependency component, attaches the presenter, then sets the start tab, tab
 * titles and tab visibility from the build flavor and the stored screen languages. It either holds
 * a phone-state permission dialog until the window has focus or, below API 23, stores a device id
 * at once. Each onResume registers the keyboard listener and sends a user update request;
 * showResult stores the returned user, sets the balance button and recounts the tab badges.
 * permissionDialogBuilder links onCreate to onWindowFocusChanged, and the user field carries the
 * last known user between showResult calls.
 */
package br.com.renvavex.plataformamobc.ui.activities.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.camera2.DialogCallback
import app.camera2.DispatchingCallback
import app.city.FlavorHelper
import app.di.component.AppComponent as ComponentFactory
import dialog.AlertDialogHelper
import app.login4.PresenterContract
import app.login4.ViewContract
import app.main.MainMenuFragment
import app.map.MapsFragment
import app.model2.AccountInfo
import app.model2.ErrorMessage
import app.model2.ScreenLanguages
import app.model2.Usage
import context.ContextModule
import app.navigation.NavigationHandler
import app.option.OptionFragment
import app.parse.PreferenceStore
import app.payment.SharedViewModel
import app.payment.UrlUtils
import app.request4.UserUpdateRequest
import app.response.CardResponse
import app.di.component.AppComponent as AppHelper
import app.util.BadgeHelper
import app.util.PermissionHelper
import app.vehicle2.SelectTabAction
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import app.camera2.MultiplexHandler
import pub.devrel.easypermissions.EasyPermissions
import ui.base.BaseActivity
import androidx.core.content.ContextCompat

/**
 * Besides EasyPermissions callbacks, it implements ViewContract, so the presenter attached in
 * onCreate reports back through showLoading, setSubmitEnabled, showError and showResult.
 */
class MainActivity : BaseActivity(), EasyPermissions.PermissionCallbacks, ViewContract {

    private val REQUEST_CODE = 100
    private val LOCATION_REQUEST_CODE = 1
    /**
     * Created with the activity; onActivityResult and onPermissionsGranted forward results to this
     * instance.
     */
    var activityResultManager: MapsFragment = MapsFragment()
    var dialogHelper: OptionFragment = OptionFragment()
    var sessionHelper: MainMenuFragment = MainMenuFragment()
    /**
     * Only index 0 is ever read, both in onCreate and in onPermissionsGranted.
     */
    val PERMISSIONS = arrayOf(
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * Last state seen by keyboardListener, so the navigation visibility is written only when the
     * keyboard state flips.
     */
    private var keyboardVisible = false
    private val fragmentManager = supportFragmentManager
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Set only in showResult when a response carries a user, so it is read behind an isInitialized
     * check.
     */
    private lateinit var user: AccountInfo
    private var menuItems: ArrayList<ScreenLanguages>? = null
    /**
     * Non-null only between building the permission dialog in onCreate and the first moment the
     * window has focus; it is cleared right after show so the dialog appears at most once.
     */
    private var permissionDialogBuilder: AlertDialogHelper.Builder? = null
    private val navigationItemListener = NavigationHandler(this, 9)

    lateinit var userUpdatePresenter: PresenterContract

    /**
     * setContentView must run first because every later step looks up views from activity_main.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setContentView(R.layout.activity_main)

        // The empty catch lets the activity start even if the messaging instance cannot be
        // obtained.
        try {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(MultiplexHandler(this, 5))
        } catch (exception: java.lang.Exception) {
        }

        // The component gets this activity as its context module; the presenter it yields at 91 is
        // the one that receives attachView and attachContext.
        val builder = ComponentFactory.AppComponentBuilder()
        builder.contextModule = ContextModule(this)
        val component = builder.build() as ComponentFactory.AppComponentImpl
        userUpdatePresenter = AppHelper.createWriter(component.presenterModule)

        val component2 = component
        appPreferenceHelper = component2.preferenceHelper()
        userUpdatePresenter = component2.userUpdatePresenter()
        // Both attachments happen before onResume, which is the first place startLoad is called.
        userUpdatePresenter.attachView(this)
        userUpdatePresenter.attachContext(this)
        val navView = this.findViewById<BottomNavigationView>(R.id.navigation)
        // The listener is set before selectedItemId below, so that selection already goes through
        // navigationItemListener.
        navView.setOnNavigationItemSelectedListener(navigationItemListener)

        // Any of the ten bike flavors starts on the bike tab; every other build starts on the park
        // tab.
        if (FlavorHelper.isFirstBikeFlavor || FlavorHelper.isSecondBikeFlavor || FlavorHelper.isThirdBikeFlavor || FlavorHelper.isFourthBikeFlavor || FlavorHelper.isFifthBikeFlavor || FlavorHelper.isSixthBikeFlavor || FlavorHelper.isSeventhBikeFlavor || FlavorHelper.isEighthBikeFlavor || FlavorHelper.isNinthBikeFlavor || FlavorHelper.isTenthBikeFlavor) {
            this.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_bike
        } else {
            this.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_park
        }
        // If no screen languages are stored, menuItems is null, each find below yields null, and
        // every title falls back to its string resource.
        menuItems = appPreferenceHelper!!.screenLanguages
        // find returns the first entry with that name, so a duplicated name uses its first title.
        val menuPark = menuItems?.find { it.name == "MENU_PARK" }
        val menuBike = menuItems?.find { it.name == "MENU_BIKE" }
        val menuUsage = menuItems?.find { it.name == "MENU_USAGE" }
        val menuMobc = menuItems?.find { it.name == "MENU_MOBC" }

        findViewById<BottomNavigationView>(R.id.navigation).menu.findItem(R.id.nav_park)
            .setTitle(
                menuPark?.title ?: getString(R.string.title_nav_park)
            )

        findViewById<BottomNavigationView>(R.id.navigation).menu.findItem(R.id.nav_bike)
            .setTitle(
                menuBike?.title ?: getString(R.string.title_nav_bike)
            )

        findViewById<BottomNavigationView>(R.id.navigation).menu.findItem(R.id.nav_option)
            .setTitle(
                menuUsage?.title ?: getString(R.string.title_nav_tickets)
            )

        findViewById<BottomNavigationView>(R.id.navigation).menu.findItem(R.id.nav_renvavex)
            .setTitle(
                menuMobc?.title ?: getString(R.string.renvavex)
            )

        // For bike flavors the bike title is reset to the string resource even when MENU_BIKE
        // supplied one, and the park tab is hidden. For the parking flavors only the bike tab is
        // hidden, and a flavor in neither list keeps all four tabs.
        if (FlavorHelper.isFirstBikeFlavor || FlavorHelper.isSecondBikeFlavor || FlavorHelper.isThirdBikeFlavor || FlavorHelper.isFourthBikeFlavor || FlavorHelper.isFifthBikeFlavor || FlavorHelper.isSixthBikeFlavor || FlavorHelper.isSeventhBikeFlavor || FlavorHelper.isEighthBikeFlavor || FlavorHelper.isNinthBikeFlavor || FlavorHelper.isTenthBikeFlavor) {
            findViewById<BottomNavigationView>(R.id.navigation).menu.findItem(R.id.nav_bike)
                ?.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_nav_bike))

            findViewById<BottomNavigationView>(R.id.navigation).menu.findItem(R.id.nav_bike)
                ?.setTitle(getString(R.string.title_nav_bike))

            findViewById<BottomNavigationView>(R.id.navigation).menu.findItem(R.id.nav_park)
                ?.setVisible(false)

        } else if (FlavorHelper.isFirstParkingFlavor || FlavorHelper.isSecondParkingFlavor || FlavorHelper.isThirdParkingFlavor || FlavorHelper.isFourthParkingFlavor || FlavorHelper.isFifthParkingFlavor || FlavorHelper.isSixthParkingFlavor || FlavorHelper.isSeventhParkingFlavor || FlavorHelper.isEighthParkingFlavor || FlavorHelper.isNinthParkingFlavor || FlavorHelper.isTenthParkingFlavor || FlavorHelper.isEleventhParkingFlavor || FlavorHelper.isTwelfthParkingFlavor || FlavorHelper.isThirteenthParkingFlavor || FlavorHelper.isFourteenthParkingFlavor || FlavorHelper.isFifteenthParkingFlavor || FlavorHelper.isSixteenthParkingFlavor || FlavorHelper.isSeventeenthParkingFlavor || FlavorHelper.isEighteenthParkingFlavor) {
            findViewById<BottomNavigationView>(R.id.navigation).menu.findItem(R.id.nav_bike)
                ?.setVisible(false)
        }

        // On API 23 and later nothing is stored here when the permission is already granted; the
        // device id is only written in the pre-23 branch or in onPermissionsGranted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    PERMISSIONS[0]
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                val title = getString(R.string.permissao)
                val message = getString(R.string.seguranca)
                val listener = DialogCallback(this, 7)
                val builder = AlertDialogHelper.Builder(this)
                builder.initDefaults()
                builder.setup()
                builder.title = title
                builder.message = message
                builder.positiveCallback = listener
                builder.applyStyle()
                builder.prepare()
                // With cancelable false, neither back nor an outside touch dismisses the dialog.
                builder.cancelable = false
                builder.canceledOnTouchOutside = false
                permissionDialogBuilder = builder

                // The dialog is shown now if the window already has focus. Otherwise the builder
                // stays in permissionDialogBuilder until the window gains focus.
                if (hasWindowFocus()) {
                    permissionDialogBuilder?.show()
                    permissionDialogBuilder = null
                }
            }
        } else {
            // The generated id is the default. Inside this branch the API level is always below
            // 26, so a readable, non-null telephony id replaces it. Example: API 22 with the
            // permission granted and a device id present stores that id; without the permission
            // the generated id is kept.
            var imei = UrlUtils.uniqueID(this)

            // The telephony device id replaces the generated id where it can still be read
            try {
                if (ContextCompat.checkSelfPermission(
                        this,
                        PERMISSIONS[0]
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val telephonyManager =
                        getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && telephonyManager.deviceId != null) {
                        imei =
                            telephonyManager.deviceId
                    }
                }
            } catch (e: Exception) {
            }

            // The id goes both to the application-wide field and to preferences.
            PlataformaMobcApplication.deviceId = imei
            appPreferenceHelper.setImei(imei)
        }

        // The ViewModel is scoped to this activity, so the same instance survives configuration
        // changes.
        val viewModel = ViewModelProvider(this).get(SharedViewModel::class.java)

        // Agora você pode observar o ViewModel
        viewModel.successMessage.observe(this, DispatchingCallback(this, 10))
    }

    override fun showLoading(loading: Boolean) {
    }

    override fun setSubmitEnabled(enabled: Boolean) {
    }

    /**
     * Delivers a dialog held back from onCreate when focus arrives; later focus gains find the
     * field null and do nothing.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            permissionDialogBuilder?.show()
            permissionDialogBuilder = null
        }
    }

    override fun onPause() {
        super.onPause()
        val content = this.contentView
        // Pairs with the registration in onResume.
        content.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The conditions are joined by OR, so any one match sends the result to the map fragment
        // and skips super. Example: request code 5 with result code 1 still goes to the fragment.
        if (requestCode == 122 || resultCode == 1 || resultCode == 124) {
            activityResultManager.onActivityResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing this lets EasyPermissions call onPermissionsGranted or onPermissionsDenied
        // below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(
        requestCode: Int,
        list: List<String>
    ) {
        // Whatever was granted, the map fragment gets a RESULT_OK result with the same request
        // code. The device id is then recomputed the same way as in the pre-23 branch of onCreate.
        activityResultManager.onActivityResult(requestCode, Activity.RESULT_OK, null)
        val preferenceHelper = appPreferenceHelper
        var imei = UrlUtils.uniqueID(this)

        try {
            if (ContextCompat.checkSelfPermission(
                    this,
                    PERMISSIONS[0]
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val telephonyManager =
                    getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && telephonyManager.deviceId != null) {
                    imei =
                        telephonyManager.deviceId
                }
            }
        } catch (e: Exception) {
        }
        PlataformaMobcApplication.deviceId = imei
        preferenceHelper.setImei(imei)
    }

    override fun onPermissionsDenied(requestCode: Int, list: List<String>) {
    }

    override fun showError(error: ErrorMessage) {
        // A null user message is logged as an empty string; nothing is shown on screen.
        val message: String = error.message.userMessage ?: ""
        Log.d(
            MainActivity::class.java.getSimpleName(),
            message
        )
    }

    override fun showResult(response: CardResponse) {
        // The user field is replaced only when the response data carries a user. Otherwise the
        // balance is taken from the user already held, if any.
        val paymentResponse = response.data
        // The stored user and the user field are replaced only when the response carries a user.
        // Otherwise the balance comes from the user field already held, if any.
        if (paymentResponse != null) {
            val accountInfo = paymentResponse.user
            if (accountInfo != null) {
                appPreferenceHelper.setUser(accountInfo)
                this.user = accountInfo
            }
        }
        val view = this.findViewById<TextView>(R.id.btn_price)
        // If no response has carried a user yet, the price button is left untouched.
        if (this::user.isInitialized) {
            (view as TextView).text = user!!.balance
            // Status 2 disables the price button, and nothing here enables it again.
            if (user!!.status == 2) {
                this.findViewById<TextView>(R.id.btn_price).setEnabled(false)
            }
        }
        this.updateNavigationBadges()
    }

    /**
     * The options badge adds unread inbox messages to the stored user's notification count.
     * Example: two unread of three messages plus a count of 4 shows "6". A message whose read flag
     * is null makes the !! throw.
     */
    fun updateNavigationBadges() {
        val inboxMessages = appPreferenceHelper!!.getInboxMessages()
        val count1 = if (inboxMessages != null) inboxMessages.count { !it.read!! } else 0
        val count2 = appPreferenceHelper!!.user?.notificationCount ?: 0
        val totalMessages = count1 + count2
        val vehicles = appPreferenceHelper!!.vehicles

        // Car types C, M, D and F count only with a non-null, active usage; the bike count does
        // the same for type B.
        val countCar: Int = vehicles.filter {
            val usage: Usage? = it.usage
            usage != null && (it.type == "C" || it.type == "M" || it.type == "D" || it.type == "F")
                    && usage.actived
        }.size

        val countBike: Int = vehicles.filter {
            val usage: Usage? = it.usage
            usage != null && ((it.type == "B")
                    && usage.actived)
        }.size

        // Each badge is removed when its count is zero, so stale numbers never remain.
        if (totalMessages > 0) BadgeHelper.showBadge(
            this,
            findViewById<BottomNavigationView>(R.id.navigation),
            R.id.nav_option,
            totalMessages.toString()
        )
        else findViewById<BottomNavigationView>(R.id.navigation).removeBadge(R.id.nav_option)

        if (countCar > 0) BadgeHelper.showBadge(
            this,
            findViewById<BottomNavigationView>(R.id.navigation),
            R.id.nav_park,
            countCar.toString()
        )
        else findViewById<BottomNavigationView>(R.id.navigation).removeBadge(R.id.nav_park)

        if (countBike > 0) BadgeHelper.showBadge(
            this,
            findViewById<BottomNavigationView>(R.id.navigation),
            R.id.nav_bike,
            countBike.toString()
        )
        else findViewById<BottomNavigationView>(R.id.navigation).removeBadge(R.id.nav_bike)
    }

    override fun onResume() {
        super.onResume()
        val content = this.contentView
        // Because the request is sent on every resume, user data and badges refresh whenever the
        // screen returns.
        content.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)

        checkLocationSettings()
    }

    // Hides the bottom navigation while the soft keyboard takes more than 15% of the screen
    private val keyboardListener: () -> Unit = {
        val r = Rect()
        val contentView = contentView
        contentView.getWindowVisibleDisplayFrame(r)
        val screenHeight = contentView.rootView.height
        val keypadHeight = screenHeight - r.bottom
        val isKeyboardNowVisible = keypadHeight > screenHeight * 0.15

        if (keyboardVisible != isKeyboardNowVisible) {
            // Example: with a 2000 px root and a visible frame ending at 1200, the keypad takes
            // 800 px, above the 300 px threshold, so the navigation is hidden. A frame ending at
            // 1900 leaves 100 px, so it is shown again.
            if (isKeyboardNowVisible) {
                findViewById<BottomNavigationView>(R.id.navigation).visibility =
                    View.GONE
            } else {
                findViewById<BottomNavigationView>(R.id.navigation).visibility =
                    View.VISIBLE
            }
        }
        keyboardVisible = isKeyboardNowVisible
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Log.d("Tag", "onSaveInstanceState Called")
        // A fixed entry is written before super, so outState is never empty when it is saved.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE")
        super.onSaveInstanceState(outState)
    }

    /** The user and balance refresh, as the success-message observer (DispatchingCallback 10) names it. */
    fun updateUserData() = checkLocationSettings()

    /**
     * Builds a request from the stored login, or an empty string without a user, and the user
     * token, falling back to the access token when the user token is empty. The request is sent
     * only when PermissionHelper.isReady passes. Otherwise, or if anything throws, an error goes
     * to showError, which only logs it.
     */
    private fun checkLocationSettings() {
        val userUpdateRequest = UserUpdateRequest(
            appPreferenceHelper.user?.login ?: "",
            if (appPreferenceHelper!!.userToken == "") appPreferenceHelper!!.accessToken else appPreferenceHelper!!.userToken
        )

        try {
            if (PermissionHelper.isReady(this)) {
                userUpdatePresenter.startLoad(userUpdateRequest, 1)
            } else {
                showError(
                    PermissionHelper.notReadyError(this)
                )
            }

        } catch (e: java.lang.Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(PermissionHelper.genericError(this))
        }
    }

    /**
     * The window's content frame, looked up again on each access; it is used for keyboard
     * measurement and for the layout listener.
     */
    private val contentView: View
        get() = findViewById<View>(Window.ID_ANDROID_CONTENT)

    /**
     * Safe to call from any thread, since the tab change is posted to the UI thread.
     */
    fun selectParkTab() {
        runOnUiThread(SelectTabAction(this@MainActivity, R.id.nav_park, 0))
    }

    companion object {
        const val NO_ID = 0
    }
}
