/*
 * Lets the user type or scan a code and sends it, with the device's stored identifiers and last
 * known location, as an ElderlyLocationRequest through the login presenter. onCreate builds a
 * component bound to this activity to get the session presenter and preference store, then
 * attaches both presenters and wires the buttons and the code field. sendCode assembles and
 * submits the request. The LoginView overrides below then switch the loading state, report errors
 * or, on a response, save the returned user and close with RESULT_OK. The presenter's view is
 * cleared in onDestroy.
 */
package br.com.renvavex.plataformamobc.ui.activities.elderly

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import app.clicks.ClickDispatcher
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import app.di.component.AppComponent
import dialog.AlertDialogHelper
import app.login3.DefaultRequestFactory
import app.login3.LoginContract
import app.login3.LoginPresenter
import app.login3.LoginView
import app.model2.ClickHandler
import app.model2.ClickHandler2
import app.model2.ErrorMessage
import context.ContextModule
import app.payment.Constants
import app.parse.PreferenceStore
import api.request.ElderlyLocationRequest
import app.response.ServiceResponse as ApiResponse
import session.SessionPresenter
import session.SessionView
import app.camera2.ActionRunnable
import app.util.PermissionHelper
import views.ViewUtils

class ElderlyActivity : BaseActivity(),  SessionView, LoginView {

    /**
     * True while the code field holds non-blank text; recomputed on every text change and used to
     * enable the send button.
     */
    private var hasCode = false
    /**
     * Rebuilt by every sendCode call; setProgress re-sends it, so as a lateinit it throws if read
     * before sendCode has run once.
     */
    private lateinit var request: ElderlyLocationRequest
    lateinit var presenter: LoginContract
    @JvmField var presenterFactory: AlertDialogHelper.CustomDialogBuilderParams? = null
    lateinit var presenterSession: SessionPresenter
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Clears the presenter's view before teardown, so a late presenter callback does not reach a
     * destroyed activity.
     */
    override fun onDestroy() {
        presenter.clearView()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh component is built per activity, bound to this context; the session presenter
        // and the preference store used throughout come from it.
        val builder: AppComponent.AppComponentBuilder = AppComponent.builder()
        builder.contextModule(ContextModule(this))
        val appComponent = builder.build() as AppComponent.AppComponentImpl
        presenterSession = appComponent.presenterSession()
        appPreferenceHelper = appComponent.preferenceStore()

        presenter = LoginPresenter()
        presenter = LoginPresenter(DefaultRequestFactory())

        setContentView(R.layout.activity_elderly)

        // Attached before any login call, so the presenter can reach this activity through the
        // LoginView methods below.
        presenter.attachView(this)
        presenter.attachContext(this)

        presenterSession.render(this)
        presenterSession.attachContext(this)


        if ("bikevitoria" == "zaebarbalha") {
            val imageView: ImageView = this.findViewById(R.id.imageView)
            imageView.setImageResource(R.drawable.ic_qrcode_option)
        }

        // Click listeners for the back, send and QR buttons are set up here.
        val cancel = findViewById<ImageButton>(R.id.iv_back)
        cancel.setOnClickListener(ClickDispatcher(this, 7))

        findViewById<MaterialButton>(
            br.com.renvavex.bikevitoria.R.id.bt_send
        ).setOnClickListener(ClickHandler2(this, 9))
        findViewById<MaterialButton>(
            br.com.renvavex.bikevitoria.R.id.bt_qrcode
        ).setOnClickListener(ClickHandler(this, 6))
        findViewById<TextInputEditText>(
            br.com.renvavex.bikevitoria.R.id.tie_code
        ).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Null or whitespace-only text counts as no code: "   " disables the button, while
                // " 12" enables it.
                hasCode = charSequence != null && !charSequence.isBlank()
                ViewUtils.setButtonEnabled(
                    findViewById<MaterialButton>(
                        br.com.renvavex.bikevitoria.R.id.bt_send
                    ), hasCode
                )
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // Sets the button's starting state from hasCode, which is false at creation, so send stays
        // disabled until text is typed.
        ViewUtils.setButtonEnabled(
            findViewById<MaterialButton>(
                br.com.renvavex.bikevitoria.R.id.bt_send
            ), hasCode
        )
    }

    /**
     * Disables send first to block repeat taps and hides the keyboard. It then builds the request
     * and calls the presenter only when PermissionHelper.isAvailable passes; otherwise it shows
     * the permission error.
     */
    fun sendCode(code: String) {
        ViewUtils.setButtonEnabled(findViewById<MaterialButton>(br.com.renvavex.bikevitoria.R.id.bt_send), false)
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            findViewById<TextInputEditText>(
                br.com.renvavex.bikevitoria.R.id.tie_code
            ).windowToken,
            0
        )
        // Falls back to an empty id when no user is stored.
        val globalId = appPreferenceHelper.user?.globalId ?: ""

        // When lastLocation is null, the safe call yields null and toString() turns it into the
        // text "null" for both coordinates. userToken is sent unless it equals "", in which case
        // the access token goes instead.
        val state = mapOf(
            "elderlyCode" to code,
            "imei" to appPreferenceHelper.imei,
            "globalid" to globalId,
            "latitude" to PlataformaMobcApplication.lastLocation?.latitude.toString(),
            "longitude" to PlataformaMobcApplication.lastLocation?.longitude.toString(),
            "userToken" to
                if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken
                else appPreferenceHelper.userToken
        )

        request =
            ElderlyLocationRequest(state)

        // Any exception from the permission check or the login call is logged and shown as the
        // default error instead of crashing the activity.
        try {
            if (PermissionHelper.isAvailable(this)) {
                presenter.login(request)
            } else {
                showError(PermissionHelper.permissionError(this))
            }

        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(PermissionHelper.defaultError(this))
        }
    }

    /**
     * While loading, the button text is cleared so the progress bar stands in for it; afterwards
     * the enviar_cupom label is put back.
     */
    override fun showLoading(loading: Boolean) {
        if (loading) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            findViewById<MaterialButton>(
                br.com.renvavex.bikevitoria.R.id.bt_send
            ).text = ""
        } else {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            findViewById<MaterialButton>(
                br.com.renvavex.bikevitoria.R.id.bt_send
            ).text = getString(
                R.string.enviar_cupom
            )
        }
    }

    /**
     * Handles a text error by starting a session with the stored imei; the message text itself is
     * not used.
     */
    override fun showError(message: String) {
        presenterSession.startSession(appPreferenceHelper.imei)
    }

    /**
     * Re-enables send so the user can retry, then posts the error handling to the UI thread.
     */
    override fun showError(error: ErrorMessage) {
        ViewUtils.setButtonEnabled(findViewById<MaterialButton>(br.com.renvavex.bikevitoria.R.id.bt_send), true)

        runOnUiThread(ActionRunnable(this, error, 13))
    }

    /**
     * Stores the returned user only when the body carries one, keeping any earlier stored user
     * otherwise. RESULT_OK and finish follow whether or not there was a body.
     */
    override fun showResponse(response: ApiResponse) {
        response.body?.let {
            if (it.user != null) {
                appPreferenceHelper.user = it.user
            }
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Only REQUEST_CODE_PAY results are handled here: RESULT_OK with a non-null "qrcode" extra is
     * sent at once, and a cancel or a missing extra is ignored. Every other request code goes to
     * super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == Constants.REQUEST_CODE_PAY) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    val qrCodeString = it.getStringExtra("qrcode")
                    qrCodeString?.let { qrcode ->
                        sendCode(qrcode)
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Ignores the flag and re-sends the last request built by sendCode.
     */
    override fun setProgress(progress: Boolean) {
        presenter.login(request)
    }

    companion object {
        const val INITIAL_STATE = 0
    }

}
