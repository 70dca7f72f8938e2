/*
 * Confirms the purchase of a pass or an open rate by showing the chosen rate and payment option,
 * taking the payment method back from a selection screen, and sending the purchase through
 * injected presenters. onCreate injects and attaches the presenters, fills labels from stored
 * screen languages and intent extras, and starts a profile load. onActivityResult records the
 * returned payment choice in companion fields and in Constants.retryAttempts. confirmPayment picks
 * a request type by build flavor, while confirmRatePurchase sends the open-rate request. The
 * presenters answer through the view callbacks, which store returned users, tickets or boleto data
 * in PreferenceStore and then finish the screen or open the barcode, browser or selfie screen.
 */
package br.com.renvavex.plataformamobc.ui.activities.buypass

import app.login4.PresenterContract
import app.login4.ViewContract
import dialog.AlertDialogHelper
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.auth.LoginPresenter
import app.auth.LoginView
import app.auth.ProfilePresenter
import app.auth.ProfileView
import ui.base.BaseActivity
import app.binding.StringListener
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso
import app.payment.Constants
import app.payment.PassViewModel as SharedViewModel
import app.payment.UiHelpers
import app.di.component.AppComponent
import app.dialog.DescriptionFragment
import dialog.DialogCallback
import dialog.SecurityCodeDialog
import app.model.ParkingAction
import app.model.PaymentMethod
import app.model.PaymentType
import extensions.setButtonEnabled as disableButton
import extensions.setButtonEnabled as enableButton
import app.flavor.Flavors
import app.model2.CreditCard
import app.model2.ErrorMessage
import app.model2.OpenRate
import app.model2.Rate
import app.model2.ScreenLanguages
import app.model2.ActionClickListener
import app.model2.ClickHandler2
import app.model2.User2 as User
import context.ContextModule
import app.parse.PreferenceStore
import app.request4.UserUpdateRequest
import app.request5.ProfileParams as RatePurchaseRequest
import app.login.TransferPresenter
import app.login.TransferView
import api.request.SecureLoginRequest
import app.response.BoletoEnvelope
import app.response.BuySubscriptionEnvelope
import app.response.CardResponse
import app.response.DebitUrlEnvelope
import app.response.OpenRatesResponse
import app.response.RateEnvelope
import app.session3.PaymentSession
import app.subscription.LoginPresenter as GeneralPaymentPresenter
import app.subscription.LoginView as GeneralPaymentView
import app.subscription.MessageDisplay
import app.subscription.SubscriptionPresenter
import app.subscription.SubscriptionView
import app.util.PermissionHelper
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity as PaymentSelectionActivity
import javax.inject.Inject

/**
 * Acts as the view for several presenters at once, so each callback below may be reached from a
 * different presenter, and overloads such as showResult and showResponse are told apart only by
 * their argument type.
 */
class ConfirmBuyActivity : BaseActivity(),
        ProfileView,
        MessageDisplay,
        SubscriptionView,
        LoginView,
        TransferView,
        DialogCallback, GeneralPaymentView, ViewContract,
        StringListener {

    var pendingCode: Int? = 0
    /**
     * Holds the user read from PreferenceStore in onCreate and replaced in showResult; the credits
     * branch of updatePaymentOption reads its wallet text from here.
     */
    private var currentSubscription: User? = null
    /**
     * The rate shown and paid for. It comes from the "bikeRate" extra, the stored default rate, or
     * a rate returned by a selection screen, and its rateToken or id goes into the purchase
     * requests.
     */
    var bikeRate: Rate? = null

    @Inject
    lateinit var presenter: SubscriptionPresenter

    @Inject
    lateinit var boletoPresenter: LoginPresenter
    /**
     * Card returned by the payment selection screen. Its token is sent only while
     * Constants.retryAttempts is 2, which the CARD branch of onActivityResult sets.
     */
    var cardInfo: CreditCard = CreditCard()

    @Inject
    lateinit var presenterRate: TransferPresenter

    @Inject
    lateinit var debitPresenter: ProfilePresenter

    @Inject
    lateinit var generalPaymentPresenter: GeneralPaymentPresenter

    /**
     * Language element looked up by id in onCreate; its title is the buy button text restored
     * after loading or an error, with R.string.buy_assinature used when it is null.
     */
    private var buyLabels: ScreenLanguages? = null

    /**
     * Request code taken from the RATES_KEY extra. onActivityResult reads a returned rate only for
     * this code or CODE_NINE; the default -1 matches no real request.
     */
    var bikeRateRequestCode = -1
    var ticket: OpenRate? = null
    /**
     * Text last given to showMessage. It is sent as buCode in PaymentSession and shown for
     * transportation-card rates in showBikeRate, and it stays empty until showMessage runs.
     */
    private var expiresDescription: String = ""

    /**
     * These fields are static, so the payment choice outlives a single activity instance and is
     * shared by all of them until resetPaymentState clears it.
     */
    companion object {
        /**
         * Payment code chosen in onActivityResult: "C" for card, "D" for billet, "T" for ticket,
         * or "A"/"T" for the other types. confirmRatePurchase sends it as is.
         */
        @JvmField var paymentType: String = ""
        private var paymentDescription: String = ""
        private var paymentLabel: String = ""
        /**
         * Maps "credit" and "debit" to localized names for the card label. onCreate fills it and
         * resetPaymentState replaces it with an empty map, so only the next onCreate fills it
         * again.
         */
        private var paymentTypeLabels: LinkedHashMap<String, String> = LinkedHashMap()

        @JvmField var selectedCardType: PaymentMethod = PaymentMethod.CREDIT
    }

    private var errorDialog: AlertDialogHelper.CustomDialogBuilderParams? = null

    @Inject
    lateinit var appPreferenceHelper: PreferenceStore

    @Inject
    lateinit var presenterUserUpdate: PresenterContract

    var buyAction: ParkingAction = ParkingAction.ATIVAR

    /**
     * Shows layout_loading when enabled is true and makes it INVISIBLE, keeping its layout space,
     * when enabled is false.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        findViewById<View>(R.id.layout_loading)
                .visibility = if (enabled) View.VISIBLE else View.INVISIBLE
    }

    @SuppressLint("CheckResult")
    public override fun onCreate(data: Bundle?) {
        super.onCreate(data)
        // Injection has to run before any presenter or appPreferenceHelper is touched, because
        // reading a lateinit property before it is set throws.
        val component = AppComponent
                .builder()
                .contextModule(ContextModule(this))
                .build()
        component.inject(this)

        presenterUserUpdate.attachView(this)
        presenterUserUpdate.attachContext(this)
        presenter.attachView(this)
        presenter.attachContext(this)

        debitPresenter.attachView(this)
        debitPresenter.attachContext(this)

        boletoPresenter.attachView(this)
        boletoPresenter.attachContext(this)

        presenterRate.attachView(this)
        presenterRate.attachContext(this)

        generalPaymentPresenter.attachView(this)
        generalPaymentPresenter.attachContext(this)

        // The layout must be set before the findViewById calls below, or they return null and the
        // non-null TextView accesses fail.
        setContentView(R.layout.activity_confirm_buy)

        currentSubscription = appPreferenceHelper.getUser()

        // Both this lookup and payTypeLabelMobile use the same id, so the screen title and the buy
        // texts come from one stored element. When it is missing, the texts keep their layout
        // defaults.
        buyLabels = UiHelpers.findLanguageElement(appPreferenceHelper, 54)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        val payTypeLabelMobile = UiHelpers.findLanguageElement(appPreferenceHelper, 54)

        val purchaseInfoLabel = UiHelpers.findLanguageElement(appPreferenceHelper, 49)
        val payTypeLabel = UiHelpers.findLanguageElement(appPreferenceHelper, 48)

        if (payTypeLabelMobile != null && payTypeLabelMobile.title != null) {
            title = payTypeLabelMobile.title
        }

        if (buyLabels != null) {
            findViewById<TextView>(R.id.tv_title).text = buyLabels?.title
            findViewById<MaterialButton>(R.id.bt_buy_assinature).text = buyLabels?.title

            findViewById<TextView>(R.id.tv_title_ticket).text = purchaseInfoLabel?.title
            findViewById<TextView>(R.id.tv_title_date_expires).text = purchaseInfoLabel?.description
            // The price row stays hidden until an open rate or showBikeRate supplies a price.
            findViewById<TextView>(R.id.tv_price_rate).visibility = View.GONE

            findViewById<TextView>(R.id.tv_label_card_pay).text = payTypeLabel?.title
            findViewById<TextView>(R.id.tv_label_pay).text = payTypeLabel?.description
        }

        if (intent.hasExtra(Constants.LOCATION_KEY)) {
            intent.getParcelableExtra<LatLng>(Constants.LOCATION_KEY)
        }

        if (intent.hasExtra(Constants.RATES_KEY)) {
            bikeRateRequestCode = intent.getIntExtra(Constants.RATES_KEY, -1)
        }

        if (intent.hasExtra(Constants.BUY_PASS_KEY)) {
            intent.getParcelableExtra<ParkingAction>(Constants.BUY_PASS_KEY)?.run {
                buyAction = this
            }
        }

        // Runs after the label block, so an open rate replaces the ticket title, expiry text,
        // button text and price set above.
        if (intent.hasExtra(Constants.OPEN_RATE_KEY)) {
            ticket = intent.getParcelableExtra(Constants.OPEN_RATE_KEY)

            findViewById<TextView>(R.id.tv_title_ticket).text = ticket?.description

            findViewById<TextView>(R.id.tv_title_date_expires).text = ticket?.date

            val buySignatureLabel = UiHelpers.findLanguageElement(appPreferenceHelper, 57)

            // cl_buy is disabled so tapping it does not open the pass list attached further down:
            // the open rate is what this screen pays.
            findViewById<ConstraintLayout>(R.id.cl_buy).isClickable = false
            findViewById<ConstraintLayout>(R.id.cl_buy).isEnabled = false

            findViewById<TextView>(R.id.tv_title).text = buySignatureLabel?.title
            findViewById<MaterialButton>(R.id.bt_buy_assinature).text = buySignatureLabel?.title

            findViewById<TextView>(R.id.tv_price_rate).text = ticket?.value
            findViewById<TextView>(R.id.tv_price_rate).visibility = View.VISIBLE
        }


        bikeRate = intent.getParcelableExtra("bikeRate")


        // With no "bikeRate" extra, bikeRate ends as a Rate whose title and description are
        // "default" and whose price is empty; showBikeRate shows the buy_signature strings for
        // that description.
        if (bikeRate == null) {
            val rateGroups = appPreferenceHelper.getRate()
            bikeRate = rateGroups?.bikeRates?.find { it.defaultRate == true }
            bikeRate = Rate(title = "default", price = "", description = "default")
        }

        // Without an open rate, the stored bike rates' default entry replaces bikeRate. If none is
        // marked default, bikeRate becomes null and nothing is shown.
        if (ticket == null) appPreferenceHelper.getRate()?.bikeRates?.let { rates ->
            bikeRate = rates.find {
                it.defaultRate == true
            }
            bikeRate?.let {
                showBikeRate(it)
            }
        }

        findViewById<ConstraintLayout>(R.id.cl_buy).setOnClickListener(ClickHandler2(this, 6))
        findViewById<ConstraintLayout>(R.id.cl_option_pay).setOnClickListener {
            // The result comes back in onActivityResult under CODE_SEVEN, where it is turned into
            // a payment type and shown by updatePaymentOption.
            startActivityForResultSafely(PaymentSelectionActivity::class.java, Constants.CODE_SEVEN)
        }
        // Unlike the toolbar home action in onOptionsItemSelected, this back button does not call
        // resetPaymentState, so the companion payment fields are kept.
        findViewById<ImageButton>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        // Keys must match the PaymentMethod code looked up in the CARD branch of
        // updatePaymentOption. A code with no entry gives the text " - null".
        paymentTypeLabels["credit"] = getString(R.string.credit)
        paymentTypeLabels["debit"] = getString(R.string.debit)

        // Re-enabled here because confirmPayment and confirmRatePurchase disable it while a
        // request is in flight.
        findViewById<MaterialButton>(R.id.bt_buy_assinature).enableButton(true)
        findViewById<MaterialButton>(R.id.bt_buy_assinature).setOnClickListener(ActionClickListener(this, 4))

        val userLabel = appPreferenceHelper.getUser()?.userName ?: ""

        // The type value falls back to appPreferenceHelper.getDefault() when it is empty; the same
        // fallback is used by every request this screen builds.
        val loadProfileRequest = UserUpdateRequest(
                userLabel,
                appPreferenceHelper.getTypeValue().ifEmpty {
                    appPreferenceHelper.getDefault()
                })

        // When PermissionHelper.hasPermission is false, no load starts and the permission error is
        // shown instead. Any exception thrown by the check or the load is logged and shown through
        // the error dialog helper.
        try {
            if (PermissionHelper.hasPermission(this)) {
                presenterUserUpdate.startLoad(loadProfileRequest, 1)
            } else {
                showError(PermissionHelper.permissionError(this))
            }
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
            showError(PermissionHelper.permissionErrorDialog(this))
        }
    }

    /**
     * While loading, the button text is cleared so only the progress bar shows. Afterwards the
     * progress bar is hidden only if the window has focus, and the button text is restored from
     * buyLabels or the string resource.
     */
    override fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            findViewById<MaterialButton>(R.id.bt_buy_assinature).text = ""
        } else {

            if (hasWindowFocus())
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE

            findViewById<MaterialButton>(R.id.bt_buy_assinature).text =
                    if (buyLabels != null) buyLabels?.title else getString(R.string.buy_assinature)
        }
    }

    override fun showValidationError(response: OpenRatesResponse) {
        finish()
    }

    /**
     * Besides showing the text, this keeps it in expiresDescription for later requests and for
     * transportation-card rates.
     */
    override fun showMessage(description: String) {
        expiresDescription = description
        findViewById<TextView>(R.id.tv_title_date_expires).text = description
    }

    /**
     * Saves the returned user, then reads the stored user back. If that user has a selfie,
     * SelfieActivity starts with request code 111, and cancelling it finishes this screen in
     * onActivityResult.
     */
    override fun showResult(response: CardResponse) {
        response.body?.user?.apply {
            appPreferenceHelper.setUser(this)
            currentSubscription = this
        }
        appPreferenceHelper.getUser()?.apply {
            if (selfieCaf?.hasSelfie == true)
                startActivityForResultSafely(SelfieActivity::class.java, 111)
        }
    }

    /**
     * Marks the purchase as successful for the caller with RESULT_OK before closing.
     */
    override fun showResponse(response: CardResponse) {
        response.body?.user?.let {
            appPreferenceHelper.setUser(it)
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showResult(response: RateEnvelope) {

    }

    /**
     * Stores the returned tickets and user when present, then closes without setting a result, so
     * the caller sees the default result.
     */
    override fun showSubscription(response: BuySubscriptionEnvelope) {

        response.buySubscriptionResponse?.tickets?.let {
            appPreferenceHelper.setTicketList(it)
        }

        response.buySubscriptionResponse?.user?.let {
            appPreferenceHelper.setUser(it)
        }

        this.finish()
    }

    /**
     * Clears FLAG_NOT_TOUCHABLE so the screen takes touches again. The dialog is built every time
     * but shown only while the window has focus, and the buy button is re-enabled with its label
     * restored.
     */
    override fun showFailure(exception: ErrorMessage) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        errorDialog = UiHelpers.buildErrorDialog(this, exception)
        if (hasWindowFocus())
            errorDialog?.show()
        findViewById<MaterialButton>(R.id.bt_buy_assinature).enableButton(true)
        findViewById<MaterialButton>(R.id.bt_buy_assinature).text =
                if (buyLabels != null) buyLabels?.title else getString(R.string.buy_assinature)
    }

    /**
     * Clears the input of the activity-scoped shared view model and stores the whole envelope in
     * PreferenceStore before BarcodeActivity starts.
     */
    override fun showResponse(boletoResponseWrapper: BoletoEnvelope) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        findViewById<MaterialButton>(R.id.bt_buy_assinature).enableButton(true)

        boletoResponseWrapper.boletoResponse?.inboxMessages?.apply {
            appPreferenceHelper.setInboxMessages(this)
        }

        ViewModelProvider(this@ConfirmBuyActivity)[SharedViewModel::class.java].clearInput()

        appPreferenceHelper.setBoletoResponse(boletoResponseWrapper)
        startActivityChecked(BarcodeActivity::class.java)
    }

    override fun onDestroy() {
        presenter.clearView()
        presenterRate.clearView()
        super.onDestroy()
    }

    /**
     * Same recovery as showFailure: touches allowed again, dialog shown only with window focus,
     * and buy button re-enabled and relabeled.
     */
    override fun showError(error: ErrorMessage) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        errorDialog = UiHelpers.buildErrorDialog(this, error)
        if (hasWindowFocus())
            errorDialog?.show()

        findViewById<MaterialButton>(R.id.bt_buy_assinature).enableButton(true)
        findViewById<MaterialButton>(R.id.bt_buy_assinature).text =
                if (buyLabels != null) buyLabels?.title else getString(R.string.buy_assinature)
    }

    /**
     * Clears the stored payment choice before opening the debit URL in BrowserActivity. A
     * RESULT_OK from that browser under REQUEST_BROWSER finishes this screen.
     */
    override fun showProfile(response: DebitUrlEnvelope) {

        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        findViewById<MaterialButton>(R.id.bt_buy_assinature).enableButton(true)

        resetPaymentState()

        // Throws a NullPointerException if the envelope has no debitUrlResponse.
        val url = response.debitUrlResponse!!.url
        val bundle = Bundle().apply {
            putString("url", url)
        }
        startActivityForResultWithExtras(BrowserActivity::class.java, Constants.REQUEST_BROWSER, bundle)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            4 -> {
                data?.getStringExtra("password")
            }

            // Cancelling SelfieActivity, started from showResult, closes this screen.
            111 -> {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish()
                }
            }
        }

        // Example: a CARD result sets retryAttempts to 2 and paymentType to "C", and stores the
        // returned card and card type. A BILLET result gives 4 and "D". Any type not named below
        // gives 1 and "A", or "T" when an open rate is set, and is then shown through the credits
        // branch of updatePaymentOption.
        if (Constants.CODE_SEVEN == requestCode) {
            if (data != null) {
                if (data.hasExtra(Constants.EXTRA_PAYMENT_KEY)) {
                    // The cast throws a ClassCastException if the extra is present but is not a
                    // PaymentType.
                    when (data.getSerializableExtra(Constants.EXTRA_PAYMENT_KEY) as PaymentType) {
                        PaymentType.CARD -> {
                            Constants.retryAttempts = 2
                            paymentType = "C"
                            data.getParcelableExtra<CreditCard>(Constants.CREDIT_CARD_KEY)?.let { this.cardInfo = it }
                            selectedCardType = data.getSerializableExtra(Constants.CARD_TYPE_KEY) as PaymentMethod

                            updatePaymentOption(PaymentType.CARD)
                        }

                        PaymentType.BILLET -> {
                            Constants.retryAttempts = 4
                            paymentType = "D"
                            updatePaymentOption(PaymentType.BILLET)
                        }

                        // A ticket choice replaces bikeRate with the returned rate and shows it
                        // through showBikeRate instead of updatePaymentOption, so the payment
                        // labels are left unchanged.
                        PaymentType.TICKET -> {
                            Constants.retryAttempts = 5
                            paymentType = "T"
                            bikeRate = data.getParcelableExtra(Constants.RATES_KEY)
                            showBikeRate(bikeRate)
                        }

                        else -> {
                            Constants.retryAttempts = 1
                            // An open rate (ticket) is paid without a card only as "T" (the buy
                            // button's rate purchase); "A" would buy a pass.
                            paymentType = if (ticket != null) "T" else "A"
                            updatePaymentOption(PaymentType.CREDIT)
                        }
                    }
                }
            }
        } else if ((bikeRateRequestCode == requestCode || Constants.CODE_NINE == requestCode) && data != null) {
            if (data.hasExtra(Constants.RATES_KEY)) {
                bikeRate = data.getParcelableExtra(Constants.RATES_KEY)
                this@ConfirmBuyActivity.showBikeRate(bikeRate)
            }
        }
        // Checked separately from the branches above, so it runs for the browser request whatever
        // else matched.
        if (Activity.RESULT_OK == resultCode && Constants.REQUEST_BROWSER == requestCode) {
            finish()
        }
    }

    /**
     * A null rate leaves the screen unchanged. A description of "default" shows the generic
     * signature title and text. A transportation-card rate opens DescriptionFragment tagged "BU"
     * and shows expiresDescription. Any other rate shows its own description.
     */
    fun showBikeRate(rate: Rate?) {

        if (rate != null) {
            findViewById<TextView>(R.id.tv_title_ticket).text =
                    if (rate.description == "default") {
                        getString(R.string.buy_signature_title)
                    } else {
                        rate.title
                    }

            findViewById<TextView>(R.id.tv_price_rate).text = rate.price
            findViewById<TextView>(R.id.tv_price_rate).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tv_title_date_expires).text =
                    if (rate.description == "default") {
                        getString(R.string.buy_signature)
                    } else {
                        if (rate.isTransportationCard == true) {
                            val fm: FragmentManager = supportFragmentManager
                            val dialogFragment = DescriptionFragment()
                            dialogFragment.targetFragment
                            dialogFragment.show(fm, "BU")
                            expiresDescription
                        } else {
                            rate.description
                        }
                    }
            // cl_buy is set to WRAP_CONTENT height so the added price and description lines fit.
            // The price is written both to tv_price_rate and to tv_cad.
            val layoutParams = findViewById<ConstraintLayout>(R.id.cl_buy).layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            findViewById<ConstraintLayout>(R.id.cl_buy).layoutParams = layoutParams
            findViewById<TextView>(R.id.tv_cad).text = rate.price
        }
    }

    /**
     * Hides the keyboard corresponding to the view that received focus.
     * @param view the view that received focus.
     */
    fun hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(
                INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Shows SecurityCodeDialog under the tag "isSecurityCodeDynamic".
     */
    fun showSecurityCodeDialog() {
        val fm: FragmentManager = supportFragmentManager
        val dialogFragment = SecurityCodeDialog()
        dialogFragment.targetFragment
        dialogFragment.show(fm, "isSecurityCodeDynamic")
    }

    /**
     * Only a non-empty value goes to confirmPayment, and it is trimmed after the check, so an
     * input of only spaces is sent as an empty cvv.
     */
    override fun onResult(cvv: String) {
        if (cvv.isNotEmpty()) {
            confirmPayment(cvv = cvv.trim())
        } else {
            Toast.makeText(this@ConfirmBuyActivity, "Você precisa passar o seu CVV", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The buy button is disabled here and re-enabled by showError, showFailure,
     * showResponse(BoletoEnvelope) or showProfile once a presenter answers.
     */
    fun confirmPayment(password: String = "", cvv: String) {

        (findViewById<MaterialButton>(R.id.bt_buy_assinature)).disableButton(false)

        val userLabel: String = appPreferenceHelper.getUser()?.userName ?: ""

        // The listed flavors send a PaymentSession through generalPaymentPresenter; all others
        // send a SecureLoginRequest through presenter. The request is typed Any, so the is checks
        // below pick the presenter.
        val request: Any =
                if (Flavors.isFlavorCharlie() || Flavors.isFlavorDelta() || Flavors.isFlavorEcho() || Flavors.isFlavorGolf() || Flavors.isFlavorIndia()) {

                    // productToken prefers the rate token over the open-rate token. When both are
                    // null, the Kotlin toString on null sends the text "null".
                    PaymentSession(
                            userToken = appPreferenceHelper.getTypeValue().ifEmpty { appPreferenceHelper.getDefault() },
                            globalid = userLabel,
                            buCode = expiresDescription,
                            formPaymentToken = cardInfo.cardToken.toString(),
                            productToken = (bikeRate?.rateToken ?: ticket?.openRatesToken).toString(),
                            securityCodeDynamic = cvv)
                } else {
                    // A null rate id is sent as the text "null". The card token is sent only while
                    // retryAttempts is 2, so after a BILLET choice (4) ticketToken is empty.
                    val ticketValue = bikeRate?.id
                    val ticketToken =
                            if (Constants.retryAttempts == 2) {
                                cardInfo.cardToken.toString()
                            } else {
                                ""
                            }

                    SecureLoginRequest(ticketValue.toString(),
                            ticketToken, password, appPreferenceHelper.getImei(), appPreferenceHelper.getTypeValue().ifEmpty {
                        appPreferenceHelper.getDefault()
                    }, userLabel, cvv)
                }

        // The keyboard is hidden only if some view holds focus.
        currentFocus?.let { hideKeyboard(it) }
        // Same permission handling as in onCreate: without permission nothing is sent and an error
        // is shown, and an exception is logged and shown as a dialog.
        try {
            if (PermissionHelper.hasPermission(this)) {
                if (request is SecureLoginRequest) {
                    presenter.login(request)
                } else if (request is PaymentSession) {
                    generalPaymentPresenter.login(request)
                }
            } else {
                showError(PermissionHelper.permissionError(this))
            }
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
            showError(PermissionHelper.permissionErrorDialog(this))
        }
    }

    /**
     * Sends the open-rate purchase through presenterRate with the companion paymentType and the
     * ticket's openRatesToken. With no ticket, that token is sent as the text "null".
     */
    fun confirmRatePurchase() {
        findViewById<MaterialButton>(R.id.bt_buy_assinature).disableButton(false)

        val userLabel: String = appPreferenceHelper.getUser()?.userName ?: ""
        // This slot carries the card token, sent only while retryAttempts is 2; otherwise it is
        // empty.
        val password =
                if (Constants.retryAttempts == 2) {
                    cardInfo.cardToken.toString()
                } else {
                    ""
                }
        val loadProfileRequest = RatePurchaseRequest(
                appPreferenceHelper.getTypeValue().ifEmpty {
                    appPreferenceHelper.getDefault()
                },
                userLabel,
                password,
                paymentType,
                ticket?.openRatesToken.toString()
        )

        currentFocus?.apply {
            this@ConfirmBuyActivity.hideKeyboard(this)
        }

        try {
            if (PermissionHelper.hasPermission(this)) {
                presenterRate.loadProfile(loadProfileRequest)
            } else {
                showError(PermissionHelper.permissionError(this))
            }
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
            showError(PermissionHelper.permissionErrorDialog(this))
        }
    }

    /**
     * TICKET and BILLET set the same texts and differ only in their icon. PaymentType.CREDIT and
     * any other type not named here fall to the last branch, which shows the wallet credits.
     */
    fun updatePaymentOption(paymentType: PaymentType) {
        when (paymentType) {
            PaymentType.MOBILE_PAYMENT -> {
                var paymentLabel: ScreenLanguages? = null
                // Uses the stored screen language named "PAYMENT_OPTION", falling back to string
                // resources for each missing title or description.
                val payOptions = appPreferenceHelper.getScreenLanguages()
                payOptions?.let {
                    paymentLabel = it.find { option -> option.name == "PAYMENT_OPTION" }
                }

                findViewById<TextView>(R.id.tv_label_card_pay).text =
                        paymentLabel?.title ?: getString(R.string.payment_option)
                findViewById<TextView>(R.id.tv_label_pay).text =
                        paymentLabel?.description ?: getString(R.string.choose_payment_option)
            }

            PaymentType.TICKET -> {
                findViewById<TextView>(R.id.tv_label_card_pay).text =
                        getString(R.string.boleto)
                findViewById<TextView>(R.id.tv_label_pay)
                        .run {
                            text = getString(R.string.boleto)
                            textSize = 16f
                            setTextColor(
                                    ContextCompat.getColor(context, R.color.colorGreyMedium)
                            )
                        }
                findViewById<ImageView>(R.id.iv_option_pay).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_option_pay).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ticket_active))
            }

            PaymentType.BILLET -> {
                findViewById<TextView>(R.id.tv_label_card_pay).text =
                        getString(R.string.boleto)
                findViewById<TextView>(R.id.tv_label_pay)
                        .run {
                            text = getString(R.string.boleto)
                            textSize = 16f
                            setTextColor(
                                    ContextCompat.getColor(context, R.color.colorGreyMedium)
                            )
                        }
                findViewById<ImageView>(R.id.iv_option_pay).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_option_pay).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bar_code))
            }

            PaymentType.CARD -> {
                // Example: card number "**** 1234" with a card type whose code is "credit" gives
                // "**** 1234 - " followed by the credit string. The result is kept in the
                // companion paymentDescription and paymentLabel.
                paymentDescription = " - ${paymentTypeLabels[selectedCardType.code]}"
                paymentLabel = "${cardInfo.number}$paymentDescription"
                findViewById<TextView>(R.id.tv_label_card_pay).text = ""
                findViewById<TextView>(R.id.tv_label_pay).textSize = 18f
                findViewById<TextView>(R.id.tv_label_pay).setTextColor(ContextCompat.getColor(this, R.color.black))
                findViewById<TextView>(R.id.tv_label_pay).text = paymentLabel
                // The card image is loaded with Picasso only when its URL is non-empty; otherwise
                // the icon is hidden.
                findViewById<ImageView>(R.id.iv_option_pay).apply {
                    visibility = if (cardInfo.image?.isNotEmpty() == true) {
                        cardInfo.image?.let {
                            Picasso.get().load(it).into(this, null)
                        }
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }

            else -> {

                findViewById<TextView>(R.id.tv_label_card_pay).text =
                        getString(R.string.use_my_credits)

                // The wallet text comes from the user read in onCreate or replaced by showResult.
                // It is null when that user has no wallet.
                val paymentLabel = currentSubscription?.walletMobility?.stringValue

                findViewById<TextView>(R.id.tv_label_pay)
                        .run {
                            text = paymentLabel
                            textSize = 16f
                            setTextColor(
                                    ContextCompat.getColor(context, R.color.colorGreyMedium)
                            )
                        }
                findViewById<ImageView>(R.id.iv_option_pay).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_option_pay)
                        .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_coin_stack))
            }
        }
    }


    /**
     * Restores the companion payment fields and the card to their initial values.
     * Constants.retryAttempts and bikeRate are not touched.
     */
    fun resetPaymentState() {
        paymentType = ""
        selectedCardType = PaymentMethod.CREDIT
        cardInfo = CreditCard()
        paymentDescription = ""
        paymentLabel = ""
        paymentTypeLabels = LinkedHashMap()
    }

    /**
     * The toolbar home action clears the stored payment choice before closing, which the iv_back
     * button does not.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                resetPaymentState()
                this@ConfirmBuyActivity.finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
