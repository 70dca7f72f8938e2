/*
 * Confirms a purchase of credits: it shows the price from the launching intent, lets the user pick
 * a payment method through TurnCardActivity, and sends the payment through several presenters
 * whose callbacks come back into this activity. The chosen method returns in onActivityResult.
 * That method stores card, paymentType and a one-letter paymentCode, and updatePaymentView redraws
 * the method row and activates the buy button only once paymentCode is set. confirmPayment blocks
 * touches and sends a PaymentRequest. The Pix, boleto and PicPay callbacks start a user update and
 * record their response and method name, and showResult(CardResponse) then opens the matching
 * screen. The Pix, boleto, PicPay, debit URL and card-result callbacks, and
 * showError(ErrorMessage), clear the touch block and re-enable the button.
 */
package br.com.renvavex.plataformamobc.ui.activities.buycredits

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.picpay.PicPayActivity
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import br.com.renvavex.plataformamobc.utils.enuns.TypePaymentEnum
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.squareup.picasso.Picasso
import java.util.Objects
import app.response.PixResponseEnvelope
import app.response.BoletoEnvelope
import app.response.DebitUrlEnvelope
import app.response.CardResponse
import app.response.PicPayResponse
import app.response.UserResponseEnvelope
import app.feature.ActionPresenter
import app.feature.ActionPresenterImpl
import app.feature.ActionView
import app.feature.ActionInteractorImpl
import app.codec.ViewUtils
import app.payment.UiHelpers
import app.payment.Constants
import app.util.PermissionHelper
import app.util.AppHelper
import app.util.Preconditions
import app.pix.PixPresenter
import app.pix.PixView
import app.request.PaymentRequest
import app.request4.UserUpdateRequest
import api.request.ProductRequest
import api.request.ParkingPaymentRequest
import app.ui.listeners.ViewClickListener
import app.ui.listeners2.ClickDispatcher
import ui.base.BaseActivity
import app.dialog.DialogView
import dialog.AlertDialogHelper
import app.binding.StringListener
import app.parse.PreferenceStore
import app.di.component.AppComponent as DaggerAppComponent
import context.ContextModule
import app.auth.LoginInteractorImpl
import app.auth.LoginPresenter
import app.auth.LoginPresenterImpl
import app.auth.LoginView
import app.auth.RegisterInteractorImpl
import app.auth.RegisterPresenter
import app.auth.RegisterPresenterImpl
import app.auth.RegisterView
import app.auth.ProfilePresenter
import app.auth.ProfileView
import session.SessionPresenter
import session.SessionView
import app.login4.PresenterContract
import app.login4.ViewContract
import util.Checks
import app.model2.ActionClickListener3 as ActionClickListener
import app.model2.ClickHandler2 as ClickHandler
import app.model2.CreditCard
import app.model2.ValueTag
import app.model2.ScreenLanguages
import app.model2.OpenRate
import app.model2.ErrorMessage

/**
 * Implements many view contracts so that each presenter, attached with attachView(this) in
 * injectComponent, calls back into this one screen; the state of one purchase lives in the fields
 * below and carries across the asynchronous steps.
 */
class ConfirmBuyCreditsActivity : BaseActivity(), RegisterView, SessionView, ProfileView, LoginView, ActionView, PixView,
    DialogView, ViewContract, StringListener {

    /**
     * Built by showError(ErrorMessage) on every error, but shown only when the window has focus,
     * so a built dialog can stay unshown.
     */
    private var errorDialog: AlertDialogHelper.CustomDialogBuilderParams? = null

    /**
     * Set from the "openRate" extra; when present, it supplies the price, title and expiry texts
     * in place of ticketInfo.
     */
    var openRate: OpenRate? = null

    /**
     * Read from the "value" extra with 0.0 as the default, so it is non-null after onCreate;
     * confirmPayment sends its toString(), e.g. 12.5 becomes "12.5".
     */
    var value: Double? = 0.0
    /**
     * Read from the "ticket" extra and sent as the payment id; when the extra is missing it stays
     * null, which toString() turns into the text "null".
     */
    var ticket: String? = ""
    /**
     * Replaced by the enum returned in onActivityResult; its code is the key into paymentLabels
     * when a credit card row is drawn.
     */
    var paymentType: TypePaymentEnum = TypePaymentEnum.CREDIT
    /**
     * Replaced when a credit card comes back from TurnCardActivity; its number, image and
     * cardToken feed the card row and the PaymentRequest.
     */
    var card: CreditCard? = CreditCard()
    /**
     * Maps a payment type code to its display word; only "credit" and "debit" are filled, in
     * onCreate, and a missing key renders as "null" in the card label.
     */
    private val paymentLabels = LinkedHashMap<String, String>()
    /**
     * One letter for the chosen method ("C", "D", "P" or "X"), set in onActivityResult; empty
     * means nothing is chosen, and updatePaymentView keeps the buy button inactive while it is
     * empty.
     */
    var paymentCode: String = ""
    /**
     * Price texts passed in as "valueTag"; also forwarded to TurnCardActivity, and read for the
     * method labels and for the credit token in the request.
     */
    @JvmField var ticketInfo: ValueTag = ValueTag()
    /**
     * Screen text entries from the preference store, searched by name for ZAE_CONFIRM_SALE and
     * PAYMENT_OPTION.
     */
    private var options: ArrayList<ScreenLanguages>? = null
    var cardForm: ProductRequest? = null
    var cardFormState: ParkingPaymentRequest? = null
    /**
     * Set to "PIX", "BOLETO" or "PICPAY" by the matching callback; showResult(CardResponse) picks
     * the next screen from it, and any other value opens nothing.
     */
    private var paymentMethod: String? = ""
    /**
     * The Pix, boleto and PicPay responses wait here until showResult(CardResponse) saves the one
     * named by paymentMethod in the preference store.
     */
    private var pixResponse: PixResponseEnvelope? = null
    private var boletoResponse: BoletoEnvelope? = null
    private var picPayResponse: PicPayResponse? = null

    /**
     * Every presenter is lateinit and is usable only after injectComponent has run in onCreate.
     */
    lateinit var presenter: RegisterPresenter
    lateinit var pixPresenter: PixPresenter
    lateinit var userUpdatePresenter: PresenterContract
    lateinit var boletoPresenter: LoginPresenter
    lateinit var picPayPresenter: ActionPresenter
    lateinit var debitPresenter: ProfilePresenter
    lateinit var presenterSession: SessionPresenter

    /**
     * Holds the user, the tokens, the screen texts and the saved payment responses; it is set in
     * injectComponent.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * The ZAE_CONFIRM_SALE entry, if any; its title replaces the button text each time loading
     * ends or an error is shown.
     */
    private var confirmSaleItem: ScreenLanguages? = null

    companion object {
        const val REQUEST_CODE = 1
        const val DEFAULT_CODE = 0
    }

    /**
     * Builds the screen from the intent extras and the stored screen texts, wires the click
     * listeners, and leaves the buy button inactive until a method is chosen.
     */
    @SuppressLint("CheckResult")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_buy_credits)

        // Must run before options is read, because appPreferenceHelper and the presenters are set
        // only inside it.
        injectComponent()
        // An empty bundle, handed to the cv_card click listener.
        val bundle = Bundle()
        options = appPreferenceHelper.screenLanguages

        val priceText: TextView = findViewById(R.id.tv_price)
        if ("bikevitoria" == "santos") {
            priceText.visibility = View.VISIBLE
        } else {
            priceText.visibility = View.GONE
        }

        value = intent.getDoubleExtra("value", 0.0)
        ticket = intent.getStringExtra("ticket")

        // ticketInfo keeps its empty default when the extra is missing or null.
        if (intent.hasExtra("valueTag")) {
            val priceInfoExtra = intent.getParcelableExtra<ValueTag>("valueTag")

            if (priceInfoExtra != null) {
                ticketInfo = priceInfoExtra
            }
        }

        if (intent.hasExtra("openRate")) {
            openRate = intent.getParcelableExtra("openRate")
        }

        // An openRate extra takes precedence over ticketInfo for the header texts; without it,
        // tv_price and tv_cad come from ticketInfo.
        if (openRate != null) {
            findViewById<TextView>(R.id.tv_price).text = openRate?.value
            findViewById<TextView>(R.id.tv_title_ticket).text = openRate?.description
            findViewById<TextView>(R.id.tv_title_date_expires).text = openRate?.date
        } else {
            (findViewById<TextView>(R.id.tv_price)).text = ticketInfo.currencyText
            (findViewById<TextView>(R.id.tv_cad)).text = ticketInfo.valueLabel
        }

        findViewById<ImageButton>(R.id.iv_back).setOnClickListener(ClickDispatcher(this, 1))

        // Draws the neutral PAYMENT_OPTION row before any method is chosen, while paymentCode is
        // still empty.
        updatePaymentView(Constants.CARD_DEFAULT_KEY)

        findViewById<MaterialCardView>(R.id.cv_card).setOnClickListener(ActionClickListener(
                bundle, this, 2))

        findViewById<MaterialCardView>(R.id.cv_pass).setOnClickListener(
                ViewClickListener(this, 3))

        // The labels are read only in the credit card branch of updatePaymentView, which runs from
        // onActivityResult, so filling them here is early enough.
        paymentLabels["credit"] = getString(R.string.credit)
        paymentLabels["debit"] = getString(R.string.debit)

        findViewById<MaterialButton>(R.id.bt_buy_assinature).setOnClickListener(
                ClickHandler(this, 5))

        // When the entry exists, its title and description replace the screen title, the
        // description and the button text.
        confirmSaleItem = options?.firstOrNull {  it.name == "ZAE_CONFIRM_SALE" }

        confirmSaleItem?.run {
            findViewById<TextView>(R.id.tv_title).text = title
            findViewById<TextView>(R.id.tv_description).text = description
            findViewById<MaterialButton>(R.id.bt_buy_assinature).text = title
        }

        // paymentCode is still "" here, so the button starts inactive.
        ViewUtils.setButtonActive(findViewById<MaterialButton>(R.id.bt_buy_assinature),
            paymentCode != "")
    }

    override fun onDestroy() {
        presenter.clearView()
        picPayPresenter.clearView()
        pixPresenter.clearView()
        super.onDestroy()
    }

    /**
     * Builds the app component with this activity as its context, then fills every presenter field
     * and the preference store.
     */
    private fun injectComponent() {
        val appComponent = DaggerAppComponent
                .builder()
                .contextModule(ContextModule(this))
                .build() as DaggerAppComponent.AppComponentImpl

        // First pass: the presenters come from the component's modules through helper factories.
        presenterSession = AppHelper.createSessionPresenter(appComponent.sessionModule)
        Objects.requireNonNull(appComponent.contextModule)
        presenter = RegisterPresenterImpl()
        boletoPresenter = Preconditions.createLoginPresenter(appComponent.loginModule)
        Objects.requireNonNull(appComponent.actionModule)
        picPayPresenter = ActionPresenterImpl()
        pixPresenter = Checks.createPixPresenter(appComponent.pixModule)
        debitPresenter = ViewUtils.createDebitPresenter(appComponent.viewModule)
        userUpdatePresenter = AppHelper.createUserUpdatePresenter(appComponent.userUpdateModule)
        appPreferenceHelper = appComponent.preferenceStore()

        // Second pass: presenter, debitPresenter, boletoPresenter, picPayPresenter, pixPresenter
        // and userUpdatePresenter are assigned again, so the instances from this block are the
        // ones attached below; presenterSession and appPreferenceHelper keep their first-pass
        // values.
        Objects.requireNonNull(appComponent.contextModule)
        val registerInteractor = RegisterInteractorImpl()
        presenter = RegisterPresenterImpl(registerInteractor)
        debitPresenter = appComponent.profilePresenter()
        Objects.requireNonNull(appComponent.loginModule)
        val loginInteractor = LoginInteractorImpl()
        boletoPresenter = LoginPresenterImpl(loginInteractor)
        Objects.requireNonNull(appComponent.actionModule)
        val actionInteractor = ActionInteractorImpl()
        picPayPresenter = ActionPresenterImpl(actionInteractor)

        pixPresenter = appComponent.pixPresenter()
        userUpdatePresenter = appComponent.userUpdatePresenter()

        // Each presenter gets this activity as both view and context; these calls must follow the
        // assignments above, or the replaced instances would be the ones wired up.
        presenterSession.attachView(this)
        presenterSession.attachContext(this)
        presenter.attachView(this)
        presenter.attachContext(this)
        debitPresenter.attachView(this)
        debitPresenter.attachContext(this)
        boletoPresenter.attachView(this)
        boletoPresenter.attachContext(this)
        picPayPresenter.attachView(this)
        picPayPresenter.attachContext(this)
        pixPresenter.attachView(this)
        pixPresenter.attachContext(this)
        userUpdatePresenter.attachView(this)
        userUpdatePresenter.attachContext(this)
    }

    /**
     * Handles the method choice from TurnCardActivity under request code 1 and the browser's
     * result; among the card, billet, PicPay and Pix extras, the first one found wins.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> {
                if (data != null) {
                    // The card branch reads its type from CARD_TYPE_KEY; the non-null cast throws
                    // if that extra is missing, and !! throws on a null card.
                    if (data.hasExtra(Constants.CREDIT_CARD_KEY)) {
                        card = data.getParcelableExtra<CreditCard>(Constants.CREDIT_CARD_KEY)!!
                        paymentType = data.getSerializableExtra(Constants.CARD_TYPE_KEY)
                                as TypePaymentEnum
                        // E.g. a card choice sets paymentCode to "C", and updatePaymentView then
                        // activates the buy button because the code is no longer empty.
                        paymentCode = "C"
                        updatePaymentView(Constants.CREDIT_CARD_KEY)
                    } else if (data.hasExtra(Constants.BILLET_KEY)) {
                        paymentType = data.getSerializableExtra(Constants.BILLET_KEY)
                                as TypePaymentEnum
                        paymentCode = "D"
                        updatePaymentView(Constants.BILLET_KEY)
                    } else if (data.hasExtra(Constants.PIC_PAY_KEY)) {
                        paymentType = data.getSerializableExtra(Constants.PIC_PAY_KEY)
                                as TypePaymentEnum
                        paymentCode = "P"
                        updatePaymentView(Constants.PIC_PAY_KEY)
                    } else if (data.hasExtra(Constants.PIX_KEY)) {
                        paymentType = data.getSerializableExtra(Constants.PIX_KEY)
                                as TypePaymentEnum
                        paymentCode = "X"
                        updatePaymentView(Constants.PIX_KEY)
                    }
                }
            }
            4 -> {
                if (data != null) {
                    val password = data.getStringExtra("password")
                }
            }
        }

        // A RESULT_OK under PAYMENT_CODE_SINGLE_TICKET, the code showProfile uses to open the
        // browser, ends this screen with RESULT_OK for its caller.
        if (RESULT_OK == resultCode) {
            if (Constants.PAYMENT_CODE_SINGLE_TICKET == requestCode) {
                setResult(RESULT_OK)
                finish()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Redraws tv_brand, tv_label_card_active and iv_card_brand for one method key, then sets the
     * buy button's state from paymentCode; an unknown key only updates the button.
     */
    private fun updatePaymentView(paymentOption: String) {
        if (paymentOption == Constants.CARD_DEFAULT_KEY) {
            // Falls back to the payment_option and choose_payment_option strings when no
            // PAYMENT_OPTION entry exists or its texts are null.
            val paymentOptionItem = options?.firstOrNull {  it.name == "PAYMENT_OPTION" }
            (findViewById<TextView>(R.id.tv_brand)).text = paymentOptionItem?.title ?: getString(R.string.payment_option)
            (findViewById<TextView>(R.id.tv_label_card_active)).text = paymentOptionItem?.description ?: getString(R.string.choose_payment_option)
        } else if (paymentOption == Constants.CREDIT_CARD_KEY) {
            // E.g. number "**** 1234" with paymentType.code "debit" gives "**** 1234 - " followed
            // by the debit string.
            val label = " - ${paymentLabels[paymentType.code]}"
            val finalLabel = "${card?.number}$label"

            (findViewById<TextView>(R.id.tv_brand)).text = ""
            (findViewById<TextView>(R.id.tv_label_card_active)).run {
                textSize = 18f
                setTextColor(ContextCompat.getColor(context, R.color.black))
                text = finalLabel
            }
            (findViewById<ImageView>(R.id.iv_card_brand)).run {
                // card.image must be non-null here or !! throws; a non-empty image is loaded by
                // Picasso into this same view and shown, and an empty one hides the view.
                visibility = if (card?.image!!.isNotEmpty()) {
                    card?.image?.let {
                        (findViewById<ImageView>(
                            R.id.iv_card_brand
                        )).run {
                            Picasso.get().load(it).into(this)
                        }
                    }

                    View.VISIBLE
                } else View.GONE
            }
        } else if (paymentOption == Constants.BILLET_KEY) {
            (findViewById<TextView>(R.id.tv_brand)).text = getString(R.string.boleto)
            (findViewById<TextView>(R.id.tv_label_card_active)).run {
                // The billet, PicPay and Pix rows each take their text from ticketInfo and show a
                // fixed icon in iv_card_brand.
                text = ticketInfo.paymentSlipText
                textSize = 16f
                setTextColor(ContextCompat.getColor(context, R.color.colorGreyMedium))
            }
            (findViewById<ImageView>(R.id.iv_card_brand)).visibility = View.VISIBLE
            (findViewById<ImageView>(R.id.iv_card_brand)).setImageDrawable(
                ContextCompat.getDrawable(this@ConfirmBuyCreditsActivity, R.drawable.ic_bar_code))
        } else if (paymentOption == Constants.PIC_PAY_KEY) {
            (findViewById<TextView>(R.id.tv_brand)).text = getString(R.string.digital_wallet)
            (findViewById<TextView>(R.id.tv_label_card_active)).run {
                text = ticketInfo.picPayText
                textSize = 16f
                setTextColor(ContextCompat.getColor(context, R.color.colorGreyMedium))
            }
            (findViewById<ImageView>(R.id.iv_card_brand)).visibility = View.VISIBLE
            (findViewById<ImageView>(R.id.iv_card_brand)).setImageDrawable(
                ContextCompat.getDrawable(this@ConfirmBuyCreditsActivity, R.drawable.ic_picpay_mini))
        } else if (paymentOption == Constants.PIX_KEY) {
            (findViewById<TextView>(R.id.tv_brand)).text =
                appPreferenceHelper.screenLanguages?.firstOrNull {  it.name == "PIX_TITLE" }?.title

            (findViewById<TextView>(R.id.tv_label_card_active)).run {
                text = ticketInfo.pixText
                textSize = 16f
                setTextColor(ContextCompat.getColor(context, R.color.colorGreyMedium))
            }
            (findViewById<ImageView>(R.id.iv_card_brand)).visibility = View.VISIBLE
            (findViewById<ImageView>(R.id.iv_card_brand)).setImageDrawable(
                    ContextCompat.getDrawable(this@ConfirmBuyCreditsActivity, R.drawable.ic_pix_mini))
        }

        ViewUtils.setButtonActive(findViewById<MaterialButton>(R.id.bt_buy_assinature),
            paymentCode.isNotEmpty())
    }

    /**
     * Locks the screen, builds a PaymentRequest from the stored selection and user data, and sends
     * it through presenter.register; the lock stays until a callback clears it.
     */
    public override fun confirmPayment(password: String, cvv: String) {

        // desabilita tela e evita clques
        window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(findViewById<MaterialButton>(R.id.bt_buy_assinature),false)

        // With no stored user the id is ""; a user with a null id gives null, which orEmpty()
        // below turns into "".
        val userId = when {
            appPreferenceHelper.user != null -> appPreferenceHelper.user?.id
            else -> ""
        }
        val price = value.toString().orEmpty()
        val paymentId = ticket.toString()
        // userToken is used unless it is exactly "", in which case accessToken is used.
        val token = when {
            appPreferenceHelper.userToken == "" -> appPreferenceHelper.accessToken
            else -> appPreferenceHelper.userToken
        }
        // toString() on a null card or a null token yields the text "null".
        val cardToken = card?.cardToken.toString()

        val paymentRequest = PaymentRequest(
                cardToken.orEmpty(), price, paymentId, token, userId.orEmpty(), password,
                ticketInfo.creditToken.orEmpty(), cvv)
        // Hide the keyboard if a view has focus
        currentFocus?.let {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
        // A missing permission or any exception ends in showError(ErrorMessage), which also
        // releases the screen lock set above.
        try {
            if (PermissionHelper.hasPermissions(this)) {
                presenter.register(paymentRequest)
            } else {
                showError(PermissionHelper.permissionDeniedError(this))
            }
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
            showError(PermissionHelper.unknownError(this))
        }
    }

    /**
     * Receives the code typed in the security code dialog; only cvv is passed, so password takes
     * the default declared by the overridden interface method.
     */
    public override fun onResult(cvv: String) {
        if (cvv.isNotEmpty()) {
            confirmPayment(cvv = cvv.trim())
        } else
            Toast.makeText(this, "Voc\u00ea precisa passar o seu CVV", Toast.LENGTH_SHORT).show()
    }

    /**
     * PicPay callback: releases the lock, then calls submitPaymentRequest, which locks the screen
     * again and starts the user update, then records what showResult(CardResponse) reads.
     */
    public override fun showInvalidResponse(response: PicPayResponse) {

        window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(findViewById<MaterialButton>(R.id.bt_buy_assinature),true)

        // paymentMethod and picPayResponse are assigned only after the update request has started,
        // so the result must arrive after this method returns to find them.
        submitPaymentRequest()

        paymentMethod = "PICPAY"
        picPayResponse = response
    }

    /**
     * Debit URL callback: opens the browser under PAYMENT_CODE_SINGLE_TICKET, so that
     * onActivityResult can finish this screen on RESULT_OK.
     */
    public override fun showProfile(response: DebitUrlEnvelope) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(findViewById<MaterialButton>(R.id.bt_buy_assinature),true)

        // !! throws when the envelope has no debitUrlResponse.
        val url = response.debitUrlResponse!!.url
        val bundle = Bundle()

        bundle.putString("url", url)
        // Uses the ZAE_CONFIRM_SALE title when it is set, otherwise the confirm_buy string.
        bundle.putString("title", if (confirmSaleItem?.title != null) confirmSaleItem?.title else getString(R.string.confirm_buy))

        startActivityForResultWithExtras(BrowserActivity::class.java,
                Constants.PAYMENT_CODE_SINGLE_TICKET, bundle)
    }

    /**
     * Pix callback, with the same order of steps as the PicPay one.
     */
    public override fun onResponse(response: PixResponseEnvelope) {

        window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(findViewById<MaterialButton>(R.id.bt_buy_assinature),true)

        submitPaymentRequest()
        paymentMethod = "PIX"
        pixResponse = response
    }

    /**
     * Boleto callback: before the common update step, it also stores the response's inboxMessages
     * when they are present.
     */
    public override fun showResponse(response: BoletoEnvelope) {

        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(findViewById<MaterialButton>(R.id.bt_buy_assinature),true)

        val status = response.boletoResponse?.inboxMessages

        if (status != null) {
            appPreferenceHelper.inboxMessages = status
        }
        submitPaymentRequest()
        paymentMethod = "BOLETO"
        boletoResponse = response
    }

    /**
     * Returns RESULT_OK with target under "VOLTAR" and closes the screen.
     */
    private fun finishWithResult(target: Int) {
        val returnIntent = Intent()
        returnIntent.putExtra("VOLTAR", target)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Stores the returned account info as the current user, which is null if the body has none,
     * and closes with VOLTAR set to 1.
     */
    public override fun showResult(response: UserResponseEnvelope) {
        appPreferenceHelper.user = response.body?.accountInfo
        finishWithResult(1)
    }

    /**
     * Does nothing; loading is shown through setSubmitEnabled and showLoading.
     */
    public override fun setProgress(value: Boolean) {}

    /**
     * Requests a fresh user record through userUpdatePresenter, with the argument 1, after locking
     * the screen; the id and token are chosen as in confirmPayment.
     */
    private fun submitPaymentRequest() {
        // desabilita tela e evita clques
        window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(findViewById<MaterialButton>(R.id.bt_buy_assinature),false)

        val userId = when {
            appPreferenceHelper.user != null -> appPreferenceHelper.user?.id
            else -> ""
        }
        val token = when {
            appPreferenceHelper.userToken == "" -> appPreferenceHelper.accessToken
            else -> appPreferenceHelper.userToken
        }
        val userUpdateRequest = UserUpdateRequest(userId.orEmpty(), token)
        try {
            if (PermissionHelper.hasPermissions(this)) {
                userUpdatePresenter.startLoad(userUpdateRequest, 1)
            } else {
                showError(PermissionHelper.permissionDeniedError(this))
            }
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
            showError(PermissionHelper.unknownError(this))
        }
    }

    /**
     * Releases the lock and the button, restores the button text, and shows the error dialog only
     * when the window has focus.
     */
    public override fun showError(error: ErrorMessage) {

        ViewUtils.setButtonEnabled(findViewById<MaterialButton>(R.id.bt_buy_assinature),true)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        errorDialog = UiHelpers.ViewHelper.buildErrorDialog(this, error)
        findViewById<TextView>(R.id.bt_buy_assinature).text = if (confirmSaleItem != null) confirmSaleItem?.title else getString(R.string.buy_confirm)
        if (hasWindowFocus()) {
            errorDialog?.show()
        }
    }

    /**
     * Has the same display logic as showLoading: true shows the progress bar and blanks the button
     * text, and false hides the bar and puts back the ZAE_CONFIRM_SALE title or buy_confirm.
     */
    public override fun setSubmitEnabled(enable: Boolean) {
        if (enable) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            findViewById<MaterialButton>(R.id.bt_buy_assinature).text = ""
        } else {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            findViewById<TextView>(R.id.bt_buy_assinature).text = if (confirmSaleItem != null) confirmSaleItem?.title else getString(R.string.buy_confirm)
        }
    }

    public override fun showLoading(value: Boolean) {
        if (value) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            findViewById<MaterialButton>(R.id.bt_buy_assinature).text = ""
        } else {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            findViewById<TextView>(R.id.bt_buy_assinature).text = if (confirmSaleItem != null) confirmSaleItem?.title else getString(R.string.buy_confirm)
        }
    }

    /**
     * Stores the account info when present, then saves the response recorded for paymentMethod and
     * opens the barcode, Pix or PicPay screen; a missing response or an unknown method opens
     * nothing.
     */
    public override fun showResult(response: CardResponse) {
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(findViewById<MaterialButton>(R.id.bt_buy_assinature),true)

        response.cardResponseBody?.accountInfo?.let {
            appPreferenceHelper.user = it
        }
        when (paymentMethod) {
            "BOLETO" -> {
                boletoResponse?.run {
                    appPreferenceHelper.boletoResponse = this
                    startActivityChecked(BarcodeActivity::class.java)
                }
            }
            "PIX" -> {
                pixResponse?.run {
                    appPreferenceHelper.pix = this
                    startActivityChecked(PixActivity::class.java)
                }
            }
            "PICPAY" -> {
                picPayResponse?.run {
                    appPreferenceHelper.setPreferencePicPay(this)
                    startActivityChecked(PicPayActivity::class.java)
                }
            }
        }
    }

    /**
     * Answers a text error by starting a new session with the stored IMEI.
     */
    public override fun showError(error: String) {
        presenterSession.startSession(appPreferenceHelper.imei)
    }

    /** The pass card's choice: the payment list (TurnCardActivity) with [option] as its turn, answered under request code 1. */
    fun selectOption(option: Int) {
        // The turn and the current ticketInfo are the only extras sent to TurnCardActivity.
        val extras = Bundle()
        extras.putInt("EXTRA_TURN", option)
        extras.putParcelable("valueTag", ticketInfo)
        startActivityForResultWithExtras(TurnCardActivity::class.java, 1, extras)
    }

    /** Asks the card's security code (ClickHandler2 case 5, credit card); the dialog answers in [onResult]. */
    fun showSecurityCodeDialog() = dialog.SecurityCodeDialog().show(supportFragmentManager, "isSecurityCodeDynamic")
}
