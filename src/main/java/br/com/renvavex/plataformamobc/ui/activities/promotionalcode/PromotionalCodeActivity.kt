/*
 * Lets the user submit a promotional code, typed in or returned by another screen as a QR code,
 * along with device, user and location data. onCreate wires both presenters and keeps the send
 * button enabled only while the text field holds non-blank text. It also sets the title from the
 * stored screen-language entries. sendCode builds a CodeLocationRequest, stores it in request, and
 * hands it to the presenter when a connection exists. The presenter reports back through
 * showLoading, showResult and the two showError overloads. showResult saves any returned user,
 * builds an error dialog that closes the screen, and sets the result to OK.
 */
package br.com.renvavex.plataformamobc.ui.activities.promotionalcode

import app.clicks.ClickDispatcher
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import app.payment.Constants
import app.payment.UiHelpers
import app.di.component.AppComponent
import context.ContextModule
import dialog.AlertDialogHelper
import extensions.setButtonEnabled
import helpers.ConnectionHelper
import app.model2.ErrorMessage
import app.parse.PreferenceStore
import app.promotional.PromotionalCodeInteractorImpl
import app.promotional.PromotionalCodePresenter
import app.promotional.PromotionalCodePresenterImpl
import app.promotional.PromotionalCodeView
import api.request.CodeLocationRequest
import app.response.TicketsEnvelope
import session.SessionPresenter
import session.SessionView

class PromotionalCodeActivity : BaseActivity(), SessionView, PromotionalCodeView {

    lateinit var presenterSession: SessionPresenter

    lateinit var appPreferenceHelper: PreferenceStore

    lateinit var presenter: PromotionalCodePresenter

    lateinit var request: CodeLocationRequest

    /**
     * Built in showResult and shown there only if the window has focus; otherwise it stays held in
     * this field.
     */
    @JvmField var pendingDialog: AlertDialogHelper.CustomDialogBuilderParams? = null

    /**
     * Tracks whether tie_code holds non-blank text; it starts false, so the send button is
     * disabled until something is typed.
     */
    private var codeEntered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appComponent =
            AppComponent.builder().contextModule(ContextModule(this)).build()

        presenterSession = appComponent.presenterSession()
        appPreferenceHelper = appComponent.preferenceHelper()

        presenter = PromotionalCodePresenterImpl(PromotionalCodeInteractorImpl())

        setContentView(R.layout.activity_promotional_code)
        // Both presenters get the view and context here, before any click can reach applyCode.
        presenter.render(this)
        presenter.attachContext(this)
        presenterSession.render(this)
        presenterSession.attachContext(this)

        findViewById<ImageButton>(R.id.iv_back).setOnClickListener(this@PromotionalCodeActivity::onClick)

        findViewById<MaterialButton>(R.id.bt_send).setButtonEnabled(codeEntered)

        findViewById<TextInputEditText>(R.id.tie_code).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // isNullOrBlank treats whitespace-only input such as "   " as empty, so the button
                // stays disabled.
                codeEntered = !s.isNullOrBlank()
                findViewById<MaterialButton>(R.id.bt_send).setButtonEnabled(codeEntered)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        findViewById<MaterialButton>(R.id.bt_send).setOnClickListener(this@PromotionalCodeActivity::onClick2)

        // The title comes from the first stored entry whose name matches exactly; if the list is
        // null or nothing matches, the title is set to null.
        findViewById<TextView>(R.id.tv_title).text = appPreferenceHelper.screenLanguages
            ?.find { code2 -> code2.name == "BUTTON_PROMOTIONALL_CODE" }
            ?.title

        findViewById<MaterialButton>(R.id.bt_qrcode)
            .setOnClickListener(ClickDispatcher(this, 13))
    }

    /**
     * Envia o código promocional junto com os dados do usuário e a localização atual.
     *
     * @param codigoPromo código promocional digitado e/ou lido através do QRCode
     */
    fun sendCode(codigoPromo: String) {
        // Disabled at once so repeated taps don't send duplicate requests; showError re-enables
        // it.
        findViewById<MaterialButton>(R.id.bt_send).setButtonEnabled(false)

        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            findViewById<TextInputEditText>(R.id.tie_code).windowToken,
            0
        )

        // When no user is stored, globalid is sent as an empty string rather than null.
        val globalId: String = appPreferenceHelper.getUser()?.globalId ?: ""

        // With no known location, the latitude and longitude become the text "null" through
        // toString, so those keys are always present. userToken falls back to the access token
        // when the stored user token is an empty string.
        val properties = mapOf(
            "code" to codigoPromo,
            "imei" to appPreferenceHelper.getImei(),
            "globalid" to globalId,
            "latitude" to PlataformaMobcApplication.lastLocation?.latitude.toString(),
            "longitude" to PlataformaMobcApplication.lastLocation?.longitude.toString(),
            "userToken" to if (appPreferenceHelper.getUserToken() == ""
            ) appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken()
        )

        // Kept in the field so that setProgress can resend the same request later.
        request = CodeLocationRequest(properties)

        // Exceptions thrown synchronously by the connectivity check or by applyCode are logged and
        // shown as a generic error, which also re-enables the button.
        try {
            if (ConnectionHelper.isConnected(this)) {
                presenter.applyCode(request)
            } else {
                showError(ConnectionHelper.noConnectionError(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(ConnectionHelper.genericError(this))
        }
    }

    private fun onClick(v: View?) {
        finish()
    }

    private fun onClick2(v: View?) {
        // The field's current text is sent untrimmed.
        sendCode(findViewById<TextInputEditText>(R.id.tie_code).text.toString())
    }

    private fun onClick3(v: View?) {
        try {
            sendCode(findViewById<TextInputEditText>(R.id.tie_code).text.toString())
        } catch (e: Exception) {
            Log.e("Plataforma", "Error", e)
        }
    }

    override fun showError(error: ErrorMessage) {
        findViewById<MaterialButton>(R.id.bt_send).setButtonEnabled(true)
        // The dialog is built and shown through runOnUiThread. Its callback is empty, so the
        // screen stays open for another attempt.
        runOnUiThread { UiHelpers.helper.buildErrorDialogWithCallback(this, error) {}.show() }
    }

    override fun showLoading(active: Boolean) {
        if (active) {
            findViewById<ProgressBar>(R.id.progressBar).setVisibility(View.VISIBLE)
            // The label is blanked while the progress bar is visible and restored from
            // enviar_cupom when loading ends.
            findViewById<MaterialButton>(R.id.bt_send).text = ""
        } else {
            findViewById<ProgressBar>(R.id.progressBar).setVisibility(View.GONE)
            findViewById<MaterialButton>(R.id.bt_send).text = getString(R.string.enviar_cupom)
        }
    }

    override fun showResult(data: TicketsEnvelope) {
        val promotionalCodeResponse = data.ticketsResponse

        if (promotionalCodeResponse != null) {
            promotionalCodeResponse.user?.let { user -> appPreferenceHelper.setUser(user) }
        }

        val basicResponse = data.ticketsResponse
        val msgResponse = basicResponse?.error

        // A dialog is built only when the response carries an error, and its callback finishes the
        // activity. Without an error, pendingDialog becomes null.
        pendingDialog = if (basicResponse != null && msgResponse != null) {
            UiHelpers.helper.buildErrorDialogWithCallback(this, msgResponse) {
                finish()
            }
        } else null

        if (hasWindowFocus()) {
            pendingDialog?.show()
        }

        // RESULT_OK is set whether or not the response carried an error.
        setResult(RESULT_OK)

    }

    override fun showError(message: String) {
        // This string overload displays nothing; it starts a new session with the stored IMEI.
        presenterSession.startSession(appPreferenceHelper.getImei())
    }

    override fun setProgress(active: Boolean) {
        // Resends the last request built by sendCode. Because request is lateinit, a call before
        // any sendCode throws UninitializedPropertyAccessException.
        presenter.applyCode(request)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only a RESULT_OK with a non-null "qrcode" extra triggers sendCode. Other result
            // codes for this request are ignored, and other request codes go to the superclass.
            Constants.REQUEST_CODE_PAY -> when (resultCode) {
                RESULT_OK -> {
                    val qrCode = data?.getStringExtra("qrcode")
                    qrCode?.let {
                        sendCode(it)
                    }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
