/*
 * Runs the password-recovery screen: it reads the forgot-password texts and option types from the
 * stored configuration, shows up to three radio options, and reveals the input field and confirm
 * button once an option is tapped. On confirm it builds a LoginRequest from the typed text and the
 * chosen type and passes it to the injected RecoveryPresenter. The presenter answers through the
 * PasswordView callbacks. Those store the response as JSON in preferences and then open a dialog
 * fragment, navigate, or show an error. Injection and attachView must happen before any presenter
 * call. The confirm button's enabled state follows the shared validate flag, which onRefresh
 * reads.
 */
package br.com.renvavex.plataformamobc.ui.activities.login

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.edit
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import br.com.renvavex.bikevitoria.R
import app.response.ChangePasswordEnvelope
import app.response.ValidateCodeEnvelope
import app.response.NewPasswordResponse
import app.model2.Country
import app.model2.ErrorMessage
import app.parse.PreferenceStore
import app.util.PermissionHelper
import app.request4.LoginRequest
import app.payment.MaskTextWatcher
import app.payment.MaskUtils
import app.payment.UiHelpers
import extensions.setEnabledAlpha
import app.login4.PasswordView
import app.login4.PasswordTextWatcher
import app.login4.RecoveryPresenter
import app.dialog.NewPasswordCodeFragment
import app.dialog.NewPasswordCpfFragment
import app.dialog.NewPasswordFragment
import com.squareup.picasso.Picasso as ImageLoader
import navigation.FragmentNavigator
import app.di.component.AppComponent as DaggerAppComponent
import context.ContextModule
import ui.base.BaseActivity
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class NewPasswordActivity : BaseActivity(), PasswordView, MaskUtils.RefreshCallback {

    /**
     * Index 0 to 2 into forgetPassword.types. It stays null until readSelectedOption finds a
     * checked button, and it keeps its previous value when no button is checked.
     */
    @JvmField var selectedOption: Int? = null
    /**
     * Replaced in onCreate by the first active stored country and later by the country returned
     * from CountryActivity; its mask decides which MaskTextWatcher is attached.
     */
    @JvmField var country: Country = Country()
    /**
     * Type string of the chosen option, such as "CPF", "EMAIL" or "CELULAR". It is compared in
     * showResponseError and stays empty until the first confirm.
     */
    @JvmField var recoveryType = ""
    /**
     * Handed to MaskTextWatcher as validFlag; onRefresh reads it to enable or disable the confirm
     * button.
     */
    @JvmField var validate = AtomicBoolean()

    /**
     * Kept so the previous watcher can be removed before a new one is added when the country
     * changes; it is null when the country has no mask.
     */
    @JvmField internal var textWatcher: MaskTextWatcher? = null

    @Inject
    lateinit var appPreferenceHelper: PreferenceStore

    @Inject
    lateinit var presenterNewPassword: RecoveryPresenter

    companion object {
        const val REQUEST_CODE_ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_password)

        // Injection must run before the lateinit fields below are touched, or they throw.
        val component = DaggerAppComponent.builder().contextModule(ContextModule(this)).build()
        component.inject(this)

        // Both the view and the context are attached here only; onPause detaches the view.
        presenterNewPassword.attachView(this)
        presenterNewPassword.attachContext(this)
        // When the configuration has no forgetPassword block, messages is null and every text
        // below is set to null.
        val messages = appPreferenceHelper.configuration.layout?.forgetPassword
        setSupportActionBar(findViewCached<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.title = messages?.backButtonLabel

        findViewCached<TextView>(R.id.tv_password_recovery_label)!!.text = messages?.title
        findViewCached<TextView>(R.id.tv_user_hint)!!.text = messages?.description
        findViewCached<TextView>(R.id.tv_choose_option_label)!!.text = messages?.subtitle

        // Precondition: the stored country list is non-null and holds at least one country with
        // active true. Otherwise first or the !! throws.
        country = appPreferenceHelper.countries?.first { it.active == true }!!

        // A flag URL that is null or empty leaves the button image unchanged, and loader
        // exceptions are swallowed so the screen still opens.
        country.flag?.let { flag ->
            findViewCached<AppCompatImageButton>(R.id.iv_flag)!!.apply {
                if (flag.isNotEmpty()) {
                    try {
                        ImageLoader.get().load(flag).into(this, null)
                    } catch (e: Exception) {
                    }
                }
            }
        }
        // The button opens CountryActivity with request code 3, which onActivityResult matches;
        // the button starts hidden.
        findViewCached<AppCompatImageButton>(R.id.iv_flag)!!.apply {
            setOnClickListener {
                startActivityForResult(
                    Intent(this@NewPasswordActivity, CountryActivity::class.java),
                    3
                )
            }
            visibility = View.GONE
        }
        // All three options are hidden first, and only as many as there are configured types are
        // shown again.
        findViewCached<RadioButton>(R.id.rb1)!!.visibility = View.GONE
        findViewCached<RadioButton>(R.id.rb2)!!.visibility = View.GONE
        findViewCached<RadioButton>(R.id.rb3)!!.visibility = View.GONE
        // For example, two configured types make rb1 and rb2 visible with those labels while rb3
        // stays hidden. A fourth type maps to null, and the !! on that entry throws.
        val options = messages?.types?.size ?: 0
        val rbOptions = Array<RadioButton?>(options) { null }
        if (options > 0) {
            var index = 0
            while (index < options) {
                rbOptions[index] = when (index) {
                    0 -> findViewCached(R.id.rb1)
                    1 -> findViewCached(R.id.rb2)
                    2 -> findViewCached(R.id.rb3)
                    else -> null
                }
                rbOptions[index]!!.apply {
                    visibility = View.VISIBLE
                    text = messages?.types!![index].text
                }
                // The type is matched by its string form; any other value leaves the option
                // without a top icon.
                when (messages!!.types!![index].type.toString()) {
                    "CPF" -> rbOptions[index]!!.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_card,
                        0,
                        0
                    )
                    "EMAIL" -> rbOptions[index]!!.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_about_email,
                        0,
                        0
                    )
                    "CELULAR" -> rbOptions[index]!!.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_celular,
                        0,
                        0
                    )
                }
                // Tapping any option reveals and enables the input through validateOption.
                rbOptions[index]!!.setOnClickListener {
                    validateOption()
                }
                ++index
            }
        }
        // The label and input stay invisible until an option is tapped; PasswordTextWatcher
        // receives this activity.
        findViewCached<TextView>(R.id.tv_info_label)!!.visibility = View.INVISIBLE
        findViewCached<TextInputLayout>(R.id.ti_info)!!.editText?.visibility = View.INVISIBLE
        findViewCached<TextInputLayout>(R.id.ti_info)!!.editText?.addTextChangedListener(
            PasswordTextWatcher(this)
        )
        // Confirm starts hidden and disabled; validateOption shows it and onRefresh enables it.
        findViewCached<MaterialButton>(R.id.bt_confirm)!!.text = messages?.buttonLabel
        findViewCached<MaterialButton>(R.id.bt_confirm)!!.visibility = View.INVISIBLE
        findViewCached<MaterialButton>(R.id.bt_confirm)!!.isEnabled = false
        findViewCached<MaterialButton>(R.id.bt_confirm)!!.setOnClickListener {
            // Must run before sendNewPassword so that recoveryType matches the currently checked
            // option.
            readSelectedOption()
            sendNewPassword(
                findViewCached<TextInputLayout>(R.id.ti_info)!!.editText?.text.toString(),
                recoveryType
            )
        }
    }

    override fun setLoading(loaded: Boolean) {
        // true shows the loading overlay, and false hides it while keeping its layout space.
        findViewCached<View>(R.id.layout_loading)!!.visibility =
            if (loaded) View.VISIBLE else View.INVISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the country picker result (code 3) is handled. A null extra leaves the country,
        // text and watcher as they were.
        if (requestCode == 3) {
            val countriesArray = data?.getParcelableExtra<Country>("country")
            countriesArray?.flag?.let { flag ->
                findViewCached<AppCompatImageButton>(R.id.iv_flag)!!.apply {
                    if (flag.isNotEmpty()) {
                        try {
                            ImageLoader.get().load(flag).into(this, null)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            if (null != countriesArray) {
                country = countriesArray
                // The old text is cleared and the old mask watcher swapped for one built from the
                // new country's mask.
                findViewCached<TextInputLayout>(R.id.ti_info)!!.editText?.setText("")
                findViewCached<TextInputLayout>(R.id.ti_info)!!.editText?.removeTextChangedListener(
                    textWatcher
                )
                // A non-null mask gives a watcher that writes into validate and calls onRefresh on
                // this activity; a null mask leaves textWatcher null.
                textWatcher = country.mask?.let { mask ->
                    findViewCached<TextInputLayout>(R.id.ti_info)!!.editText?.let { editText ->
                        MaskTextWatcher(
                            mask = mask,
                            editText = editText,
                            validFlag = validate,
                            refresh = this
                        )
                    }
                }
                findViewCached<TextInputLayout>(R.id.ti_info)!!.editText?.addTextChangedListener(
                    textWatcher
                )
                findViewCached<TextInputLayout>(R.id.ti_info)!!.editText?.requestFocus()
                // Focus goes to the cleared input, then the keyboard opens and the form scrolls
                // down.
                showKeyboard()
            }
        }
    }

    fun readSelectedOption() {
        // This is the id of the checked button in rg_options, matched against the three option ids
        // below.
        val manager = findViewCached<RadioGroup>(R.id.rg_options)!!.checkedRadioButtonId
        selectedOption = when (manager) {
            findViewCached<RadioButton>(R.id.rb1)!!.id -> 0
            findViewCached<RadioButton>(R.id.rb2)!!.id -> 1
            findViewCached<RadioButton>(R.id.rb3)!!.id -> 2
            else -> selectedOption
        }
        // For example, with rb2 checked the index is 1 and types[1].type is used. A missing entry
        // or type turns into the text "null" through toString. With nothing ever checked,
        // selectedOption!! throws.
        recoveryType =
            appPreferenceHelper.configuration.layout?.forgetPassword?.types?.get(selectedOption!!)?.type.toString()
    }

    /**
     * Restores full opacity and enabled, clickable state on all three options and the input, then
     * sets the input hint from the configuration.
     */
    private fun validateOption() {
        findViewCached<RadioButton>(R.id.rb1)?.isEnabled = true
        findViewCached<RadioButton>(R.id.rb2)?.isEnabled = true
        findViewCached<RadioButton>(R.id.rb3)?.isEnabled = true

        findViewCached<RadioButton>(R.id.rb1)?.alpha = 1.0f
        findViewCached<RadioButton>(R.id.rb2)?.alpha = 1.0f
        findViewCached<RadioButton>(R.id.rb3)?.alpha = 1.0f

        findViewCached<RadioButton>(R.id.rb1)?.isClickable = true
        findViewCached<RadioButton>(R.id.rb2)?.isClickable = true
        findViewCached<RadioButton>(R.id.rb3)?.isClickable = true
        findViewCached<TextInputLayout>(R.id.ti_info)?.editText?.isEnabled = true
        findViewCached<TextInputLayout>(R.id.ti_info)?.editText?.alpha = 1.0f
        findViewCached<TextInputLayout>(R.id.ti_info)?.hint =
            appPreferenceHelper.configuration.layout?.forgetPassword?.inputLabel

        // Simulated taps on the input so it takes focus
        findViewCached<TextInputLayout>(R.id.ti_info)?.editText?.dispatchTouchEvent(
            MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis() + 10, MotionEvent.ACTION_UP, 0F, 0F, 0
            )
        )
        findViewCached<TextInputLayout>(R.id.ti_info)?.editText?.dispatchTouchEvent(
            MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis() + 10, MotionEvent.ACTION_DOWN, 0F, 0F, 0
            )
        )
        findViewCached<TextInputLayout>(R.id.ti_info)?.editText?.dispatchTouchEvent(
            MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis() + 10, MotionEvent.ACTION_UP, 0F, 0F, 0
            )
        )

        // The input becomes visible only after the synthetic touches. Focus and the keyboard
        // follow so the user can type at once.
        findViewCached<TextInputLayout>(R.id.ti_info)?.editText?.visibility = View.VISIBLE
        findViewCached<TextInputLayout>(R.id.ti_info)?.editText?.requestFocus()
        findViewCached<MaterialButton>(R.id.bt_confirm)?.visibility = View.VISIBLE
        showKeyboard()
    }

    @Suppress("DEPRECATION")
    fun showKeyboard() {
        // SHOW_IMPLICIT asks for the keyboard without forcing it. Only the input inside ti_info is
        // targeted.
        val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        findViewCached<TextInputLayout>(R.id.ti_info)!!.editText?.let {
            manager.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
        }
        val scrollView = findViewCached<ScrollView>(R.id.sv_recover_password)
        // The scroll to the bottom runs 400 ms later, bringing the input and confirm button into
        // view.
        scrollView!!.postDelayed({
            findViewCached<ScrollView>(R.id.sv_recover_password)!!.fullScroll(View.FOCUS_DOWN)
        }, 400)
    }

    fun sendNewPassword(info: String, type: String) {
        try {
            // The request is sent only when PermissionHelper reports permission; otherwise the
            // denied error is shown and the presenter is not called.
            if (PermissionHelper.hasPermission(this)) {
                val login = LoginRequest(info, type)
                presenterNewPassword.doRecoveryCheck(login)
            } else {
                showErrorMessage(PermissionHelper.getDeniedError(this))
            }
        } catch (e: Exception) {
            // Any exception while checking or sending is logged and reported with the permission
            // error dialog instead of crashing.
            Log.e("Plataforma", "Error: ", e)
            val errorMessage = PermissionHelper.getPermissionError(this)
            showErrorMessage(errorMessage)
        }
    }

    override fun showErrorMessage(error: ErrorMessage) {
        // Builds and shows a plain error dialog for presenter and permission failures.
        UiHelpers.helper.buildErrorDialog(this, error).show()
    }

    /** The code step's button reports its failures under this name. */
    fun showError(error: ErrorMessage) = showErrorMessage(error)

    override fun showCheckError(response: ChangePasswordEnvelope) {
        // A dialog appears only when the response carries an error. Dismissing it finishes the
        // activity, and without an error nothing is shown.
        response.changePasswordResponse?.error?.let { error ->
            UiHelpers.helper.buildErrorDialogWithCallback(this@NewPasswordActivity, error) {
                finish()
            }
        }?.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow behaves like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Detaches the view so presenter callbacks stop reaching this activity while it is paused.
        presenterNewPassword.detachView()
    }

    override fun showSuccess(response: ValidateCodeEnvelope) {
        // Saves the whole response as JSON under PREF_KEY_VALIDATE_CODE before opening
        // NewPasswordFragment.
        appPreferenceHelper.apply {
            mPrefs.edit {
                putString(
                    "PREF_KEY_VALIDATE_CODE",
                    this@apply.gson.toJson(response)
                )
            }
        }
        // Any existing dialog with the same tag is removed in the same transaction.
        // show(transaction, tag) then commits it, so only one instance stays on the back stack.
        supportFragmentManager.beginTransaction().apply {
            supportFragmentManager.findFragmentByTag(NewPasswordFragment::class.java.name)
                ?.let { remove(it) }
            addToBackStack(null)
            NewPasswordFragment().let { it.show(this, NewPasswordFragment::class.java.name) }
        }
    }

    override fun showResponseError(response: NewPasswordResponse) {
        // Saves the response as JSON under PREF_KEY_NEW_PASSWORD. Then recoveryType chooses the
        // next step, and any other type only stores the response.
        appPreferenceHelper.apply {
            mPrefs.edit {
                putString(
                    "PREF_KEY_NEW_PASSWORD",
                    this@apply.gson.toJson(response)
                )
            }
        }
        when (recoveryType) {
            "CPF" -> {
                // For CPF the activity navigates to the CPF fragment.
                FragmentNavigator.navigateTo(this@NewPasswordActivity, NewPasswordCpfFragment())
            }

            "EMAIL" -> {
                // For EMAIL an error dialog is shown only if the response has an error, and
                // dismissing it finishes the activity.
                response.newPasswordResponse?.error?.let { error ->
                    UiHelpers.helper.buildErrorDialogWithCallback(this@NewPasswordActivity, error) {
                        finish()
                    }
                }?.show()
            }

            "CELULAR" -> {
                // For CELULAR the code-entry dialog replaces any earlier instance with the same
                // tag.
                supportFragmentManager.beginTransaction().apply {
                    supportFragmentManager.findFragmentByTag(NewPasswordCodeFragment::class.java.name)
                        ?.let { remove(it) }
                    addToBackStack(null)
                    NewPasswordCodeFragment().let {
                        it.show(this, NewPasswordCodeFragment::class.java.name)
                    }
                }
            }
        }
    }

    /**
     * Maps a view id to the result of its first findViewById lookup. A null result is cached as
     * well, so a view missing on first lookup stays null afterwards.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    fun <T : View?> findViewCached(id: Int): T? {
        // The cast is unchecked, so the caller's type argument must match the real view class or
        // the error appears at the use site.
        return viewCache.getOrPut(id) { findViewById(id) } as T?
    }

    override fun onRefresh() {
        // The button's clickable, enabled and alpha state mirrors the validate flag that the mask
        // watcher sets.
        if (validate.get()) {
            findViewCached<MaterialButton>(R.id.bt_confirm)!!.isClickable = true
            findViewCached<MaterialButton>(R.id.bt_confirm)!!.isEnabled = true
            findViewCached<MaterialButton>(R.id.bt_confirm)!!.setEnabledAlpha(true)
        } else {
            findViewCached<MaterialButton>(R.id.bt_confirm)!!.isClickable = false
            findViewCached<MaterialButton>(R.id.bt_confirm)!!.isEnabled = false
            findViewCached<MaterialButton>(R.id.bt_confirm)!!.setEnabledAlpha(false)
        }
    }

    /**
     * Looks up the id with findViewById every time, without reading or filling viewCache.
     */
    fun findCachedViewById(id: Int): View? = findViewById(id)
}
