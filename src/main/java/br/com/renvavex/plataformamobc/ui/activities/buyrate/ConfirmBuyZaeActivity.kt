/*
 * Runs the screen that confirms buying or renewing a parking ticket for one vehicle. onCreate
 * reads the vehicle, locations, ticket action and rate from the intent, fills labels from stored
 * screen-language entries, blocks touches and asks ratePresenter to load rates; showResult or
 * showError later unblocks the window. Rate and payment choices come back from other screens
 * through onActivityResult into companion-object fields and the views, and the buy button is
 * enabled only when a rate and a payment code are both set. proceedToBuy routes by payment code to
 * the boleto presenter, the debit presenter or submitParkingParams, and the matching show*
 * callback stores the response and leaves the screen. Selection state lives in the companion
 * object, so it outlives this instance until resetState clears it.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import br.com.renvavex.bikevitoria.BuildConfig
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.switchmaterial.SwitchMaterial
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_confirm_buy_zae.*
import javax.inject.Inject
import app.response.ActivateParkingEnvelope
import app.response.BoletoEnvelope
import app.response.DebitUrlEnvelope
import app.response.OpenRatesResponse
import app.response.RateEnvelope
import app.login.TransferPresenter
import app.login.TransferView
import app.util.PermissionHelper
import util.getIcon
import app.api.usage.ParkingParams
import app.parse.PreferenceStore
import app.payment.Constants
import app.payment.PassViewModel
import app.payment.UiHelpers
import app.model.PaymentMethod
import app.model.PaymentType
import app.model.TicketAction
import app.model2.CreditCard
import app.model2.ErrorMessage
import app.model2.Rate
import app.model2.ScreenLanguages
import app.model2.User2
import app.model2.Vehicle
import app.model2.ActionClickListener2
import app.model2.ClickHandler
import app.model2.ClickHandler2
import app.clicks.ClickDispatcher
import app.interactor.BuyZaeClickListener
import app.interactor.BuyZaeClickListener2
import app.interactor.BuyZaeInactivityTimer
import app.interactor.LoginPresenter as RequestPresenter
import app.interactor.RequestViewState as RequestView
import app.auth.LoginPresenter
import app.auth.LoginView
import app.auth.ProfilePresenter
import app.auth.ProfileView
import codec.animateButtonVisibility
import extensions.setButtonEnabled
import app.request5.LocationParams
import api.request.ParkingPaymentRequest
import auth.Credentials as BoletoRequest
import session.SessionPresenter
import session.SessionView
import ui.base.BaseActivity
import dialog.AlertDialogHelper
import context.ContextModule
import app.di.component.AppComponent
import alarm.AlarmRepository

/**
 * Acts as the view for five presenters at once; the show* overloads below are told apart only by
 * their envelope or argument type, so each presenter lands in the one matching its response.
 */
class ConfirmBuyZaeActivity : BaseActivity(), RequestView, ProfileView,
    LoginView, TransferView, SessionView {

    /**
     * Holds the last dialog built by updateRateOptions or showError, even if it was never shown,
     * so onPause can cancel it through AlertDialogHelper.
     */
    var alertDialog: AlertDialogHelper.CustomDialogBuilderParams? = null

    @Inject
    lateinit var presenterSession: SessionPresenter
    private var user: User2? = null
    /**
     * Filled by inject and then replaced in onCreate by the component's provider; it receives the
     * ParkingParams built in submitParkingParams and is detached in onStop.
     */
    @Inject
    lateinit var presenter: RequestPresenter
    private var confirmSaleTitle: ScreenLanguages? = null
    private var activationItem: ScreenLanguages? = null
    private var screenLanguages : ArrayList<ScreenLanguages>? = null
    /**
     * Also replaced in onCreate; proceedToBuy calls updateProfile on it only for debit-card
     * purchases.
     */
    @Inject
    lateinit var debitPresenter: ProfilePresenter
    /**
     * Used only for the boleto path, payment code D, with a Credentials request built from the
     * token, user name and rate token.
     */
    @Inject
    lateinit var boletoPresenter: LoginPresenter
    /**
     * Replaced in onCreate, asked for rates at the vehicle location there, and detached in
     * onDestroy.
     */
    @Inject
    lateinit var ratePresenter: TransferPresenter
    /**
     * Set from the ATIVAR_RENOVAR extra; when that extra is present the alarm switch and its help
     * icon are hidden.
     */
    var activateRenewFlag:Int = 0
    /**
     * The rate a purchase uses; proceedToBuy, the debit request and submitParkingParams all read
     * its rateToken, and a null or empty token counts as no rate chosen.
     */
    private var currentRate: Rate? = null
    private var parkingPaymentRequest: ParkingPaymentRequest? = null
    /**
     * Only created on the fortaleza target; it is restarted on resume and on unconsumed touches
     * and cancelled in onStop.
     */
    private var inactivityTimer: CountDownTimer? = null

    /**
     * Location from the intent, sent only as the plain lat/long pair of ParkingParams; when absent
     * both become "0.0".
     */
    private var location: LatLng? = null
    /**
     * Vehicle location, used for the rate lookup in onCreate, the debit request and the vehicle
     * coordinates of ParkingParams; when absent both become "0.0".
     */
    private var vehicleLocation: LatLng? = null
    @Inject
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Read from the intent on first access. When no ZAE rate extra is given, onCreate dereferences
     * usage with !!, so vehicle and its usage must then be present.
     */
    val vehicle: Vehicle? by lazy { intent.getParcelableExtra<Vehicle>(Constants.VEHICLE_KEY) }
    /**
     * Sent as the debit request's orderId through toString(), so the initial 0 goes out as "0".
     */
    private var transactionId : Int? =  0
    private var reference: String? = ""
    /**
     * Passed as the last argument of ParkingParams.
     */
    private var extraInfo: String = ""
    private var parkingParams : ParkingParams? = null

    companion object {
        const val TAG = "ConfirmBuyZaeActivity"
        @JvmField var bonusLabel : String = ""
        @JvmField var selectedRate: Rate? = null
        /**
         * One letter per payment type, set in onActivityResult: A credits, C card, D boleto, E
         * wallet, B bonus. Empty means nothing chosen and keeps the buy button off.
         */
        var paymentCode: String = ""
        /**
         * Only meaningful for card payments: DEBIT sends proceedToBuy down the debitPresenter
         * path, and its code is the key into paymentLabels for the card label.
         */
        var paymentMethod = PaymentMethod.CREDIT
        /**
         * Starts as an empty CreditCard rather than null; updatePaymentOption reads its image with
         * !!, so image must be non-null whenever CARD is shown.
         */
        var selectedCard: CreditCard? = CreditCard()
        var paymentType = PaymentType.DEFAULT
        /**
         * Parsed with toInt in startActivation on fortaleza; a non-numeric value throws there,
         * which the catch in the activation callback turns into a plain finish.
         */
        @JvmField var alarmMinutes = "0"
        /**
         * Built in updatePaymentOption: a card with brand X paid by credit gives cardSuffix " - "
         * plus the credit label and cardLabel "X - " plus that label; a missing label or brand is
         * concatenated as "null".
         */
        var cardSuffix = ""
        var cardLabel = ""
        /**
         * Filled by loadPaymentLabels on resume and on each activity result; its keys "credit" and
         * "debit" must equal the PaymentMethod codes used for the lookup.
         */
        var paymentLabels: LinkedHashMap<String, String> = LinkedHashMap()
        var pendingItems: ArrayList<Any> = ArrayList()
        /** The alarm picker's items and its pre-checked one (the 15 minutes the screen shows first). */
        @JvmField var alarmOptions = ArrayList<String>()
        @JvmField var selectedAlarm = "2"
    }

    /**
     * Defaults to ATIVAR and is overwritten by EXTRA_PARKING_TYPE_ENUM; RENOVAR with an active
     * usage triggers the renewal rate lookup, and its code is sent with both purchase requests.
     */
    private var ticketAction = TicketAction.ATIVAR
    /**
     * Instance copy of the type picked in this session; updateRateViews reads it, while the
     * companion paymentType drives the payment row.
     */
    private var selectedPaymentType: PaymentType = PaymentType.DEFAULT

    /**
     * The String overload ignores its message and only starts a session with the stored IMEI; it
     * neither restores the button nor clears the touch block.
     */
    override fun showError(message: String){
        presenterSession.startSession(appPreferenceHelper.getImei())
    }

    /**
     * Only ratePresenter is detached here; presenter is detached in onStop and the other
     * presenters are not detached in this class.
     */
    override fun onDestroy() {
        ratePresenter.clearView()
        super.onDestroy()
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_confirm_buy_zae)

        // A new component per activity, bound to this context. inject fills the @Inject fields
        // first and three presenters are then swapped for provider instances, so render and
        // attachContext must come after the swap or the discarded instances would hold the view.
        val component = AppComponent.AppComponentBuilder().appModule(ContextModule(this)).build()

        component.inject(this)
        presenter = component.providesRequestPresenter()
        ratePresenter = component.providesTransferPresenter()
        debitPresenter = component.providesProfilePresenter()
        // Every presenter gets this activity as view and context before any request is made, so
        // callbacks from loadLocation below have a view to reach.
        presenterSession.render(this)
        presenterSession.attachContext(this)
        presenter.render(this)
        presenter.attachContext(this)
        debitPresenter.render(this)
        debitPresenter.attachContext(this)
        boletoPresenter.render(this)
        boletoPresenter.attachContext(this)
        ratePresenter.render(this)
        ratePresenter.attachContext(this)

        // Labels come from stored entries matched by name; a missing entry leaves the layout text,
        // and the title and button fall back to string resources.
        screenLanguages = appPreferenceHelper.getScreenLanguages()
        screenLanguages?.find { it.name == "PAYMENT_OPTION"}?.let {
            tv_label_card_pay.text = it.title
            tv_label_pay.text = it.description
        }

        screenLanguages?.find { it.name == "PARKING_OPTION"}?.let {
            tv_title_rate_options.text = it.title
            tv_rate_options.text = it.description
        }

        confirmSaleTitle = screenLanguages?.find { it.name == "ZAE_CONFIRM_SALE_TITLE"}
        tv_title.text = if (confirmSaleTitle != null) confirmSaleTitle?.title else getString(R.string.active_vehicle)

        activationItem = screenLanguages?.find { it.name == "ZAE_CONFIRM_ACTIVATION"}
        bt_buy_zae.text = if (activationItem != null) activationItem?.title else getString(R.string.confirm_activate)

        // paymentType lives in the companion, so a choice left from an earlier visit that was not
        // reset is repainted here; both branches pass the current value.
        if (paymentType == PaymentType.DEFAULT) {
            updatePaymentOption(PaymentType.DEFAULT)
        } else {
            updatePaymentOption(paymentType)
        }

        if(intent.hasExtra("ATIVAR_RENOVAR")) {
            activateRenewFlag = this@ConfirmBuyZaeActivity.intent.getIntExtra("ATIVAR_RENOVAR", 0)
            cb_alarm.visibility = View.GONE
            iv_help_exclamacao.visibility = View.GONE
        }

        // The cast assumes the extra holds a TicketAction; without the extra the ATIVAR default
        // stays.
        if (intent.hasExtra("EXTRA_PARKING_TYPE_ENUM")) {
            ticketAction = intent.getParcelableExtra<TicketAction>("EXTRA_PARKING_TYPE_ENUM") as TicketAction
        }

        user = appPreferenceHelper.getUser()
        // Rates stored by an earlier rate load; null when none are stored, which makes the renewal
        // lookup find nothing.
        val rates = appPreferenceHelper.getRate()?.zaeRates

        when {

            intent.hasExtra(Constants.LOCATION_KEY) -> {
                location = intent.getParcelableExtra(Constants.LOCATION_KEY)
            }
        }
        when {
            intent.hasExtra(Constants.LOCATION_VEHICLE_KEY) -> {
                vehicleLocation = intent.getParcelableExtra(Constants.LOCATION_VEHICLE_KEY)
            }
        }


        when {
            // An explicit ZAE rate extra wins. Otherwise, renewing an active usage picks the rate
            // of the vehicle's type whose price text equals usage.cardCode, so a price of 2.5
            // matches only a cardCode of "2.5"; any other case gets a placeholder rate.
            intent.hasExtra(Constants.ZAE_RATE_KEY) -> {
                val rate = intent.getParcelableExtra<Rate>(Constants.ZAE_RATE_KEY)
                currentRate = rate
            }

            else -> {
                if (vehicle?.usage!!.actived && ticketAction == TicketAction.RENOVAR) {
                    var currentRateSelected: Rate? = null
                    rates?.filter { it -> it.type == vehicle?.type }?.also {
                        currentRateSelected = it.find { it.price.toString() == vehicle!!.usage?.cardCode }
                    }

                    when {
                        // On these four targets a matched renewal rate stays changeable; on every
                        // other target the rate row is disabled and its selector icon hidden, so
                        // renewal keeps the same rate.
                        BuildConfig.TARGET == "curitiba" || BuildConfig.TARGET == "braganca" || BuildConfig.TARGET == "crato" || BuildConfig.TARGET == "zaebarbalha" -> {
                            if(currentRateSelected != null) {
                                currentRate = currentRateSelected
                            }
                        }


                        else -> {
                            if(currentRateSelected != null) {
                                currentRate = currentRateSelected
                                cl_option_rate.isEnabled = false
                                iv_select_option.visibility = View.GONE
                            }

                        }
                    }
                    // Set even when no rate matched; startActivation then cancels the vehicle's
                    // existing alarm before scheduling the new one.
                    AlarmRepository.isRenewPurchase = true
                }
                else {
                    // The placeholder's type "T" keeps the buy button off in updateRateOptions,
                    // and its "default" title and description make the row fall back to the
                    // PARKING_OPTION texts.
                    currentRate = Rate("T", "default", null, "default")
                }

            }
        }
        // santos always uses the companion selectedRate, so a null there goes to the failure
        // branch of updateRateOptions; other targets fall back to currentRate. A rate picked on an
        // earlier unreset visit reappears here.
        if(BuildConfig.TARGET == "santos"){
            updateRateOptions(selectedRate)
        }
        else {
            if (selectedRate != null) {
                updateRateOptions(selectedRate)
            } else {
                updateRateOptions(currentRate)
            }
        }

        tv_number_plate.text = vehicle?.licensePlate
        vehicle?.type?.let { iv_vehicle.setImageResource(it.getIcon()) }
        // The listeners are shared classes; the index picks the action they run
        cl_option_rate.setOnClickListener(BuyZaeClickListener(this, 0))
        cl_option_pay.setOnClickListener(ClickDispatcher(this, 4))
        iv_back.setOnClickListener(ClickHandler2(this, 7))
        cl_vehicle.setOnClickListener(ClickHandler(this, 3))

        // fortaleza shows the alarm row for picking minutes in place of the alarm switch.
        if(BuildConfig.TARGET == "fortaleza") {
            cl_alarm.visibility = View.VISIBLE
            cb_alarm.visibility = View.GONE
        }

        // The label starts at 15 minutes whatever alarmMinutes holds.
        tv_minutes_alarm.text = getString(R.string.alarm_with, "15")
        cl_alarm.setOnClickListener(BuyZaeClickListener2(this, 1))
        bt_buy_zae.setOnClickListener(BuyZaeClickListener(this, 1))
        screenLanguages = appPreferenceHelper.getScreenLanguages()
        iv_help_exclamacao.setOnClickListener(ActionClickListener2(this, screenLanguages?.find { it.name == "ALARM_INFO" }, 2))

        // Blocks all touches on the window until showResult, the boleto or activation responses,
        // showProfile or the ErrorMessage showError clears the flag.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        bt_buy_zae.animateButtonVisibility(false)
        // The user token is used unless it is empty, in which case the access token is sent;
        // missing user name and vehicle token become empty strings.
        val request = LocationParams(userToken = if(appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken(), globalId = appPreferenceHelper.getUser()?.userName ?: "", vehicleToken = vehicle?.vehicleToken ?: "", latitude = vehicleLocation?.latitude?.toString() ?: "0.0", longitude = vehicleLocation?.longitude?.toString() ?: "0.0")

        // Only called when online; any exception from the check or the call is logged and passed
        // to the String showError.
        try {
            if (PermissionHelper.isOnline(this)) {
                ratePresenter.loadLocation(request)
            }

            else {
                showError(PermissionHelper.offlineError(this))
            }
        }
        catch (ex: Exception) {
            Log.e("Plataforma", "Error: ",ex)
            showError(PermissionHelper.genericError(this))
        }
    }

    override fun showValidationError(response: OpenRatesResponse) {

    }

    override fun showFailure(error: ErrorMessage) {

    }

    /**
     * Reloaded on resume and before each activity result so the card label can look up the text
     * for paymentMethod.code.
     */
    private fun loadPaymentLabels() {
        paymentLabels["credit"] = getString(R.string.credit)
        paymentLabels["debit"] = getString(R.string.debit)
    }

    /**
     * For CARD, shows price, discount and total and sets or clears strike-through from tachado: or
     * adds the flag, and with its inverse removes it, while a null tachado leaves the flags alone.
     * For CREDIT the price text is replaced by timeLabel and the discount row hidden; other types
     * leave the discount row as it was.
     */
    private fun updateRateViews() {
        tv_price_rate.text = selectedRate?.price
        if (selectedPaymentType == PaymentType.CARD) {
            tv_discount_label.text = selectedRate?.discountLabel
            tv_total_label.text = selectedRate?.totalLabel
            selectedRate?.tachado?.also {
                if(it) {
                    tv_total_label.paintFlags = tv_total_label.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
                else{
                    tv_total_label.paintFlags = tv_total_label.paintFlags and (Paint.STRIKE_THRU_TEXT_FLAG).inv();
                }
            }


            cl_discount.visibility = View.VISIBLE
        } else if (selectedPaymentType == PaymentType.CREDIT) {
            tv_price_rate.text = selectedRate?.timeLabel
            cl_discount.visibility = View.GONE
        }

    }

    /**
     * Stores the rate as currentRate even when null. A rate fills the row, with "default" texts
     * replaced by the PARKING_OPTION entry or string resources; null builds a non-cancelable
     * alert.
     */
    private fun updateRateOptions(rate: Rate?) {
        currentRate = rate
        if (rate != null) {
            val titleRate = screenLanguages?.find { it.name == "PARKING_OPTION" }?.title ?: getString(R.string.select_ticket)
            val descRate = screenLanguages?.find { it.name == "PARKING_OPTION" }?.description ?: getString(R.string.no_ticket_selected)
            tv_title_rate_options.text = "${if (rate.title != "default") rate.title else titleRate}"
            tv_rate_options.text = "${if (rate.description != "default") rate.description else descRate}"
            // Enabled only for a real rate with a payment chosen: the placeholder type "T" keeps
            // it off, while another type with paymentCode "A" turns it on.
            bt_buy_zae.setButtonEnabled(rate.type != "T" && paymentCode != "")
        } else {
            val drawableIcon = ContextCompat.getDrawable(this, R.drawable.ic_alert_message)
            val title = getString(R.string.alert)
            val message = getString(R.string.rate_vehicle_fail)
            val customDialogBuilderParams = AlertDialogHelper.CustomDialogBuilderParams(this)
                .setFullWidth()
                .setCenterAligned()
                .setIcon(drawableIcon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton()
                .hideNegativeButton()
                .setIsCancelable(false)
                .setIsNegativeButtonClickable(false)

            alertDialog = customDialogBuilderParams
            // Shown only while the window has focus; otherwise it is only stored so onPause can
            // still cancel it.
            if (this.hasWindowFocus()) alertDialog?.show()
        }
    }

    /**
     * Writes the companion paymentType and repaints the payment row; the help icon is hidden first
     * so only the wallet branch shows it.
     */
    private fun updatePaymentOption(type: PaymentType) {
        paymentType = type
        iv_interrogacao.visibility = View.GONE

        when (type) {
            PaymentType.DEFAULT -> {
                val paymentOption = screenLanguages?.find { it.name == "PAYMENT_OPTION"}
                tv_label_card_pay.text = paymentOption?.title ?: getString(R.string.payment_option)
                tv_label_pay.text = paymentOption?.description ?: getString(R.string.choose_payment_option)
            }
            PaymentType.CREDIT -> {
                iv_option_pay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_coin_stack))
                tv_label_card_pay.text = getString(R.string.use_my_credits)
                tv_label_pay.text = user?.creditBalance
                tv_label_pay.textSize = 18f
                iv_option_pay.visibility = View.VISIBLE
            }
            PaymentType.CARD -> {
                cardSuffix = " - " + paymentLabels[paymentMethod.code]
                cardLabel = selectedCard?.brand + cardSuffix
                tv_label_card_pay.text = getString(R.string.card_active)
                tv_label_pay.text = cardLabel
                // An empty image hides the icon; otherwise Picasso loads it into the view and the
                // icon is shown.
                iv_option_pay.visibility = if (selectedCard?.image!!.isNotEmpty()) {
                    selectedCard?.image?.let { Picasso.get().load(it).into(iv_option_pay) }
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            PaymentType.BILLET -> {
                iv_option_pay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bar_code))
                tv_label_card_pay.text = getString(R.string.boleto)
                tv_label_pay.text = ""
                iv_option_pay.visibility = View.VISIBLE
            }
            PaymentType.WALLET_RENVAVEX -> {
                iv_option_pay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_renvavex))
                tv_label_card_pay.text = getString(R.string.use_renvavex)
                iv_interrogacao.visibility = View.VISIBLE
                iv_interrogacao.setOnClickListener(BuyZaeClickListener2(this, 0))
                tv_label_pay.text = user?.walletMobility?.stringValue
                tv_label_pay.textSize = 18f
                iv_option_pay.visibility = View.VISIBLE
            }
            else -> {
                val drawable = ContextCompat.getDrawable(this, R.drawable.ic_elderly)
                drawable?.setTint(ContextCompat.getColor(this, R.color.colorGrey))
                iv_option_pay.setImageDrawable(drawable)
                tv_label_card_pay.text = getString(R.string.use_my_bonus)
                tv_label_pay.text = bonusLabel
                iv_option_pay.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Restores the companion selection fields to their initial values; alarmOptions, selectedAlarm
     * and instance fields are not touched.
     */
    private fun resetState() {
        bonusLabel = ""
        selectedRate = null
        paymentCode = ""
        paymentMethod = PaymentMethod.CREDIT
        selectedCard = CreditCard()
        paymentType = PaymentType.DEFAULT
        alarmMinutes = "0"
        cardSuffix = ""
        cardLabel = ""
        paymentLabels = LinkedHashMap()
        pendingItems = ArrayList()
    }

    /**
     * Called from the activation response with the stored or new alarm record and the vehicle
     * returned by the API.
     */
    private fun startActivation(alarm: Constants.TicketInfo, vehicle: Vehicle?) {
        // isSetAlarms is copied from the alarm switch at the end of proceedToBuy.
        if (AlarmRepository.isSetAlarms) {
            if (AlarmRepository.isRenewPurchase) {
                AlarmRepository.cancelAlarm(this@ConfirmBuyZaeActivity, alarm.licencePlate)
                AlarmRepository.isRenewPurchase = false
            }
            alarm.enabled = true
            // The callback shows the toast message and marks the result as RESULT_OK for the
            // calling screen.
            val onToastWithMessage = AlarmRepository.ToastCallback {
                showToast2(this@ConfirmBuyZaeActivity,it,Toast.LENGTH_SHORT)
                setResult(Activity.RESULT_OK)
            }
            // On fortaleza the chosen minutes replace timerAlarm, so "30" becomes 30; other
            // targets keep timerAlarm, and scheduleAlarm gets 15 when it is null.
            if(BuildConfig.TARGET == "fortaleza")  vehicle?.apply { timerAlarm = alarmMinutes.toInt() }
            // vehicle!! throws when no stored vehicle matched the plate; the catch in the
            // activation callback still finishes the screen.
            AlarmRepository.scheduleAlarm(this, vehicle!!, vehicle.timerAlarm ?: 15, onToastWithMessage)
        } else {
            // With alarms off, any existing alarm for the plate is cancelled, the record is saved
            // as disabled and the renewal flag cleared.
            AlarmRepository.cancelAlarm(this@ConfirmBuyZaeActivity, alarm.licencePlate)
            alarm.enabled = false
            AlarmRepository.isRenewPurchase = false
            AlarmRepository.saveAlarm(alarm)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Labels are loaded before any branch so the CARD case can build its label.
        loadPaymentLabels()

        when (requestCode) {
            Constants.CODE_SEVEN -> {
                if (data != null) {
                    if (data.hasExtra(Constants.EXTRA_PAYMENT_KEY)) {
                        // updateRateViews runs first and reads selectedPaymentType, which is
                        // already set, so the later paymentType assignment does not affect it.
                        selectedPaymentType = data.getSerializableExtra(Constants.EXTRA_PAYMENT_KEY) as PaymentType
                        updateRateViews()
                        paymentType = selectedPaymentType

                        when (paymentType) {
                            PaymentType.CREDIT -> {
                                paymentCode = "A"
                                updatePaymentOption(PaymentType.CREDIT)
                            }
                            PaymentType.CARD -> {
                                paymentCode = "C"
                                selectedCard = data.getParcelableExtra<CreditCard>(Constants.CREDIT_CARD_KEY)
                                paymentMethod = data.getSerializableExtra(Constants.CARD_TYPE_KEY) as PaymentMethod
                                updatePaymentOption(PaymentType.CARD)
                            }
                            PaymentType.BILLET -> {
                                paymentCode = "D"
                                updatePaymentOption(PaymentType.BILLET)
                            }
                            PaymentType.WALLET_RENVAVEX -> {
                                paymentCode = "E"
                                updatePaymentOption(PaymentType.WALLET_RENVAVEX)
                            }
                            else -> {
                                paymentCode = "B"
                                bonusLabel = data.getStringExtra(Constants.SENIOR_BONUS_KEY) ?: ""
                                updatePaymentOption(PaymentType.BONUS)
                            }
                        }
                    }
                    if (Activity.RESULT_OK == resultCode && Constants.DIGIT_LIMIT == requestCode) {
                        finish()
                    }
                }
            }

            // The rate picker returns its choice; it becomes selectedRate and, through
            // updateRateOptions, currentRate.
            Constants.TYPE_TWO -> {
                if (data != null) {
                    if (data.hasExtra(Constants.ZAE_RATE_KEY)) {
                        selectedRate = data.getParcelableExtra(Constants.ZAE_RATE_KEY)
                        updateRateViews()
                        updateRateOptions(selectedRate)
                    }
                }
            }
        }
        // Runs after every result: for example a rateToken "abc" with paymentCode "" disables the
        // button, and the same token with "C" enables it. The !! means currentRate's rateToken
        // must be non-null here.
        currentRate?.let {
            bt_buy_zae.setButtonEnabled(it.rateToken!!.isNotEmpty() && paymentCode.isNotEmpty())
        }
    }

    /**
     * While loading, the button text is cleared so only the progress bar shows; afterwards the
     * activation label or its fallback is restored.
     */
    override fun showLoading(isShow: Boolean) {
        if(isShow){
            progressBar.visibility = View.VISIBLE
            bt_buy_zae.text=""
        }
        else {
            progressBar.visibility = View.GONE
            bt_buy_zae.text = if (activationItem != null) activationItem!!.title else getString(R.string.confirm_activate)
        }
    }

    /**
     * Boleto success: unblocks the window, stores any inbox items and the whole response, clears
     * the PassViewModel input and opens the barcode screen.
     */
    override fun showResponse(response: BoletoEnvelope) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        bt_buy_zae.animateButtonVisibility(true)
        response.body?.items?.also {
            appPreferenceHelper.setInboxMessages(it)
        }
        ViewModelProvider(this).get(PassViewModel::class.java).clearInput()
        appPreferenceHelper.setBoletoResponse(response)
        startActivityChecked(BarcodeActivity::class.java)
    }

    /**
     * Stores the returned rates for the renewal lookup and the rate picker; a null body only
     * unblocks the window.
     */
    override fun showResult(response: RateEnvelope) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        bt_buy_zae.animateButtonVisibility(true)
        response.body?.rates?.also { appPreferenceHelper.setRate(it) }
    }

    /**
     * Clears the shared selection so the next visit starts from the defaults.
     */
    override fun onBackPressed() {
        resetState()
        super.onBackPressed()
    }

    override fun setSubmitEnabled(isEnabled: Boolean) {
        if(isEnabled)
            progressBarLayout.visibility = View.VISIBLE
        else
            progressBarLayout.visibility = View.GONE

    }

    /**
     * Debit success: the selection is cleared before leaving, body!! requires a body, and the URL
     * opens in BrowserActivity for a result with request code DIGIT_LIMIT and the confirm title.
     */
    override fun showProfile(response: DebitUrlEnvelope) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        bt_buy_zae.animateButtonVisibility(true)
        resetState()
        val url =response.body!!.url
        val bundle = Bundle()
        bundle.putString("url",url)
        bundle.putString("title",if(confirmSaleTitle != null) confirmSaleTitle?.title else getString(R.string.confirm_activate))
        startActivityForResultWithExtras(BrowserActivity::class.java, Constants.DIGIT_LIMIT,bundle)
    }


    override fun setProgress(isShow: Boolean) {
    }

    /**
     * Activation success: stores the returned user and vehicles, takes the last stored vehicle
     * with this plate, and loads the plate's alarm record or builds a new one from the plate. Both
     * the normal path and any exception finish the screen and reset the selection.
     */
    override fun showResponse(response: ActivateParkingEnvelope) {
        response.body?.user?.also { appPreferenceHelper.setUser(it) }
        response.body?.vehicles?.also { appPreferenceHelper.setVehicles(it) }
        try {
            var vehicleApi : Vehicle? = null
            for (i in 0 until appPreferenceHelper.getVehicles().size) {
                if((appPreferenceHelper.getVehicles()[i] as Vehicle).licensePlate  == vehicle?.licensePlate){
                    vehicleApi  = appPreferenceHelper.getVehicles()[i]
                }
            }
            val ticketInfoUpdate = appPreferenceHelper.getAlarms()[vehicle?.licensePlate] ?: vehicle?.licensePlate?.let { Constants.TicketInfo(it,false,
                0, 30) }
            // AlarmRepository must have the preference store before startActivation, which
            // cancels, schedules or saves alarms through it.
            AlarmRepository.preferences = appPreferenceHelper
            ticketInfoUpdate?.let { startActivation(it,vehicleApi) }
            finish()
            resetState()
        }
        catch (ex: Exception){

            finish()
            resetState()
        }

    }

    /**
     * Cancels any stored dialog so it does not outlive the paused screen.
     */
    override fun onPause() {
        super.onPause()
        alertDialog?.let { AlertDialogHelper(it).cancel() }
    }

    /**
     * On fortaleza the old timer is cancelled before a new one starts, so only one runs at a time.
     */
    override fun onResume() {
        super.onResume()
        loadPaymentLabels()
        if(BuildConfig.TARGET == "fortaleza") {
            inactivityTimer?.cancel()
            inactivityTimer = BuyZaeInactivityTimer(this).start()
        }
    }

    /**
     * presenter is detached here instead of onDestroy, and the inactivity timer stops while the
     * screen is hidden.
     */
    override fun onStop() {
        super.onStop()
        presenter.clearView()
        inactivityTimer?.cancel()
    }

    /**
     * Activity.onTouchEvent only sees touches no view consumed. On Fortaleza each such touch
     * cancels the running timer and starts a fresh one.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if(BuildConfig.TARGET == "fortaleza") {
            inactivityTimer?.cancel()
            inactivityTimer = BuyZaeInactivityTimer(this).start()
        }
        return super.onTouchEvent(event)
    }

    /**
     * Flashes the rows still missing a choice; only when both a payment code and a rate token
     * exist does it block touches and send the request for the chosen payment type.
     */
    fun proceedToBuy() {
        val rateCode = currentRate?.rateToken
        val hasNoRate = rateCode.isNullOrEmpty()

        when {
            // Both missing use the shared background animation; a single missing choice animates
            // only its row from white to the primary colour and back over 1500 ms.
            paymentCode.isEmpty() && hasNoRate -> {
                UiHelpers.ViewHelper.animateBackground(this, cl_option_pay)
                UiHelpers.ViewHelper.animateBackground(this, cl_option_rate)
            }


            paymentCode.isEmpty() -> {
                val anim = ObjectAnimator.ofInt(cl_option_pay, "backgroundColor", Color.WHITE, ContextCompat.getColor(this, R.color.colorPrimary), Color.WHITE)
                anim.setDuration(1500)
                anim.setEvaluator(ArgbEvaluator())
                anim.repeatMode = ValueAnimator.REVERSE
                anim.start()
            }

            hasNoRate -> {
                val anim = ObjectAnimator.ofInt(cl_option_rate, "backgroundColor", Color.WHITE, ContextCompat.getColor(this, R.color.colorPrimary), Color.WHITE)
                anim.setDuration(1500)
                anim.setEvaluator(ArgbEvaluator())
                anim.repeatMode = ValueAnimator.REVERSE
                anim.start()
            }

            else -> {
                // Touches stay blocked until a response or the ErrorMessage showError clears the
                // flag.
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                when (paymentCode) {
                    "D" -> {
                        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        bt_buy_zae.animateButtonVisibility(false)
                        val userName = appPreferenceHelper.getUser()?.userName ?: ""
                        val userToken = if(appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else  appPreferenceHelper.getUserToken()
                        // Boleto sends currentRate, which holds selectedRate when one was picked.
                        val rateToken = currentRate?.rateToken ?: ""
                        val boletoRequest = BoletoRequest(userToken, userName, rateToken)
                        try {
                            if (PermissionHelper.isOnline(this)) {
                                boletoPresenter.login(boletoRequest)
                            }
                            else {
                                showError(PermissionHelper.offlineError(this))
                            }
                        }
                        catch (ex: Exception) {
                            Log.e("Plataforma", "Error: ",ex)
                            showError(PermissionHelper.genericError(this))
                        }
                    }

                    "C" -> {
                        // Debit cards go through debitPresenter with a ParkingPaymentRequest;
                        // credit cards fall through to submitParkingParams like the other payment
                        // codes.
                        if (paymentMethod == PaymentMethod.DEBIT) {
                            bt_buy_zae.animateButtonVisibility(false)
                            val userName =appPreferenceHelper.getUser()?.userName ?: ""
                            val orderId = transactionId.toString()
                            val reference = reference.toString()
                            val userToken = if(appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else  appPreferenceHelper.getUserToken()
                            val cardToken = selectedCard?.cardToken.toString()
                            val rateCode = currentRate?.let { it.rateToken!! } ?: ""
                            val lat = vehicleLocation?.latitude?.toString() ?: "0.0"
                            val long = vehicleLocation?.longitude?.toString() ?: "0.0"
                            val vehicleToken = vehicle?.vehicleToken ?: ""
                            // An empty string is sent when the vehicle has no usage token.
                            val usageDebit = if (vehicle?.usage?.usageToken?.isNotEmpty() == true) vehicle?.usage?.usageToken.toString() else ""
                            parkingPaymentRequest = ParkingPaymentRequest(orderId, cardToken, userToken, userName, rateCode, lat, long, vehicleToken, usageDebit,  ticketAction.code, paymentCode, reference)
                            currentFocus?.also {
                                // Hides the keyboard of whichever view has focus before the
                                // request.
                                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.hideSoftInputFromWindow(it.windowToken, 0)
                            }
                            // Connectivity is checked here through ConnectivityManager, and the
                            // offline case builds an ErrorMessage so the ErrorMessage showError
                            // restores the button and window.
                            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
                            val isConnected: Boolean = activeNetwork?.isConnected == true
                            if (isConnected) {
                                debitPresenter.updateProfile(parkingPaymentRequest!!)
                            }
                            else {
                                val error = ErrorMessage().apply {
                                    message.title = getString(R.string.alert)
                                    message.body = getString(R.string.message_internet_connection)
                                }
                                showError(error)
                            }
                        }
                        else {
                            submitParkingParams()
                        }
                    }

                    else -> {
                        submitParkingParams()
                    }

                }
                // Read when the purchase is sent; startActivation checks it when the activation
                // response arrives.
                AlarmRepository.isSetAlarms = findViewById<SwitchMaterial>(R.id.cb_alarm).isChecked
            }

        }


    }

    /**
     * Builds ParkingParams with both the intent location and the vehicle location, each "0.0" when
     * absent, and sends it through presenter when online.
     */
    private fun submitParkingParams() {
        val userName = appPreferenceHelper.getUser()?.userName ?: ""
        bt_buy_zae.animateButtonVisibility(false)
        val imei = appPreferenceHelper.getImei()
        val vehicleToken = vehicle?.vehicleToken ?: ""
        val lat = location?.latitude?.toString() ?: "0.0"
        val long = location?.longitude?.toString() ?: "0.0"
        val latVehicle =  vehicleLocation?.latitude?.toString() ?: "0.0"
        val longVehicle =  vehicleLocation?.longitude?.toString() ?: "0.0"
        // Only card payments carry a card token, and then cardToken must be non-null because of
        // !!; every other code sends an empty string.
        val cardToken = if (paymentCode == "C") selectedCard?.cardToken!! else ""
        val rateCode = currentRate?.let { it.rateToken.toString() } ?: ""
        val userToken = if(appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else  appPreferenceHelper.getUserToken()
        val paymentCardSuffix = paymentCode
        // toString on a null usage token gives the text "null", unlike the debit path, which sends
        // an empty string.
        val usageToken = vehicle?.usage?.usageToken.toString()
        val ticketActionCode = ticketAction.code
        parkingParams = ParkingParams(imei, userToken, userName, latVehicle, longVehicle, vehicleToken, lat, long, cardToken, rateCode, paymentCardSuffix, usageToken, ticketActionCode, extraInfo)

        try {
            if (PermissionHelper.isOnline(this)) {
                parkingParams?.also { presenter.showEmailRequest(it) }
            }
            else {
                showError(PermissionHelper.offlineError(this))
            }
        }
        catch (ex: Exception) {
            Log.e("Plataforma", "Error: ",ex)
            showError(PermissionHelper.genericError(this))
        }

    }

    /**
     * Restores the buy button and its label, unblocks the window, and shows the built error dialog
     * only while the window has focus; the dialog is stored so onPause can cancel it.
     */
    override fun showError(error: ErrorMessage) {
        bt_buy_zae.animateButtonVisibility(true)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        alertDialog = UiHelpers.ViewHelper.buildErrorDialog(this, error)
        if (this.hasWindowFocus()) alertDialog?.show()
        bt_buy_zae.text = if(activationItem != null) activationItem?.title else getString(R.string.confirm_activate)
    }


}
