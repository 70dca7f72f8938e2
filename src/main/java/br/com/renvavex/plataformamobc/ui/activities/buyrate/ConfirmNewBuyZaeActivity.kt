/*
 * Runs the screen where a user confirms buying a parking ticket for one vehicle, choosing a
 * payment option and a rate, and then sends the purchase through one of several injected
 * presenters. onResume asks the parking presenter for payment options, and showRateInfo fills the
 * payment list and selects the default option and default rate automatically. The buy button calls
 * hideLoading, which may first show the vehicle's park message, and then proceedToBuy.
 * proceedToBuy checks that a payment code and a rate token both exist and routes by paymentCode to
 * a debit URL request, a billet request or requestParking. Selection state is split between
 * instance fields and companion fields that outlive the instance, and resetStaticState clears the
 * companion fields.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import app.cytador.DialogClickListener
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.renvavex.bikevitoria.BuildConfig
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_confirm_new_buy_zae.*

import javax.inject.Inject

import app.adapter.PaymentOptionAdapter
import app.adapter.ZaeRateAdapter2
import alarm.AlarmRepository
import app.auth.LoginPresenter
import app.auth.LoginView
import app.auth.ProfilePresenter
import app.auth.ProfileView
import ui.base.BaseActivity
import auth.Credentials
import bottomsheet.BottomSheetHost
import app.payment.Constants
import app.payment.Constants.TicketInfo
import app.payment.PassViewModel as SharedViewModel
import app.payment.UiHelpers
import app.di.component.AppComponent
import api.request.ParkingPaymentRequest
import dialog.AlertDialogHelper
import app.model.PaymentType as PaymentMethodsEnum
import app.model.TicketAction
import app.model.PaymentMethod as TypePaymentEnum
import extensions.enableButton
import extensions.setButtonEnabled
import app.util.PermissionHelper
import app.binding.StringListener
import logging.AppLogger
import app.model2.CreditCard
import app.model2.ErrorMessage
import app.model2.PaymentOption
import app.model2.Rate
import app.model2.ScreenLanguages
import app.model2.User2
import app.model2.Vehicle
import context.ContextModule
import app.interactor.BuyZaeView
import app.interactor.NavClickListener as ConfirmBuyClickListener
import app.interactor.NewBuyZaeClickListener
import app.interactor.RateContract
import app.interactor.RateOptionSelectListener
import app.interactor.RateView
import app.interactor.RequestView
import app.interactor.RequestViewState
import parking.PaymentRequest
import parking.ProfileRequest
import app.parse.PreferenceStore
import app.login.TransferPresenter as ScreenView
import app.login.TransferView
import app.response.ActivateParkingEnvelope
import app.response.BoletoEnvelope
import app.response.DebitUrlEnvelope
import app.response.OpenRatesResponse
import app.response.ParkingOptionResponse
import app.response.RateEnvelope
import session.SessionPresenter
import session.SessionView
import util.Checks

/**
 * Acts as the view for every presenter attached in onCreate, as the click listener for both
 * adapters, and as the StringListener that receives the CVV. Presenter results arrive through the
 * overridden show* callbacks, which store data in appPreferenceHelper and make the window
 * touchable again.
 */
class ConfirmNewBuyZaeActivity : BaseActivity(), RateView, TransferView, ProfileView, RequestViewState,
    SessionView, LoginView,
    PaymentOptionAdapter.OnPaymentOptionClickListener, ZaeRateAdapter2.OnZaeRateClickListener ,BuyZaeView,StringListener{

    @Inject lateinit var presenter: RequestView
    @Inject lateinit var debitPresenter: ProfilePresenter
    @Inject lateinit var boletoPresenter: LoginPresenter
    @Inject lateinit var ratePresenter: ScreenView
    @Inject lateinit var parkingPresenter: RateContract
    /**
     * Rebuilt on each requestParking call from the current selections, then handed to
     * parkingPresenter.submitRateTertiary.
     */
    private var parkingRequest: PaymentRequest? = null
    @Inject lateinit var appPreferenceHelper: PreferenceStore
    @Inject lateinit var presenterSession: SessionPresenter
    /**
     * Set only from the LOCATION_VEHICLE_KEY extra. While it is null, every request sends the text
     * "0.0" for latitude and for longitude.
     */
    private var location: LatLng? = null
    /**
     * Read from the intent on first access and cached after that. It is null when the extra is
     * missing, and each use goes through safe calls except the assertion in the renewal lookup.
     */
    val vehicle: Vehicle? by lazy { intent.getParcelableExtra<Vehicle>(Constants.VEHICLE_KEY) }
    /**
     * Holds the last dialog built here so that onPause can cancel it.
     */
    private  var currentDialog: AlertDialogHelper.CustomDialogBuilderParams? = null
    private var account: User2? = null
    private var options: ArrayList<ScreenLanguages>? = null
    /**
     * The screen-language entry named ZAE_CONFIRM_SALE. Its title labels the buy button, and the
     * confirm_activate string is used when the entry is absent.
     */
    private var confirmOption: ScreenLanguages? = null
    private var buyRequest: ParkingPaymentRequest? = null
    /**
     * Sent as the rateIndex text of the debit request. No code in this class assigns it after its
     * initial 0.
     */
    private var selectedIndex: Int? = 0
    /**
     * Sentinel index that showRateInfo passes for automatic selections. The click handlers compare
     * against it so they skip the card-type dialog and the panel toggling that a user tap
     * triggers.
     */
    private val defaultIndex: Int = -2
    /**
     * Sent as the last field of the debit request. requestParking declares a local with the same
     * name and does not use this field.
     */
    private var rateId: String = ""
    /**
     * Token of the chosen card option, copied into the reference field of the debit request.
     */
    @JvmField var reference: String = ""
    /**
     * Starts as ATIVAR and is replaced by the EXTRA_PARKING_TYPE_ENUM extra. Its code goes into
     * every request, and RENOVAR together with an active usage enables the renewal preselection in
     * onCreate.
     */
    private var activationType: TicketAction = TicketAction.ATIVAR
    /**
     * Set from the CODE_SEVEN result. updatePriceLabels reads it to decide which price labels to
     * show.
     */
    @JvmField var selectedPaymentMethod: PaymentMethodsEnum = PaymentMethodsEnum.DEFAULT
    @JvmField var isProcessing: Boolean = false
    @JvmField var isFinished: Boolean = false
    /**
     * Duration in milliseconds shared by the arrow rotations and the list slides.
     */
    private var animationDuration: Long = 200

    /**
     * The payment option last applied. Its token becomes the cardToken in requestParking, and it
     * is passed to the CVV bottom sheet.
     */
    @JvmField var selectedPayment: PaymentOption? = null
    private lateinit var parkingOptionAdapter: PaymentOptionAdapter
    lateinit var rateAdapter:ZaeRateAdapter2
    /**
     * Card type currently picked for the option. It reaches the companion cardType only through
     * the automatic path or the dialog's OK button.
     */
    @JvmField var selectedCardType: TypePaymentEnum = TypePaymentEnum.CREDIT
    /**
     * Empty until onResult stores a trimmed CVV. It is sent as the last field of PaymentRequest.
     */
    private var cvvCode = ""

    /**
     * Loaded in onCreate. The payment panel listener attaches a listener to slideUpAnimation that
     * hides rv_parking_options when the animation ends.
     */
    @JvmField var slideDownAnimation: Animation? = null
    @JvmField var slideUpAnimation: Animation? = null
    /**
     * The rate in effect. proceedToBuy requires its rateToken to be non-empty, and that token is
     * sent in every purchase request.
     */
    @JvmField var rateOption: Rate? = null
    /**
     * CVV callback. A non-empty value is trimmed, stored and followed by the bottom sheet. An
     * empty value shows a toast, where a duration of 0 is Toast.LENGTH_SHORT.
     */
    override fun onResult(cvv: String) {
        if(cvv.isNotEmpty()){
            cvvCode = cvv.trim()
            showCvvDialog()
        }else{
            Toast.makeText(this, "Voc\u00ea precisa passar o seu CVV", 0).show()
        }


    }

    companion object {
        const val TAG = "ConfirmNewBuyZaeActivity"
        @JvmField var bonusLabel = ""
        var selectedRate: Rate? = null
        /**
         * Payment route chosen by the last selection, where empty means nothing is chosen yet.
         * proceedToBuy handles "C" and "D" separately and sends every other non-empty value to
         * requestParking.
         */
        @JvmField var paymentCode = ""
        @JvmField var cardType: TypePaymentEnum = TypePaymentEnum.CREDIT
        /**
         * Card returned by the CARD result. showPaymentMethod reads its number and its image URL.
         */
        var cardInfo: CreditCard? = CreditCard()
        @JvmField var savedCards = ArrayList<String>()
        var paymentMethod: PaymentMethodsEnum = PaymentMethodsEnum.DEFAULT

        @JvmField var installmentCount = "0"
        var cardSuffix = ""
        var cardLabel = ""
        /**
         * Maps card-type codes to localized labels under the keys "credit" and "debit", filled by
         * fillPaymentLabels. A lookup with any other code returns null.
         */
        @JvmField var paymentTypeLabels: LinkedHashMap<String, String> = linkedMapOf()
    }

    /**
     * true shows the spinner and blanks the button text so the spinner stands alone. false hides
     * the spinner and restores the confirm label, or confirm_activate when there is no
     * ZAE_CONFIRM_SALE entry.
     */
    override fun showLoading(val1: Boolean) {
        if (val1) {
            progressBar.visibility = View.VISIBLE
            bt_buy_zae.text = ""
        } else {
            progressBar.visibility = View.GONE
            bt_buy_zae.text = if (confirmOption != null) confirmOption?.title else getString(R.string.confirm_activate)
        }
    }
    override fun setProgress(progress: Boolean) {

    }
    /**
     * Called by the buy button. When the vehicle's parkMessage has hasMessage set to true, it
     * shows a dialog that cannot be dismissed by back or outside touch, and only OK continues to
     * proceedToBuy. Otherwise it calls proceedToBuy directly.
     */
    override fun hideLoading() {
       if(vehicle?.parkMessage?.hasMessage != null && vehicle?.parkMessage?.hasMessage == true){
            val title = vehicle?.parkMessage?.title
            val message = vehicle?.parkMessage?.message
            val positiveButtonText = getString(R.string.ok)
            val negativeButtonText = getString(R.string.cancel)
            val positiveButtonClickListener = AlertDialogHelper.DialogListener { _, _ -> proceedToBuy() }
            val negativeButtonClickListener = AlertDialogHelper.DialogListener { _, _ -> }
            val builder = AlertDialogHelper.CustomDialogBuilderParams(this)
            builder.reset()
            builder.init()
            builder.title = title
            // The park message is parsed as HTML, so markup in it is rendered rather than shown as
            // text.
            builder.message = Html.fromHtml(message)
            builder.positiveText = positiveButtonText
            builder.negativeText = negativeButtonText
            builder.setupButtons()
            builder.setupContent()
            builder.positiveListener = positiveButtonClickListener
            builder.negativeListener = negativeButtonClickListener
            builder.cancelable = false
            builder.canceledOnTouchOutside = false
            // Stored before showing so that onPause can cancel this dialog.
            currentDialog = builder
            builder.show()
        }else {
            proceedToBuy()
        }
    }

   /**
    * true shows progressBarLayout and false hides it.
    */
   override fun setSubmitEnabled(enabled: Boolean) {

        progressBarLayout.visibility = if (enabled) View.VISIBLE else View.GONE

    }
    /**
     * Applies a tapped or default payment option. A card option first works out its accepted card
     * types. A call with defaultIndex applies the option at once and rebuilds the rate toggle
     * buttons. A user tap opens a single-choice dialog and applies the option only on OK. A
     * non-card option is applied directly with paymentCode "A".
     */
    override fun onPaymentOptionClick(index: Int, option: PaymentOption) {


        if(option.isCard){
            // Builds two parallel lists in cardsAccepted order, with display labels in one and
            // types in the other, comparing codes without regard to case. For example,
            // ["DEBIT","credit"] gives the labels [debit, credit] and the types [DEBIT, CREDIT],
            // and codes matching neither are skipped.
            var cards: MutableList<String> = mutableListOf()
            var cardsTypes: MutableList<TypePaymentEnum> = mutableListOf()
            option.cardsAccepted?.forEach {
                if(it.lowercase() == TypePaymentEnum.CREDIT.code.lowercase()){
                    cards.add(getString(R.string.credit))
                    cardsTypes.add(TypePaymentEnum.CREDIT)
                }
                if(it.lowercase() == TypePaymentEnum.DEBIT.code.lowercase()){
                    cards.add(getString(R.string.debit))
                    cardsTypes.add(TypePaymentEnum.DEBIT)
                }
            }
            // Takes the first accepted type as the preliminary choice before either path refines
            // it.
            selectedCardType = cardsTypes[0]
            if(defaultIndex == index){
                // Picks the credit type when the option was last used with a credit card and
                // accepts it, otherwise index 0. The list keeps the order of cardsAccepted.
                var setDefaultIndex =  if(option.lastUseCreditCard == true) cardsTypes.indexOf(TypePaymentEnum.CREDIT).coerceAtLeast(0) else 0
                // For example, with types [DEBIT, CREDIT] and lastUseCreditCard true, indexOf
                // returns 1 and CREDIT is chosen. With [DEBIT] alone, indexOf returns -1 and is
                // coerced to 0, which gives DEBIT.
                selectedCardType = cardsTypes[setDefaultIndex]
                cardType = cardsTypes[setDefaultIndex]
                // "C" sends proceedToBuy into the card branch, where cardType then chooses between
                // the debit request and requestParking.
                paymentCode = "C"
                reference = option.token ?: ""
                tv_label_card_pay.text = "${option.title} - ${paymentTypeLabels[selectedCardType.code]}"
                selectedPayment = option
                tv_label_pay.text = selectedPayment?.description
                val iconUrl = selectedPayment?.icon
                if (iconUrl != null) {
                    val imageView = findViewById<ImageView>(R.id.iv_option_pay)
                    Picasso.get().load(iconUrl).into(imageView, null)
                }

                // Rebuilds the toggle group from ratesOption, giving each button an id equal to
                // its index in that list, and makes the group keep one button checked.
                option.ratesOption?.let {
                    findViewById<MaterialButtonToggleGroup>(R.id.toggleButton)
                        .run {
                            removeAllViews()
                            isSelectionRequired = true
                            for ((i,rate) in it.withIndex()){
                                val button = layoutInflater.inflate(R.layout.single_button_layout, this, false) as MaterialButton
                                button.id = i
                                button.text = rate.title
                                addView(button)
                            }
                        }
                }
            }else{
                // User path. Nothing is pre-checked (index -1), Cancel leaves the previous payment
                // untouched, and OK copies the picked type and applies the option.
                val builder = MaterialAlertDialogBuilder(this, R.style.AlertDialogStyle)
                builder.setTitle(getString(R.string.payment_option))

                builder.setNegativeButton(getString(R.string.cancel), null)
                builder.setPositiveButton(getString(R.string.ok)) { _, _ ->
                    // Applies the card type picked in the list to the chosen payment option
                    cardType = selectedCardType
                    paymentCode = "C"
                    reference = option.token ?: ""
                    tv_label_card_pay.text = "${option.title} - ${paymentTypeLabels[selectedCardType.code]}"
                    setPaymentOption(index, option)
                }

                // The list shows the labels in the same order as cardsTypes, so a position in one
                // list matches the same position in the other.
                builder.setSingleChoiceItems(cards.toTypedArray(), -1, DialogClickListener(this, cardsTypes, 1))

                builder.show()

            }

        }else{
            // A non-card option shows its own title. paymentCode is set after setPaymentOption,
            // which may already have clicked panels and the first toggle button.
            findViewById<TextView>(R.id.tv_label_card_pay).text = option.title
            setPaymentOption(index,option)
            paymentCode = "A"
        }

    }


    //**** interactor observer or view listener callback's
    override fun onZaeRateClick(position: Int, zaeRate: Rate) {
        // Shows the chosen rate's title, description and price and swaps the vehicle icon for a
        // green-tinted parking icon. For a user tap it clicks cl_option_rate to collapse the rate
        // list, and in every case it makes the buy button visible.
        rateOption = zaeRate
        findViewById<TextView>(R.id.tv_title_rate_options).text = zaeRate.title
        findViewById<TextView>(R.id.tv_rate_options).text = zaeRate.description
        findViewById<TextView>(R.id.tv_price_rate).text = zaeRate.price
        findViewById<TextView>(R.id.tv_price_rate).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_rate_vehicle).setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_estacionar_time))
        findViewById<ImageView>(R.id.iv_rate_vehicle).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this,R.color.green_discount))
        if(defaultIndex != position){
            findViewById<ConstraintLayout>(R.id.cl_option_rate).performClick()
        }
        setBuyButtonVisible(true)
    }

    /**
     * Sends the activation request. The token falls back to accessToken when userToken is empty.
     * Null usageToken and cardToken values become the text "null" through toString(). For example,
     * with no selectedPayment the cardToken sent is "null".
     */
    fun requestParking() {
        val user = appPreferenceHelper.user?.id ?: ""
        // Disabled before sending. showError(ErrorMessage) re-enables it, and a successful
        // activation finishes the activity.
        bt_buy_zae.setButtonEnabled(false)
        val veihcleToken = vehicle?.vehicleToken ?: ""
        val latitude = location?.latitude?.toString() ?: "0.0"
        val longitude = location?.longitude?.toString() ?: "0.0"
        val rateId = if (rateOption != null) rateOption?.rateToken.toString() else ""
        val tokenUser = if(appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
        val usageToken = vehicle?.usage?.usageToken.toString()
        val activationCode = activationType.code
        val cardToken = selectedPayment?.token.toString()
        val cvvRequest = cvvCode
        parkingRequest = PaymentRequest(tokenUser,user,rateId,veihcleToken,latitude,longitude,activationCode,usageToken,cardToken,cvvRequest)

        try{
            // The request is submitted only when PermissionHelper.isGranted returns true.
            // Otherwise the message goes to showError(String), which here starts a session instead
            // of displaying anything.
            if (PermissionHelper.isGranted(this)) {
                parkingRequest?.let {
                    parkingPresenter.submitRateTertiary(it)
                }
            }else{
                showError(PermissionHelper.deniedError(this))
            }

        }catch (e:Exception){
            AppLogger.e(e)
            showError(PermissionHelper.unknownError(this))
        }
    }


    //**** Base Activity callback's
    override fun onDestroy() {
        // Only ratePresenter's view is cleared here. presenter is disposed in onStop.
        ratePresenter.clearView()
        super.onDestroy()
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_new_buy_zae)
        AppComponent.builder().contextModule(ContextModule(this)).build().inject(this)
        presenterSession.attach(this)
        presenterSession.attachContext(this)
        presenter.attach(this)
        presenter.attachContext(this)
        debitPresenter.attach(this)
        debitPresenter.attachContext(this)
        boletoPresenter.attach(this)
        boletoPresenter.attachContext(this)
        ratePresenter.attach(this)
        ratePresenter.attachContext(this)
        parkingPresenter.attach(this)
        parkingPresenter.attachContext(this)
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down_)
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up_)
        // Screen-language entries come from preferences and are looked up by name to label the
        // panels and the button.
        options = appPreferenceHelper.screenLanguages
        confirmOption = options?.firstOrNull { it.name == "ZAE_CONFIRM_SALE" }

        // Must run before any code reads parkingOptionAdapter, such as the payment panel click
        // handler and showRateInfo, because the field is lateinit.
        fillAdapter()
        //options labels
        options?.firstOrNull { it.name == "PAYMENT_OPTION" }?.let {
            findViewById<TextView>(R.id.tv_label_card_pay).text = it.title
            findViewById<TextView>(R.id.tv_label_pay).text = it.description
        }
        options?.firstOrNull { it.name == "PARKING_OPTION" }?.let {
            findViewById<TextView>(R.id.tv_title_rate_options).text = it.title
            findViewById<TextView>(R.id.tv_rate_options).text = it.description
        }
        confirmOption = options?.firstOrNull { it.name == "ZAE_CONFIRM_SALE" }
        confirmOption?.let {
            findViewById<TextView>(R.id.tv_title).text = confirmOption?.title
            bt_buy_zae.text = confirmOption?.title
        }
        //option payment
        if(paymentMethod == PaymentMethodsEnum.DEFAULT){
            // paymentMethod is companion state, so a method chosen in an earlier instance is shown
            // again unless resetStaticState ran. Both branches pass the current value on.
            showPaymentMethod(PaymentMethodsEnum.DEFAULT)
        }else{
            showPaymentMethod(paymentMethod)
        }
        if (intent.hasExtra("ATIVAR_RENOVAR")) {
            intent.getIntExtra("ATIVAR_RENOVAR", 0)


            // The ATIVAR_RENOVAR extra hides the alarm switch.
            findViewById<SwitchMaterial>(R.id.cb_alarm).visibility = View.GONE
         }
        if(intent.hasExtra("EXTRA_PARKING_TYPE_ENUM")){
            activationType = intent.getParcelableExtra<Parcelable>("EXTRA_PARKING_TYPE_ENUM")!! as TicketAction
        }
        account = appPreferenceHelper.user
        // Cached rates from preferences, used for the renewal match and as the item count that
        // gates the rate panel toggle.
        val zaeRates = appPreferenceHelper.rate?.zaeRates
        if(intent.hasExtra(Constants.LOCATION_KEY)) intent.getParcelableExtra<LatLng>(Constants.LOCATION_KEY)
        if(intent.hasExtra(Constants.LOCATION_VEHICLE_KEY)) location = intent.getParcelableExtra(Constants.LOCATION_VEHICLE_KEY)
        // Rate precedence: the ZAE_RATE_KEY extra first, then a match for an active RENOVAR usage,
        // then a placeholder rate.
        if(intent.hasExtra(Constants.ZAE_RATE_KEY)) rateOption = intent.getParcelableExtra(Constants.ZAE_RATE_KEY)
        else if(vehicle?.usage?.actived == true && activationType == TicketAction.RENOVAR){
            // Keeps the rates of the vehicle's type, then takes the first whose id, as text,
            // equals the usage cardCode. For example, id 12 matches cardCode "12".
            var bike = zaeRates?.filter { rate -> rate.type == vehicle?.type }
               ?.firstOrNull { bike -> bike.id.toString() == vehicle!!.usage?.cardCode }
            // For these flavors the matched rate is preselected but the panel stays editable.
            // Other flavors disable the panel and hide its arrow.
            if(BuildConfig.FLAVOR == "santos" || BuildConfig.FLAVOR == "curitiba" || BuildConfig.FLAVOR == "braganca"){
                if (bike != null){
                    rateOption = bike
                }
            }else{
                if (bike != null){
                    rateOption = bike
                    findViewById<ConstraintLayout>(R.id.cl_option_rate).isEnabled = false
                    findViewById<AppCompatImageButton>(R.id.iv_select_option).visibility = View.GONE
                }
            }
            // Marks an existing alarm as pending so that runPayment removes it before starting a
            // new one.
            AlarmRepository.pending = true
        }else{
            // The "default" title and description make setRateOption show the PARKING_OPTION
            // header texts instead.
            rateOption = Rate(rateType = "T", title = "default", description = "default")
        }
        // The santos flavor always applies the companion selectedRate, so a null value there shows
        // the rate_vehicle_fail alert. Other flavors fall back to rateOption.
        if(BuildConfig.FLAVOR == "santos"){
            setRateOption(selectedRate)
        }else{
            if(selectedRate != null){
                setRateOption(selectedRate)
            }else{
                setRateOption(rateOption)
            }
        }
        findViewById<TextView>(R.id.tv_number_plate).text = vehicle?.licensePlate
        vehicle?.type?.let {
            // Checks.vehicleIcon maps the vehicle type to a drawable resource id.
            val drawable = Checks.vehicleIcon(it)
            findViewById<ImageView>(R.id.iv_vehicle).setImageResource(drawable)
        }
        // Toggles the payment options list. The slide-up listener is attached again on every click
        // and hides the list when its animation ends.
        findViewById<ConstraintLayout>(R.id.cl_pay_option).setOnClickListener{
            // itemCount is 0 until showRateInfo fills the adapter, and while it is 0 tapping the
            // panel does nothing.
            val position = parkingOptionAdapter.itemCount
            slideUpAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    findViewById<RecyclerView>(R.id.rv_parking_options).visibility = View.GONE
                }
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
            })
            // The list toggles only while the payment option adapter has items.
            if (position != 0 ){
                // A visible list slides up, is hidden and has its arrow rotated back to 0°. A
                // hidden list slides down and has its arrow rotated to 180°.
                if ( findViewById<RecyclerView>(R.id.rv_parking_options).isVisible){
                    findViewById<RecyclerView>(R.id.rv_parking_options).startAnimation(slideUpAnimation)
                    findViewById<RecyclerView>(R.id.rv_parking_options).visibility = View.GONE
                    rotate_Clockwise(findViewById(R.id.iv_select_option_pay))
                }else{
                    slideDown(findViewById(R.id.rv_parking_options))
                    rotate_AntiClockwise(findViewById(R.id.iv_select_option_pay))
                }
            }
        }
        findViewById<ConstraintLayout>(R.id.cl_option_rate).setOnClickListener{

                // The count comes from the cached zaeRates rather than from rateAdapter, so an
                // empty cache disables this panel.
                val position = zaeRates?.size ?: 0
                if (position != 0 ){
                    if ( findViewById<RecyclerView>(R.id.rv_rate).isVisible){
                        findViewById<RecyclerView>(R.id.rv_rate).startAnimation(slideUpAnimation)
                        findViewById<RecyclerView>(R.id.rv_rate).visibility = View.GONE
                        rotate_Clockwise(findViewById(R.id.iv_select_option))
                    }else{
                        slideDown(findViewById(R.id.rv_rate))
                        rotate_AntiClockwise(findViewById(R.id.iv_select_option))
                    }
                }

        }
        //***** close activity
        findViewById<ImageButton>(R.id.iv_back).setOnClickListener{
            finish()
        }
        findViewById<ConstraintLayout>(R.id.cl_vehicle).setOnClickListener(ConfirmBuyClickListener(this, 0))
        // Formats the alarm_with string with "5".
        findViewById<TextView>(R.id.tv_minutes_alarm).text = getString(R.string.alarm_with, "5")
        //***** alarm
        findViewById<ConstraintLayout>(R.id.cl_alarm).setOnClickListener(NewBuyZaeClickListener(this, 0))
        //***** Buy action
        bt_buy_zae.setOnClickListener {
            // isFinished is reset before hideLoading starts the park-message and validation flow.
            isFinished = false
            hideLoading()
        }
        options = appPreferenceHelper.screenLanguages
        // The ALARM_INFO entry supplies the help card title, which is rendered bold in a fixed
        // color through HtmlCompat.
        val screenAlarm = options?.firstOrNull { screen -> screen.name == "ALARM_INFO" }
        // Opens or closes the help card. The close button's listener is set again each time the
        // card opens.
        findViewById<ImageView>(R.id.iv_help_exclamacao).setOnClickListener {
            val animation = AnimationUtils.loadAnimation(this, R.anim.slide_down )
            val animation2 = AnimationUtils.loadAnimation(this, R.anim.slide_up )

            if (iv_help_cl.visibility == View.GONE) {
                iv_help_cl.animation = animation
                iv_help_cl.visibility = View.VISIBLE
                val title = HtmlCompat.fromHtml("<b><font color='#141414'>${screenAlarm?.title}</font></b>", HtmlCompat.FROM_HTML_MODE_COMPACT)
                tv_info_card.text = title
                iv_close_help_cl.setOnClickListener {
                    iv_help_cl.animation = animation2
                    iv_help_cl.visibility = View.GONE
                }
            }else{
                iv_help_cl.animation = animation2
                iv_help_cl.visibility = View.GONE
            }
        }
        // Attached once here. Later rebuilds replace only the buttons, so this listener keeps
        // applying.
        findViewById<MaterialButtonToggleGroup>(R.id.toggleButton).addOnButtonCheckedListener(
            RateOptionSelectListener(this)
        )

        findViewById<TextView>(R.id.bt_new_card).setOnClickListener(ConfirmBuyClickListener(this, 1))
    }
    /**
     * Clears the companion state before leaving so that the next instance starts at DEFAULT.
     * iv_back calls only finish(), so the companion state is kept on that path.
     */
    override fun onBackPressed() {
        resetStaticState()
        super.onBackPressed()
    }
    /**
     * Labels are refilled first because showPaymentMethod(CARD) reads them, and resetStaticState
     * may have emptied the map. Results are then routed by request code, and the buy button is
     * re-evaluated at the end.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fillPaymentLabels()
        if (Constants.CODE_SEVEN ==requestCode){
            if (data != null) {
                if (data.hasExtra(Constants.EXTRA_PAYMENT_KEY)) {
                    val result = data.getSerializableExtra(Constants.EXTRA_PAYMENT_KEY)
                    selectedPaymentMethod = result as PaymentMethodsEnum
                    // updatePriceLabels reads selectedPaymentMethod, which is already set, even
                    // though the companion paymentMethod is updated on the next line.
                    updatePriceLabels()
                    paymentMethod = selectedPaymentMethod
                    // Maps the returned method to a route code: CREDIT gives "A", WALLET_RENVAVEX
                    // gives "E", CARD gives "C", BILLET gives "D", and anything else is treated as
                    // BONUS with "B". For example, a CARD result with a DEBIT card type later
                    // makes proceedToBuy send the debit request.
                    when (paymentMethod) {
                        PaymentMethodsEnum.CREDIT -> {
                            val newPaymentType = PaymentMethodsEnum.CREDIT
                            paymentCode = "A"
                            showPaymentMethod(newPaymentType)
                        }

                        PaymentMethodsEnum.WALLET_RENVAVEX -> {
                            val newPaymentType = PaymentMethodsEnum.WALLET_RENVAVEX
                            paymentCode = "E"
                            showPaymentMethod(newPaymentType)
                        }

                        PaymentMethodsEnum.CARD -> {
                            val newPaymentType = PaymentMethodsEnum.CARD
                            paymentCode = "C"
                            // The card and its type are read before showPaymentMethod because that
                            // method builds the label from both.
                            cardInfo = data.getParcelableExtra(Constants.CREDIT_CARD_KEY)
                            cardType = data.getSerializableExtra(Constants.CARD_TYPE_KEY) as TypePaymentEnum
                            showPaymentMethod(newPaymentType)
                        }

                        PaymentMethodsEnum.BILLET -> {
                            val newPaymentType = PaymentMethodsEnum.BILLET
                            paymentCode = "D"
                            showPaymentMethod(newPaymentType)
                        }
                        else -> {
                            val newPaymentType = PaymentMethodsEnum.BONUS
                            paymentCode = "B"
                            bonusLabel = data.getStringExtra(Constants.SENIOR_BONUS_KEY) ?: ""

                            showPaymentMethod(newPaymentType)
                        }
                    }
                }
                if (Activity.RESULT_OK == resultCode && Constants.DIGIT_LIMIT == requestCode){
                    finish()
                }
            }
        }else if(Constants.TYPE_TWO == requestCode && data != null){
            if (data.hasExtra(Constants.ZAE_RATE_KEY)) {
                selectedRate = data.getParcelableExtra(Constants.ZAE_RATE_KEY)
                updatePriceLabels()
                setRateOption(selectedRate)
            }
        }
        // The button is enabled only when rateToken is non-empty and paymentCode is set. For
        // example, paymentCode "D" with a null rateToken leaves it disabled.
        if (rateOption != null) {
            val hasRate = rateOption?.rateToken.isNullOrEmpty().not()
            bt_buy_zae.enableButton(
                hasRate && paymentCode.isNotEmpty()
            )
        }
    }
    /**
     * Blocks touches and disables the buy button, then requests the payment options for this
     * vehicle. showRateInfo clears the touch block when the options arrive.
     */
    override fun onResume() {
        super.onResume()
        fillPaymentLabels()
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        bt_buy_zae.setButtonEnabled(false)
        val user = appPreferenceHelper.user?.id ?: ""
        val tokenUser = if(appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
        val latitude = location?.latitude?.toString() ?: "0.0"
        val longitude = location?.longitude?.toString() ?: "0.0"
        val veihcleToken = vehicle?.vehicleToken ?: ""
        val profileRequest = ProfileRequest(tokenUser,user,veihcleToken,latitude,longitude)
        try{
            if (PermissionHelper.isGranted(this)) {
                parkingPresenter.submitRateSecondary(profileRequest)
            }else{
                showError(PermissionHelper.deniedError(this))
            }
        }catch (e:Exception){
            AppLogger.e(e)
            showError(PermissionHelper.unknownError(this))
        }


    }
    /**
     * Cancels the last stored dialog so that it does not outlive the visible screen.
     */
    override fun onPause() {
        super.onPause()
        if (currentDialog != null) {
            AlertDialogHelper(currentDialog!!).cancel()
        }
    }
    /**
     * Disposes presenter each time the activity stops.
     */
    override fun onStop() {
        super.onStop()
        presenter.dispose()
    }
    //**** utils logic's
    fun fillPaymentLabels() {
        // put overwrites existing keys, so repeated calls keep exactly these two entries.
        with(paymentTypeLabels) {
            put("credit", getString(R.string.credit))
            put("debit", getString(R.string.debit))
        }
    }
    /**
     * Reads the companion selectedRate, not rateOption. For CARD it shows the discount and total
     * labels and strikes the total through when tachado is true. For CREDIT it replaces the price
     * with timeLabel and hides the discount block. Any other method sets only the price.
     */
    fun updatePriceLabels() {
        findViewById<TextView>(R.id.tv_price_rate).text = selectedRate?.price
        when (selectedPaymentMethod) {
            PaymentMethodsEnum.CARD -> {
                findViewById<TextView>(R.id.tv_discount_label).text = selectedRate?.discountLabel
                findViewById<TextView>(R.id.tv_total_label).text = selectedRate?.totalLabel
                selectedRate?.tachado?.let {
                    // OR with the flag sets the strike-through and AND with its inverse clears it,
                    // leaving the other paint flags unchanged.
                    if (it) findViewById<TextView>(R.id.tv_total_label).paintFlags = findViewById<TextView>(R.id.tv_total_label).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    else findViewById<TextView>(R.id.tv_total_label).paintFlags = findViewById<TextView>(R.id.tv_total_label).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }
                findViewById<ConstraintLayout>(R.id.cl_discount).visibility = View.VISIBLE
            }
            PaymentMethodsEnum.CREDIT -> {
                findViewById<TextView>(R.id.tv_price_rate).text = selectedRate?.timeLabel
                findViewById<ConstraintLayout>(R.id.cl_discount).visibility = View.GONE
            }
            else -> {}
        }
    }
    /**
     * The alarm switch follows the button's visibility, except in the zaebarbalha flavor, where it
     * is always hidden.
     */
    fun setBuyButtonVisible(val1: Boolean) {
        bt_buy_zae.visibility = if (val1) View.VISIBLE else View.GONE
        if(BuildConfig.FLAVOR == "zaebarbalha") findViewById<SwitchMaterial>(R.id.cb_alarm).visibility = View.GONE
        else findViewById<SwitchMaterial>(R.id.cb_alarm).visibility = if(val1) View.VISIBLE else View.GONE
    }
    /**
     * Stores the rate and swaps the "default" placeholders for the PARKING_OPTION texts or their
     * string fallbacks. A null rate builds an alert instead, which is shown only while the window
     * has focus and is otherwise just stored for onPause to cancel.
     */
    fun setRateOption(rate: Rate?) {
        rateOption = rate
        if (rate != null) {
            val headerTitle = options?.firstOrNull { it.name == "PARKING_OPTION" }?.title ?: getString(R.string.select_ticket)
            val headerMessage = options?.firstOrNull { it.name == "PARKING_OPTION" }?.description ?: getString(R.string.no_ticket_selected)
            findViewById<TextView>(R.id.tv_title_rate_options).text = (if (rate.title == "default") headerTitle else rate.title).toString()
            findViewById<TextView>(R.id.tv_rate_options).text = (if (rate.description == "default") headerMessage else rate.description).toString()
            // For example, a rate of type "T" with paymentCode "C" leaves the button disabled, as
            // does any rate while paymentCode is empty.
            bt_buy_zae.enableButton(rateOption?.type != "T" && paymentCode != "")
        } else {
            val icon = ContextCompat.getDrawable(this, R.drawable.ic_alert_message)
            val title = getString(R.string.alert)
            val message = getString(R.string.rate_vehicle_fail)
            val builder = AlertDialogHelper.CustomDialogBuilderParams(this)
            builder.reset()
            builder.init()
            builder.icon = icon
            builder.title = title
            builder.message = message
            builder.setupIcon()
            builder.setupButtons()
            builder.cancelable = false
            builder.canceledOnTouchOutside = false
            currentDialog = builder
            if (hasWindowFocus()) currentDialog?.show()
        }
    }
    /**
     * Applies a payment option: it stores the option, sets the description and loads the icon URL
     * with Picasso. It rebuilds the toggle buttons from ratesOption and clicks the first one.
     */
    fun setPaymentOption(index: Int, option: PaymentOption) {
        selectedPayment = option
        findViewById<TextView>(R.id.tv_label_pay).text = option.description
        val iconUrl = option.icon
        if (iconUrl != null) {
            val imageView = findViewById<ImageView>(R.id.iv_option_pay)
            Picasso.get().load(iconUrl).into(imageView, null)
        }
        if(defaultIndex != index){
            // On a user tap, the first click collapses the open payment list and the second
            // toggles the rate list.
            findViewById<ConstraintLayout>(R.id.cl_pay_option).performClick()
            findViewById<ConstraintLayout>(R.id.cl_option_rate).performClick()
        }
        findViewById<ConstraintLayout>(R.id.cl_option_rate).visibility = View.VISIBLE
        option.ratesOption?.let {
            findViewById<MaterialButtonToggleGroup>(R.id.toggleButton)
                .run {
                    removeAllViews()
                    isSelectionRequired = true
                    for ((i,rate) in it.withIndex()){
                        val button = layoutInflater.inflate(R.layout.single_button_layout, this, false) as MaterialButton
                        button.id = i
                        button.text = rate.title
                        // Buttons with an empty title are kept but hidden, so button ids still
                        // match indexes in ratesOption.
                        if (button.text == "") button.visibility = View.GONE
                        addView(button)

                    }
                }
        }
        // Clicking the first button checks it and notifies the group's listener, so index 0 starts
        // out selected. The guard skips this when there are no buttons.
        if (findViewById<MaterialButtonToggleGroup>(R.id.toggleButton).childCount > 0) findViewById<MaterialButtonToggleGroup>(R.id.toggleButton)[0].performClick()
    }
    /**
     * Writes the companion paymentMethod first, then hides the help icon, which only the wallet
     * case shows again. Each case then sets its own icon and labels.
     */
    fun showPaymentMethod(paymentMethod: PaymentMethodsEnum) {
        ConfirmNewBuyZaeActivity.paymentMethod = paymentMethod
        findViewById<ImageView>(R.id.iv_interrogacao).visibility = View.GONE


        when (paymentMethod) {
            PaymentMethodsEnum.DEFAULT -> {
                val payOpts = options?.firstOrNull { s -> s.name == "PAYMENT_OPTION"}
                findViewById<TextView>(R.id.tv_label_card_pay).text = payOpts?.title ?: getString(R.string.payment_option)
                findViewById<TextView>(R.id.tv_label_pay).text = payOpts?.description ?: getString(R.string.choose_payment_option)
            }
            PaymentMethodsEnum.CREDIT -> {
                findViewById<ImageView>(R.id.iv_option_pay).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_coin_stack))
                findViewById<TextView>(R.id.tv_label_card_pay).text = getString(R.string.use_my_credits)
                findViewById<TextView>(R.id.tv_label_pay).text = account?.credits
                findViewById<TextView>(R.id.tv_label_pay).textSize = 18F
                findViewById<ImageView>(R.id.iv_option_pay).visibility = View.VISIBLE
            }
            PaymentMethodsEnum.CARD -> {
                // For example, card number "1234" with a DEBIT type gives the label "1234 - "
                // followed by the debit label.
                cardSuffix = " - " + paymentTypeLabels[cardType.code]
                cardLabel = cardInfo?.number + cardSuffix
                findViewById<TextView>(R.id.tv_label_card_pay).text = getString(R.string.card_active)
                findViewById<TextView>(R.id.tv_label_pay).text = cardLabel
                // The image URL must be non-null. A non-empty URL is loaded and shown, and an
                // empty one hides the icon.
                val visability = if (cardInfo?.image!!.length > 0) {
                   cardInfo?.image?.let {
                        val imageView = findViewById<ImageView>(R.id.iv_option_pay)
                        Picasso.get().load(it).into(imageView, null)
                    }
                    View.VISIBLE
                } else View.GONE
                findViewById<ImageView>(R.id.iv_option_pay).visibility = visability
            }
            PaymentMethodsEnum.BILLET -> {
                findViewById<ImageView>(R.id.iv_option_pay).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bar_code))
                findViewById<TextView>(R.id.tv_label_card_pay).text = getString(R.string.boleto)
                findViewById<TextView>(R.id.tv_label_pay).text = ""
                findViewById<ImageView>(R.id.iv_option_pay).visibility = View.VISIBLE
            }
            PaymentMethodsEnum.WALLET_RENVAVEX -> {
                findViewById<ImageView>(R.id.iv_option_pay).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_renvavex))
                findViewById<TextView>(R.id.tv_label_card_pay).text = getString(R.string.use_renvavex)
                findViewById<ImageView>(R.id.iv_interrogacao).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_interrogacao)
                    .setOnClickListener(NewBuyZaeClickListener(this, 1))
                findViewById<TextView>(R.id.tv_label_pay).text = account?.walletMobility?.stringValue
                findViewById<TextView>(R.id.tv_label_pay).textSize = 18F
                findViewById<ImageView>(R.id.iv_option_pay).visibility = View.VISIBLE
            }
            else -> {
                val icon: Drawable?   = ContextCompat.getDrawable(this, R.drawable.ic_elderly)?.apply {
                    setTint(ContextCompat.getColor(this@ConfirmNewBuyZaeActivity, R.color.colorGrey))
                }


                findViewById<ImageView>(R.id.iv_option_pay).setImageDrawable(icon)
                findViewById<TextView>(R.id.tv_label_card_pay).text = getString(R.string.use_my_bonus)
                findViewById<TextView>(R.id.tv_label_pay).text = bonusLabel
                findViewById<ImageView>(R.id.iv_option_pay).visibility = View.VISIBLE
            }
        }
    }

    /**
     * When AlarmRepository.enabled is true, it removes a pending earlier alarm, marks the ticket
     * enabled and starts a new alarm. The zaefozdoiguacu flavor always uses 5 minutes, and the
     * listener shows a toast and sets RESULT_OK. When the flag is false, it removes the alarm,
     * disables the ticket and restores it.
     */
    fun runPayment(ticketInfo: TicketInfo, vehicle: Vehicle?) {
        if (AlarmRepository.enabled) {
            if (AlarmRepository.pending) {
                AlarmRepository.remove(this, ticketInfo.ticketToken)
                AlarmRepository.pending = false
            }

            ticketInfo.enabled = true

            val listener = object : AlarmRepository.Listener {
                override fun onResult(message: String) {
                    showToast2(this@ConfirmNewBuyZaeActivity, message, Toast.LENGTH_SHORT)
                    setResult(Activity.RESULT_OK)
                }
            }
            val minutes = if (BuildConfig.FLAVOR == "zaefozdoiguacu") 5 else ticketInfo.minutes

            AlarmRepository.start(this, vehicle!!, minutes, listener)
        } else {
            AlarmRepository.remove(this, ticketInfo.ticketToken)
            ticketInfo.enabled = false
            AlarmRepository.pending = false
            AlarmRepository.restore(ticketInfo)
        }
    }

    /**
     * Both adapters start empty with this activity as their click listener. One divider instance
     * is added to both lists.
     */
    private fun fillAdapter() {
        val activity = this
        val items = ArrayList<PaymentOption>()
        parkingOptionAdapter = PaymentOptionAdapter(items,activity,activity)
        findViewById<RecyclerView>(R.id.rv_parking_options).adapter = parkingOptionAdapter
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        findViewById<RecyclerView>(R.id.rv_parking_options).addItemDecoration(dividerItemDecoration)
        findViewById<RecyclerView>(R.id.rv_parking_options).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.rv_parking_options).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_parking_options).layoutManager = LinearLayoutManager(applicationContext)
        //**** zaerate list
        val zaeList = ArrayList<Rate>()
        rateAdapter = ZaeRateAdapter2(zaeList,activity,activity)
        findViewById<RecyclerView>(R.id.rv_rate).adapter = rateAdapter
        findViewById<RecyclerView>(R.id.rv_rate).addItemDecoration(dividerItemDecoration)
        findViewById<RecyclerView>(R.id.rv_rate).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.rv_rate).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_rate).layoutManager = LinearLayoutManager(applicationContext)
    }

    /**
     * Opens the bottom sheet with the current rate, vehicle and payment option and an empty
     * string. onResult calls it after storing the CVV.
     */
    fun showCvvDialog() {
        val bottomSheet = BottomSheetHost.newInstance(
            rateOption,
            vehicle,
            selectedPayment,
            ""
        )
         bottomSheet.show(supportFragmentManager, bottomSheet.tag)

    }

    /**
     * Debit URL result. It restores touch and the button, clears the companion state, then opens
     * BrowserActivity with the URL and the confirm title for result code DIGIT_LIMIT.
     */
    override fun showProfile(user: DebitUrlEnvelope) {

        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        bt_buy_zae.setButtonEnabled(true)
        resetStaticState()
        val url = user.debitUrlResponse!!.url
        val extras = Bundle()
        extras.putString("url", url)
        extras.putString("title", if (confirmOption != null) confirmOption?.title else getString(R.string.confirm_activate))
        startActivityForResultWithExtras(BrowserActivity::class.java, Constants.DIGIT_LIMIT, extras)

    }

    /**
     * Stores the payment options and applies the first one flagged as default through
     * defaultIndex, so no dialog opens and no panel toggles. In each ratesOption group, the first
     * default rate is passed to onZaeRateClick, so the last group that has one decides rateOption.
     * For example, with two groups that each have a default rate, the second group's rate wins.
     */
    override fun showRateInfo(info: ParkingOptionResponse){
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        bt_buy_zae.setButtonEnabled(true)
        info.parkingOptionResponse?.paymentOption?.let { it ->
            appPreferenceHelper.payOptions = it
            it.firstOrNull { option -> option.defaultOption == true }?.let { defaultOption ->
                onPaymentOptionClick(defaultIndex, defaultOption)
                defaultOption.ratesOption?.forEach {
                    it.rates?.firstOrNull { rate -> rate.defaultRate == true }?.let { onZaeRateClick(defaultIndex,it) }
                }
            }
        }
        // The list is filled from preferences, so options saved earlier are shown when the
        // response carries none.
        appPreferenceHelper.payOptions?.let { parkingOptionAdapter.setItems(it) }
    }

    /**
     * Caches the returned rates and restores touch and the button.
     */
    override fun showResult(rates: RateEnvelope) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        bt_buy_zae.setButtonEnabled(true)
        rates.rateResponse?.rates?.let { appPreferenceHelper.rate = it }
    }
    /**
     * Billet result. It saves the inbox messages and the response, clears the shared view model's
     * input and opens BarcodeActivity without finishing this screen.
     */
    override fun showResponse(responseBoletoRequest: BoletoEnvelope) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        bt_buy_zae.setButtonEnabled(true)
        responseBoletoRequest.boletoResponse?.inboxMessages?.let { appPreferenceHelper.inboxMessages = it }
        val model = ViewModelProvider(this).get(SharedViewModel::class.java)
        model.clearInput()
        appPreferenceHelper.boletoResponse = responseBoletoRequest
        startActivity(BarcodeActivity::class.java)
    }
    /**
     * Activation result. It stores the updated user and vehicles, then takes the last stored
     * vehicle whose plate matches this one. It loads the plate's alarm entry, or builds a new
     * TicketInfo, and runs the alarm step. Both the success path and the exception path finish the
     * activity and reset the companion state.
     */
    override fun showResponse(response: ActivateParkingEnvelope) {
        response.activateParkingResponse?.user?.let { appPreferenceHelper.user = it }
        response.activateParkingResponse?.vehicles?.let { appPreferenceHelper.vehicles = it }
        try {
            val count = appPreferenceHelper.vehicles.size
            var newVehicle: Vehicle? = null
            for (i in 0 until count) {
                val plate: String? = appPreferenceHelper.vehicles[i].licensePlate
                if (plate == vehicle?.licensePlate) {
                    newVehicle = appPreferenceHelper.vehicles[i]
                }
            }
            val aMap = appPreferenceHelper.alarms
            var ticketInfo: TicketInfo? = aMap[vehicle?.licensePlate]
            if (ticketInfo == null) ticketInfo = vehicle?.licensePlate?.let { TicketInfo(it, false, 0, 30) }
            // The preferences are handed to AlarmRepository before runPayment, which works through
            // it.
            AlarmRepository.preferences = appPreferenceHelper
            if (ticketInfo != null) runPayment(ticketInfo, newVehicle)
            finish()
            resetStaticState()
        } catch (e: Exception) {
            AppLogger.e(e)
            finish()
            resetStaticState()
        }
    }
    override fun showValidationError(rates: OpenRatesResponse) {

    }
    /**
     * Ignores the message and starts a session with the stored imei.
     */
    override fun showError(message: String) {
        presenterSession.startSession(appPreferenceHelper.imei)
    }
    override fun showFailure(errorMessage: ErrorMessage) {

    }
    /**
     * Restores the button, touch and label after showLoading(true) blanked the label. The error
     * dialog is shown only while the window has focus.
     */
    override fun showError(error: ErrorMessage) {
        bt_buy_zae.setButtonEnabled(true)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        currentDialog = UiHelpers.buildErrorDialog(this, error)
        if (hasWindowFocus()) currentDialog?.show()
        bt_buy_zae.text = if (confirmOption != null) confirmOption?.title else getString(R.string.confirm_activate)
    }

    /**
     * Finishing the activity is the only response here.
     */
    override fun showAlarmOptions() {
        finish()
    }

    /**
     * Restores every companion field to its declared default. paymentTypeLabels becomes an empty
     * map, so fillPaymentLabels must run again before labels are read, as onResume and
     * onActivityResult do.
     */
    fun resetStaticState() {
        bonusLabel = ""
        selectedRate = null
        paymentCode = ""
        cardType = TypePaymentEnum.CREDIT
        cardInfo = CreditCard()
        savedCards = ArrayList()
        paymentMethod = PaymentMethodsEnum.DEFAULT
        installmentCount = "0"
        cardSuffix = ""
        cardLabel = ""
        paymentTypeLabels = linkedMapOf()
    }
    /**
     * Validates before sending. A missing payment and a missing rate flash both panels, and a
     * single missing one gets a 1.5-second white-to-primary-to-white flash on its own panel. Only
     * when both are present does it route the request.
     */
    fun proceedToBuy() {
        val hasRate = (rateOption?.rateToken).isNullOrEmpty().not()
        if (paymentCode.isEmpty() && hasRate.not()) {
            UiHelpers.animateBackground(this, findViewById<ConstraintLayout>(R.id.cl_pay_option))
            UiHelpers.animateBackground(this, findViewById<ConstraintLayout>(R.id.cl_option_rate))
        } else if (paymentCode.isEmpty()) {
            val animator = ObjectAnimator.ofInt(findViewById<ConstraintLayout>(R.id.cl_pay_option), "backgroundColor", Color.WHITE, ContextCompat.getColor(this,R.color.colorPrimary) , Color.WHITE)
            animator.duration = 1500
            animator.setEvaluator(ArgbEvaluator())
            animator.repeatMode = ValueAnimator.REVERSE
            animator.start()
        } else if (hasRate.not()) {
            val animator = ObjectAnimator.ofInt(findViewById<ConstraintLayout>(R.id.cl_option_rate), "backgroundColor", Color.WHITE,ContextCompat.getColor(this,R.color.colorPrimary) , Color.WHITE)
            animator.duration = 1500
            animator.setEvaluator(ArgbEvaluator())
            animator.repeatMode = ValueAnimator.REVERSE
            animator.start()
        } else {
            // Touches are blocked before routing, and the result and error callbacks lift the
            // block.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            when (paymentCode) {
                "C" -> if (cardType == TypePaymentEnum.DEBIT) {
                    bt_buy_zae.setButtonEnabled(false)
                    val userId = appPreferenceHelper.user?.id ?: ""
                    val rateIndex = selectedIndex.toString()
                    val rateId = this.rateId
                    val tokenUser = if(appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
                    val reference = this.reference
                    // hasRate guarantees a non-empty rateToken here, so the assertion holds.
                    val rateToken = if (rateOption != null) rateOption!!.rateToken!! else ""
                    val latitude = location?.latitude?.toString() ?: "0.0"
                    val longitude = location?.longitude?.toString() ?: "0.0"
                    val vehicleToken = vehicle?.vehicleToken ?: ""
                    // Here a null or empty usage token becomes "", while requestParking sends the
                    // result of toString() instead.
                    val usageToken = if (vehicle?.usage?.usageToken.isNullOrEmpty()) "" else vehicle?.usage?.usageToken.toString()
                    val description = paymentCode
                    val activationCode = activationType.code

                    buyRequest = ParkingPaymentRequest(rateIndex,reference, tokenUser,userId, rateToken, latitude, longitude, vehicleToken, usageToken, activationCode,description,rateId)
                    // Hides the soft keyboard when a view holds focus.
                    val view = this.currentFocus
                    if (view != null) {
                        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                    // With no active network or a disconnected one, it shows a local alert through
                    // showError and sends nothing.
                    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val netInfo = connectivityManager.activeNetworkInfo
                    if (netInfo == null || netInfo.isConnected.not()) {
                        val errorMessage = ErrorMessage()
                        errorMessage.message.title = getString(R.string.alert)
                        errorMessage.message.message = getString(R.string.message_internet_connection)

                        showError(errorMessage)
                    } else debitPresenter.updateProfile(buyRequest!!)
                } else {
                    requestParking()
                }
                "D" -> {
                    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    bt_buy_zae.setButtonEnabled(false)
                    val userId = appPreferenceHelper.user?.id ?: ""
                    val tokenUser = if(appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
                    // The billet request takes its token from the current rateOption.
                    val credential = Credentials(tokenUser,userId, rateOption?.rateToken.toString())
                    try {
                        if (PermissionHelper.isGranted(this)) {
                            boletoPresenter.login(credential)
                        }else{
                            showError(PermissionHelper.deniedError(this))
                        }
                    }catch (e:Exception){
                        AppLogger.e(e)
                        showError(PermissionHelper.unknownError(this))
                    }
                }
                else -> {
                    requestParking()
                }
            }
            // Stored after the request is dispatched and read by runPayment when the activation
            // result arrives. The zaebarbalha flavor always disables the alarm.
            if (BuildConfig.FLAVOR == "zaebarbalha") {
                AlarmRepository.enabled = false
            } else AlarmRepository.enabled = findViewById<SwitchMaterial>(R.id.cb_alarm).isChecked
        }
    }

    /**
     * Animates from the fixed value 0° to 180° rather than from the current angle.
     */
    fun rotate_AntiClockwise(viewRight: View) {
        val rotate = ObjectAnimator.ofFloat(viewRight,
            "rotation", 0.0f, 180.0f)
        rotate.duration = animationDuration
        rotate.start()
    }

    /**
     * Animates from the fixed value 180° back to 0°.
     */
    fun rotate_Clockwise(viewLeft: View) {
        val rotate = ObjectAnimator.ofFloat(viewLeft,
            "rotation", 180.0f , 0.0f)
        rotate.duration = animationDuration
        rotate.start()
    }

    fun slideDown(view: View) {
        // Made visible, then slides from one view-height above its place to rest. fillAfter keeps
        // the final position.
        view.visibility = View.VISIBLE
        // For example, a view 300 pixels tall starts at y = -300 and ends at 0.
        val animate = TranslateAnimation(0f, 0f, -view.height.toFloat(), 0f)
        animate.duration = animationDuration
        animate.fillAfter = true
        view.startAnimation(animate)
    }

    /**
     * Makes the view visible, moves it from rest to one view-height above, and fillAfter keeps it
     * drawn there.
     */
    fun slideUp(view: View) {
        view.visibility = View.VISIBLE
        val animate = TranslateAnimation(0f, 0f, 0f, -view.height.toFloat())
        animate.duration = animationDuration
        animate.fillAfter = true
        view.startAnimation(animate)

    }
}
