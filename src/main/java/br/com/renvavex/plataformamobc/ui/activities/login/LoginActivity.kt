/*
 * Runs the phone-and-password sign-in screen, from device setup through to the first screen after
 * login. onCreate builds the presenters from a fresh AppComponent, derives and stores a device id,
 * and applies the active country's phone mask. It wires the fields so that onRefresh enables the
 * login button only while phoneValid and formValid are both true. submitLogin sends a
 * SessionRequest to the login presenter, which reports back through showLoading, showError and
 * showResponse. showResponse then routes through the terms dialog, the token dialog or the
 * irregularity screen, and each of these leads back to navigateAfterLogin.
 */
package br.com.renvavex.plataformamobc.ui.activities.login

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import br.com.renvavex.bikevitoria.BuildConfig
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_login.*
import dialog.AlertDialogHelper
import app.response.LoginResponse
import app.payment.HtmlUtils
import app.payment.MaskTextWatcher
import app.payment.MaskUtils
import app.payment.UrlUtils
import app.payment.UiHelpers.Companion.helper as ViewHelper
import app.util.PermissionHelper
import app.model2.ActionClickListener
import app.model2.ClickHandler2
import app.model2.Country
import app.model2.ErrorMessage
import app.login4.LoginButtonListener
import app.login4.LoginView2
import app.login4.PasswordVisibilityListener
import app.login4.PasswordWatcher
import app.login4.UsernameWatcher
import app.login4.LoginPresenter2
import app.dialog.TermsDialog
import app.dialog.ValidateTokenDialogFragment
import app.flavor.Flavors
import app.messaging.MessagingTaskListener
import app.navigation.FragmentNavigator
import app.parse.PreferenceStore
import pub.devrel.easypermissions.EasyPermissions as PermissionManager
import app.request4.SessionRequest
import app.ui.BookmarkTint
import app.ui.IconFocusListener
import app.ui.listeners2.ClickDispatcher
import extensions.setEnabledAlpha as enable
import session.SessionPresenter
import ui.base.BaseActivity
import app.di.component.AppComponent
import context.ContextModule
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern

/**
 * Also serves as its own callback target: MaskUtils calls onRefresh, the keyboard calls
 * onEditorAction, EasyPermissions calls the permission methods, and the two dialogs call the terms
 * and token methods.
 */
class LoginActivity : BaseActivity(), LoginView2, MaskUtils.RefreshCallback,
    TextView.OnEditorActionListener, PermissionManager.PermissionCallbacks, TermsDialog.TermsCallback,
    ValidateTokenDialogFragment.TokenCallback {

    private lateinit var presenterSession: SessionPresenter
    private var errorDialog: AlertDialogHelper.CustomDialogBuilderParams? = null
    private lateinit var presenterLogin: LoginPresenter2
    private lateinit var appPreferenceHelper: PreferenceStore
    private lateinit var loginRequest: SessionRequest
    /**
     * Read together with phoneValid to gate submission; nothing in this class sets it to true, so
     * it is set from outside.
     */
    var formValid = false
    /**
     * Request code passed to EasyPermissions; permissionRequestCode below is used only on the
     * ActivityCompat path.
     */
    private val rationaleRequestCode = 100
    private val permissionRequestCode = 1
    private val requiredPermissions = arrayOf(Manifest.permission.READ_PHONE_STATE)
    /**
     * Shared with each MaskTextWatcher, which receives it at construction; it is forced to true
     * whenever the selected country has no mask.
     */
    var phoneValid = AtomicBoolean(false)
    private var phoneWatcher: MaskTextWatcher? = null
    /**
     * Starts empty and is sent as the last SessionRequest argument.
     */
    var pushToken: String = ""
    private var selectedCountry = Country()
    /**
     * Assigned only in showResponse just before the token dialog opens; onValidated reads it, so
     * that dialog must not report success before then.
     */
    private lateinit var loginResponse: LoginResponse


    companion object {
        const val DEFAULT_CODE = 0

        /** Opens the log-in screen from the intro, on top of it. */
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Each onCreate builds a new component from this activity's context and takes the
        // presenters and preference store from it.
        val builder = AppComponent.AppComponentBuilder()
        builder.contextModule = ContextModule(this)
        val appComponent = builder.build()
        presenterSession = appComponent.sessionPresenter()
        presenterLogin = appComponent.loginPresenter()
        appPreferenceHelper = appComponent.preferenceHelper()
        presenterLogin = appComponent.loginPresenter()
        presenterLogin.render(this)
        presenterLogin.attachContext(this)

        // Must run before any synthetic view property such as iv_flag is touched below.
        setContentView(R.layout.activity_login)

        // Fetches the messaging token asynchronously; the result goes to MessagingTaskListener,
        // not to this method.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(MessagingTaskListener(this, 6))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A nonzero result means not PERMISSION_GRANTED, so on Android M and later a missing
            // permission is requested and the id is derived later in onPermissionsGranted.
            if (ContextCompat.checkSelfPermission(this, requiredPermissions[0]) != 0) {
                if (!PermissionManager.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
                    // EasyPermissions shows the rationale string and reports the outcome under
                    // request code 100 through onRequestPermissionsResult.
                    PermissionManager.requestPermissions(
                        this,
                        getString(R.string.permissao_app),
                        rationaleRequestCode,
                        Manifest.permission.READ_PHONE_STATE
                    )
                } else {
                    ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode)
                }
            } else {
                // Defaults to UrlUtils.uniqueID; the telephony device id replaces it only below
                // Android O, with permission granted and a non-null value. Any exception leaves
                // the default in place.
                var id = UrlUtils.uniqueID(this)
                try {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED
                    ) {
                        val manager =
                            getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            id = if (manager.getDeviceId() != null) manager.getDeviceId() else id
                        }
                    }
                } catch (ex: Exception) {

                }
                // Stored both in the application object and in preferences.
                PlataformaMobcApplication.deviceId = id
                appPreferenceHelper.setImei(id)

            }

        } else {
            var id = UrlUtils.uniqueID(this)
            try {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    val manager =
                        getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        id = if (manager.getDeviceId() != null) manager.getDeviceId() else id
                    }
                }
            } catch (ex: Exception) {

            }

            PlataformaMobcApplication.deviceId = id
            appPreferenceHelper.setImei(id)
        }

        // Requires a stored country list with an entry whose active is true; with a null list or
        // no active entry this line throws and onCreate fails.
        selectedCountry = appPreferenceHelper.getCountries()?.first { t -> t.active == true }!!
        if (selectedCountry.flag != null) {
            val flagImg = this.iv_flag
            if (selectedCountry.flag!!.isNotEmpty()) {
                try {
                    // Flag loading failures are swallowed, so a bad URL only leaves the image
                    // unchanged.
                    Picasso.get().load(selectedCountry.flag!!).into(flagImg, null)
                } catch (exception: Exception) {
                }
            }
        }

        phoneWatcher = selectedCountry.mask?.let {
            MaskTextWatcher(
                it,
                this.tiedit_telefone,
                phoneValid,
                this
            )
        }
        // With no mask there is no watcher to validate the number, so the phone counts as valid
        // straight away.
        phoneWatcher?.let { this.tiedit_telefone.addTextChangedListener(it) } ?: phoneValid.set(true)

        this.iv_flag.setOnClickListener(
            ActionClickListener(
                this,
                10
            )
        )

        if (Flavors.showsSponsorship()) {
            this.item_patrocinio.visibility = View.VISIBLE
        }

        // The flavors listed here keep the background untinted; every other flavor tints it with
        // colorPrimary.
        if (Flavors.isFlavorAlpha() ||
            Flavors.isFlavorBravo() ||
            Flavors.isFlavorCharlie() ||
            Flavors.isFlavorDelta() ||
            Flavors.isFlavorEcho() ||
            Flavors.isFlavorFoxtrot() ||
            Flavors.isFlavorGolf() ||
            Flavors.isFlavorHotel() ||
            Flavors.isFlavorIndia() ||
            Flavors.isFlavorJuliett() ||
            Flavors.isFlavorKilo()
        ) {
            // these flavors keep the background untinted
        } else {
            BookmarkTint.applyColorFilter(
                iv_background,
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
        }

        this.iv_empty.setOnClickListener(LoginButtonListener(this, 1))

        val colorRes = ContextCompat.getColor(this, R.color.term_button_color)
        // Drops the alpha byte and zero-pads to six hex digits, e.g. 0xFF0000FF becomes "#0000ff",
        // for insertion into the HTML title string.
        val colorHex = String.format("#%06x", colorRes and 0x00ffffff)

        this.tv_do_login.setText(HtmlUtils.fromHtmlText(getString(R.string.fazer_login_title, colorHex)))

        val configurationApp = appPreferenceHelper.getConfiguration()
        val labelText = configurationApp.layout?.forgetPassword?.forgotPasswordLabel
        tv_senha.text = labelText

        // The color is parsed only when non-empty; a malformed value still makes Color.parseColor
        // throw IllegalArgumentException.
        if (!configurationApp.layout?.forgetPassword?.forgotPasswordLabelColor.isNullOrEmpty()) {
            tv_senha.setTextColor(
                Color.parseColor(
                    configurationApp.layout?.forgetPassword?.forgotPasswordLabelColor.toString()
                )
            )
        }

        this.tv_senha.setOnClickListener(
            LoginButtonListener(
                this,
                0
            )
        )

        this.tiedit_telefone.onFocusChangeListener =
            IconFocusListener(tiedit_telefone, R.drawable.ic_celular_copy)
        this.tie_senha.onFocusChangeListener =
            IconFocusListener(tie_senha, R.drawable.ic_login_senha_copy)

        // Sets the initial button state; formValid starts false, so the button begins disabled.
        this.onRefresh()

        // The phone field now has two watchers, with the mask watcher added first, so both fire on
        // every edit.
        this.tiedit_telefone.addTextChangedListener(PasswordWatcher(this))
        this.tie_senha.addTextChangedListener(UsernameWatcher(this))


        val activity = this
        bt_back.setOnClickListener(ClickHandler2(activity, 13))

        this.tv_mostrar_senha.setOnCheckedChangeListener(PasswordVisibilityListener(this))

        tv_mostrar_senha.isChecked = false

        // Restores the phone text saved by submitLogin; setText runs after the watchers are
        // attached, so the restored value goes through mask and validation.
        val lastUsed =
            appPreferenceHelper.mPrefs.getString("PREF_KEY_CURRENT_USER_EMAIL", "")
                .toString()
        val isLastUsedValid = lastUsed.length > 0
        if (isLastUsedValid) {
            this.tiedit_telefone.setText(lastUsed)
        }

        // Pressing Done in the password field goes through onEditorAction.
        tie_senha.setOnEditorActionListener(this)
        this.bt_login.setOnClickListener(ClickDispatcher(this, 6))

        if (BuildConfig.FLAVOR == "cityflavor")
            this.tv_do_login.setTextColor(ContextCompat.getColor(this, R.color.color_project))
    }

    override fun onPause() {
        super.onPause()
        // Detaches this activity from both presenters whenever it leaves the foreground.
        this.presenterLogin.clearView()
        this.presenterSession.clearView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to EasyPermissions, which dispatches to onPermissionsGranted or
        // onPermissionsDenied.
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Repeats onCreate's id derivation for any granted request code, so the id is stored once
     * permission arrives.
     */
    override fun onPermissionsGranted(requestCode: Int, list: List<String>) {
        var id = UrlUtils.uniqueID(this)
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    id = if (manager.getDeviceId() != null) manager.getDeviceId() else id
                }
            }
        } catch (e: Exception) {

        }

        PlataformaMobcApplication.deviceId = id
        appPreferenceHelper.setImei(id)

    }

    /**
     * Nothing is done on denial, so deviceId is not set by this class on that path.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {}

    /**
     * Done is consumed (true) even when the form is invalid, so the keyboard does not move on;
     * other actions return false for default handling.
     */
    override fun onEditorAction(textView: TextView?, id: Int, keyEvent: KeyEvent?): Boolean {
        if (id == EditorInfo.IME_ACTION_DONE) {
            if (phoneValid.get() && formValid) {
                submitLogin()
            }

            return true
        }

        return false
    }

    /**
     * Saves the response first, then reads the user back from preferences. A null hasLegal or a
     * null hasIrregularity stops here with no navigation. Example: hasLegal false, hasCheck false
     * and hasIrregularity true start the irregularity screen under code 110, and onActivityResult
     * then navigates.
     */
    override fun showResponse(response: LoginResponse) {

        appPreferenceHelper.saveCurrentLogin(response)
        appPreferenceHelper.user?.let {
            val hasLegalAgreement = it.legalAgreement?.hasLegal
            if (hasLegalAgreement != null) {
                if (hasLegalAgreement) {
                    FragmentNavigator.showDialog(this, TermsDialog())
                } else {

                    if (it.checkTokenPopup?.hasCheck == true) {
                        this.loginResponse = response
                        FragmentNavigator.showDialog(this, ValidateTokenDialogFragment())
                    } else {

                        if (it.irregularityPopup?.irregularity?.hasIrregularity != null) {

                            if (it.irregularityPopup?.irregularity?.hasIrregularity!!) {
                                startActivityForResultSafely(
                                    IrregularityPopupActivity::class.java,
                                    110
                                )
                            } else {
                                this.navigateAfterLogin(response)
                            }

                        }
                    }

                }
            }
        }

    }

    override fun onTermsRequested() {

        // Re-enables the login button that submitLogin disabled.
        this.bt_login.isEnabled = true
        this.bt_login.enable(true)
    }

    fun navigateAfterLogin(response: LoginResponse) {

        // When the switch is checked, the token is kept as the user token and the access token is
        // cleared, and otherwise the reverse; a null token leaves both untouched.
        if (this.sw_connective.isChecked()) {
            response?.loginResponse?.user?.accessToken?.let { token ->
                appPreferenceHelper.setUserToken(
                    token
                )
                appPreferenceHelper.setAccessToken("")
            }
        } else {
            response?.loginResponse?.user?.accessToken?.let { token ->
                appPreferenceHelper.setAccessToken(
                    token
                )
                appPreferenceHelper.setUserToken("")
            }
        }

        val showPopUpVideo = response?.loginResponse?.user?.videoPopup?.hasPopup
        if (showPopUpVideo == true) {
            val i = Intent(this, RegistrationInstructionsVideoActivity::class.java)
            // Clearing the task and finishing the affinity removes the login screens, so Back does
            // not return here.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(i)
            ActivityCompat.finishAffinity(this)
        } else {
            val i = Intent(this, MainActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(i)
            ActivityCompat.finishAffinity(this)
        }
    }

    fun submitLogin() {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard and disables the button until showError, showLoading(false) or
        // onTermsRequested enables it again.
        imm.hideSoftInputFromWindow(this.tie_senha.getWindowToken(), 0)
        this.bt_login.isEnabled = false
        this.bt_login.enable(false)

        // Removes only '.', '-', '/', '(' and ')', in that order; spaces stay. Example:
        // "(11)98765-4321" becomes "11987654321".
        val rawPhone = this.tiedit_telefone.text.toString()
        val p1 = Pattern.compile("[.]")
        val m1 = p1.matcher(rawPhone)

        val p2 = Pattern.compile("[-]")
        val m2 = p2.matcher(m1.replaceAll(""))

        val p3 = Pattern.compile("[/]")
        val m3 = p3.matcher(m2.replaceAll(""))

        val p4 = Pattern.compile("[(]")
        val m4 = p4.matcher(m3.replaceAll(""))

        val p5 = Pattern.compile("[)]")
        val m5 = p5.matcher(m4.replaceAll(""))

        val cleanPhone = m5.replaceAll("")
        val password = this.tie_senha.text.toString()

        val firebaseToken = appPreferenceHelper.firebaseToken
        val userToken = appPreferenceHelper.userToken

        this.loginRequest = SessionRequest(
            cleanPhone,
            password,
            firebaseToken,
            userToken,
            this.selectedCountry.countryCode.toString(),
            pushToken
        )

        // The raw, masked field text is saved rather than the cleaned number; onCreate restores it
        // from this key.
        val username = this.tiedit_telefone.getText().toString()
        val editor = appPreferenceHelper.mPrefs.edit()
        editor.putString("PREF_KEY_CURRENT_USER_EMAIL", username)
        editor.apply()

        val bundle = Bundle()

        // Logs a "login" event with an empty bundle; nothing is logged when firebaseAnalytics is
        // null.
        PlataformaMobcApplication.firebaseAnalytics?.logEvent("login", bundle)

        try {
            // Without connectivity the request is never sent. An exception from the presenter call
            // is logged and shown as a generic error, which also re-enables the button.
            if (PermissionHelper.canConnect(this)) {
                presenterLogin.doLoginWithCredentials(loginRequest)
            } else {
                val errorMsg = PermissionHelper.connectionError(this)
                this.showError(errorMsg)
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            val errorMsg = PermissionHelper.genericError(this)
            this.showError(errorMsg)
        }
    }

    override fun showError(error: ErrorMessage) {
        this.bt_login.isEnabled = true
        this.bt_login.enable(true)
        errorDialog = ViewHelper.buildErrorDialog(this, error)
        // The dialog is always built but shown only while this window has focus.
        if (this.hasWindowFocus()) {
            errorDialog?.show()
        }
        this.bt_login.text = getString(R.string.acessar)
    }

    override fun showLoading(loading: Boolean) {
        if (loading) {
            this.progressBar.visibility = View.VISIBLE
            // Clears the label while the progress bar overlays the button.
            this.bt_login.text = ""
        } else {
            this.progressBar.visibility = View.GONE
            this.bt_login.text = getString(R.string.acessar)
            this.bt_login.enable(true)
        }
    }

    override fun onRefresh() {

        // Called from onCreate and as MaskUtils.RefreshCallback; the button is clickable only when
        // both flags hold.
        if (phoneValid.get() && formValid) {
            this.bt_login.isClickable = true
            this.bt_login.isEnabled = true
            this.bt_login.enable(true)
        } else {
            this.bt_login.isClickable = false
            this.bt_login.isEnabled = false
            this.bt_login.enable(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 3 carries the chosen country in the "country" extra; a missing extra leaves
        // the country and mask unchanged.
        if (requestCode == 3) {
            val countryObj = data?.getParcelableExtra<Country>("country")
            val flagUrl = countryObj?.flag
            if (flagUrl != null) {
                val flagImg = this.iv_flag
                if (flagUrl.isNotEmpty()) {
                    try {
                        Picasso.get().load(flagUrl).into(flagImg, null)
                    } catch (exception: Exception) {
                    }
                }
            }

            if (countryObj != null) {
                this.selectedCountry = countryObj

                // The field is cleared while the old watcher is still attached, so that watcher
                // sees the clearing before it is removed.
                this.tiedit_telefone.setText("")
                this.tiedit_telefone.removeTextChangedListener(phoneWatcher)
                phoneWatcher = countryObj.mask?.let {
                    MaskTextWatcher(
                        it,
                        this
                            .tiedit_telefone, phoneValid, this
                    )
                }

                phoneWatcher?.let { this.tiedit_telefone.addTextChangedListener(it) } ?: phoneValid.set(true)
            }
        }

        // Code 110 comes from showResponse, and 111 is also handled here. Either code navigates
        // using the login saved in preferences, whatever the result code.
        if (requestCode == 110 ||
            requestCode == 111
        ) {
            val response = appPreferenceHelper.getCurrentLogin()
            if (response != null) {
                this.navigateAfterLogin(response)
            }

        }
    }

    override fun onTermsAccepted() {
        // Uses the login saved by showResponse; the token and irregularity checks are not run on
        // this path.
        val response = appPreferenceHelper.getCurrentLogin()
        if (response != null) {
            this.navigateAfterLogin(response)
        }
    }

    override fun onValidated() {
        // Relies on loginResponse having been set in showResponse; if it was not, the lateinit
        // access throws.
        navigateAfterLogin(loginResponse)
    }

    override fun onDismissed() {
        // Setting the password to its own text fires that field's watchers again.
        this.tie_senha.setText(this.tie_senha.text)
    }
}
