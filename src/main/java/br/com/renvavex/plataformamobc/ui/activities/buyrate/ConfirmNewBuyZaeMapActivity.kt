/*
 * Runs a parking purchase screen in which the user picks a zone on a map, a rate for that zone and
 * a payment method, then activates parking. A tap on a zone polyline loads that zone's rates. A
 * picked rate fills the parking options, and any option or rate flagged as selected is picked
 * automatically. The payment method comes back through onActivityResult or the option dialog, and
 * the buy button sends a debit payment, a billet or a parking activation depending on paymentType
 * and cardType. Payment state lives in the companion object, so it outlives one instance until
 * clearPaymentData wipes it. Each request path locks the window and disables the button, and the
 * presenter callbacks or onError undo both.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import app.cytador.DialogClickListener
import util.Checks

import adapter.ParkingOptionAdapter
import adapter.RateOptionAdapter
import alarm.AlarmHelper
import android.Manifest
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import ui.base.BaseActivity
import billet.BilletRequest
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import buyrate.BuyRatePresenter
import buyrate.BuyRateView
import buyrate.ParkingPresenter
import buyrate.ParkingView
import buyrate.ZaeView
import com.google.android.gms.common.api.Status
import maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.switchmaterial.SwitchMaterial
import com.squareup.picasso.Picasso
import debit.DebitRequest
import di.DaggerActivityComponent
import dialog.MessageDialog
import enuns.ActivationTypeEnum
import enuns.PaymentMethodsEnum
import enuns.TypePaymentEnum
import extensions.ViewExtensions
import models.ApiError
import models.Card
import models.InfoMessage
import models.ItemPolyline
import models.MapConfig
import app.response.ParkingOption
import app.model2.Rate
import models.Vehicle
import module.ActivityModule
import network.NetworkUtils
import parking.ParkingRequest
import payment.BoletoPresenter
import payment.BoletoView
import payment.DebitPresenter
import payment.DebitView
import preferences.AppPreferenceHelper
import rate.RatePresenter
import rate.RateView
import maps.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import response.ActivationResponse
import response.BilletResponse
import response.ParkingOptionsResponse
import response.PaymentUrlResponse
import response.RateOptionsResponse
import response.SessionResponse
import buyrate.SessionPresenter
import buyrate.SessionView
import app.payment.Constants
import utils.SharedViewModel
import utils.UiUtils
import zone.ZoneRequest
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.maps.android.PolyUtil
import javax.inject.Inject
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Screen to choose a zone on the map, a rate and a payment method before activating parking.
 */

class ConfirmNewBuyZaeMapActivity : BaseActivity(),
    ParkingView,
    RateView,
    DebitView,
    BuyRateView,
    SessionView,
    BoletoView,
    ParkingOptionAdapter.Listener,
    RateOptionAdapter.Listener,
    ZaeView,
    maps.OnMapReadyCallback,
    maps.MapWrapper.OnPolylineClickListener {

    /**
     * Read once from the launching intent on first access. It is null when the extra is missing,
     * and every use goes through safe calls that fall back to an empty string or skip the step.
     */
    val vehicle: Vehicle? by lazy {
        intent.getParcelableExtra<Vehicle>(Constants.EXTRA_VEHICLE)
    }

    /**
     * Sentinel index for selections made in code rather than by the user. onParkingOptionSelected
     * takes its preselect branch only when the index it receives equals this -2; any other index
     * opens the payment chooser dialog instead.
     */
    private val parkingOptionId: Int = -2
    /**
     * Holds the ParkingOption last chosen, despite the name. requestParking sends its token as the
     * option token, and the option and rate loaders set it to the first option flagged selected.
     */
    private var selectedRateOption: ParkingOption? = null
    private lateinit var rateOptionAdapter: RateOptionAdapter
    /**
     * The rate the purchase uses. startActivation refuses to proceed while its rateToken is null
     * or empty. onRateSelected and the REQUEST_RATE result set it.
     */
    private var currentRate: Rate? = null
    /**
     * Last ParkingRequest built by requestParking; each call replaces it before sending.
     */
    private var pendingBuyRequest: ParkingRequest? = null
    /**
     * Builder of the most recently shown dialog, kept so onPause can cancel it.
     */
    private var currentDialog: MessageDialog.Builder? = null
    private lateinit var parkingOptionAdapter: ParkingOptionAdapter
    /**
     * Info messages from preferences, looked up by key ("PAYMENT_OPTION", "PARKING_OPTION",
     * "ALARM_INFO") to replace default labels. It is null until onCreate loads it, and a missing
     * key falls back to string resources.
     */
    private var ticketOptions: ArrayList<InfoMessage>? = null
    private var pendingPaymentRequest: DebitRequest? = null
    /**
     * Sent to DebitRequest through toString; it is never changed in this class, so the request
     * carries "0".
     */
    private var quantity: Int? = 0
    /**
     * Sent as the customer field of DebitRequest; it stays empty unless outside code sets it.
     */
    private var customerCode: String? = ""
    /**
     * Card token for the debit request, filled from the chosen option's token in the preselect
     * branch. As a JvmField it is exposed as a plain field to Java callers.
     */
    @JvmField var cardToken: String? = ""
    /**
     * Its value goes into both DebitRequest and ParkingRequest as the activation type.
     */
    private var rateType = ActivationTypeEnum.ATIVAR
    /**
     * Read by updateRatePrice: only CARD and CREDIT change the price labels. It changes only
     * through the REQUEST_PAYMENT_METHOD result.
     */
    private var paymentMethod = PaymentMethodsEnum.DEFAULT
    private var requestPending = false
    /**
     * Request code for the Places autocomplete screen, matched in onActivityResult to move the
     * camera to the chosen place.
     */
    private val placeRequestCode: Int = 1000

    /**
     * Location passed by the caller. Only the debit request uses it, as "0.0" strings when absent;
     * requestParking uses the selected polyline's first point instead.
     */
    private var location: LatLng? = null

    /**
     * Duration in milliseconds of every arrow rotation.
     */
    private var animationDuration: Long = 200
    @JvmField var selectedCardType = TypePaymentEnum.CREDIT
    private var slideDownAnimation: Animation? = null
    private var slideUpAnimation: Animation? = null

    /**
     * Hex colour strings copied from mapConfig in onMapReady. onPolylineClick parses them to
     * colour the unselected and selected zones.
     */
    private var lineColor = ""
    private var selectedLineColor = ""
    /**
     * Every polyline drawn by onMapReady, kept so a click can recolour all of them.
     */
    private var mapPolylines = ArrayList<Polyline>()
    /**
     * The zone currently chosen. requestParking and the debit branch cast its tag to ItemPolyline
     * to get the zone id, so a zone must be selected before buying. btn_location centres the
     * camera on its first point.
     */
    private var selectedPolyline: Polyline? = null
    /**
     * Map settings from preferences, set in onMapReady. Every camera move force-unwraps its zoom,
     * so camera moves assume onMapReady has already run.
     */
    private var mapConfig: MapConfig? = null

    /**
     * Set only in onMapReady. The location button and the place result call it, so they depend on
     * the map having loaded.
     */
    private lateinit var mMap: maps.MapWrapper

    /**
     * Payment state kept at class level, so it survives this activity instance and can be written
     * from outside it. clearPaymentData resets every field here except TAG.
     */
    companion object {
        @JvmField var bonusName = ""
        /**
         * The rate returned by the rate screen. updateRatePrice reads its prices, while
         * currentRate is what the purchase sends.
         */
        var selectedRate: Rate? = null
        /**
         * Code of the chosen payment route: "A" for credit or a non-card option, "E" for the
         * wallet, "C" for card, "D" for billet, "B" for bonus. An empty value means no method has
         * been chosen yet.
         */
        @JvmField var paymentType = ""
        /**
         * When paymentType is "C", DEBIT sends a debit payment and any other value goes through
         * requestParking.
         */
        @JvmField var cardType = TypePaymentEnum.CREDIT
        /**
         * Card returned by the payment screen. Its number and brand image feed the CARD branch of
         * showPaymentMethod.
         */
        var cardInfo: Card? = Card()
        var savedCards = ArrayList<String>()
        var cardSuffix = ""
        var cardLabel = ""
        /**
         * Labels keyed by "credit" and "debit" and looked up with TypePaymentEnum.value. A value
         * with no entry yields null, which string templates print as "null".
         */
        @JvmField var paymentLabels = LinkedHashMap<String, String>()
        @JvmField var lastCardId = "0"
        const val TAG = "ConfirmNewBuyZaeMapActivity"
    }

    /**
     * Main presenter of this screen.
     *
     */
    @Inject
    lateinit var presenter: BuyRatePresenter

    /**
     * Presenter for handling debit transactions.
     *
     */
    @Inject
    lateinit var debitPresenter: DebitPresenter

    /**
     * Presenter for handling boleto payments.
     *
     */
    @Inject
    lateinit var boletoPresenter: BoletoPresenter

    /**
     * Presenter for handling rate-related operations.
     *
     */
    @Inject
    lateinit var ratePresenter: RatePresenter

    /**
     * Presenter for handling parking-related operations.
     *
     */
    @Inject
    lateinit var parkingPresenter: ParkingPresenter

    /**
     * Helper for managing application preferences.
     *
     */
    @Inject
    lateinit var appPreferenceHelper: AppPreferenceHelper

    /**
     * Presenter for handling session-related operations.
     *
     */
    @Inject
    lateinit var presenterSession: SessionPresenter

    /**
     * Clears the companion object data.
     */
    fun clearPaymentData() {
        // Sets the companion fields back to their initial values. Because paymentLabels becomes an
        // empty map, loadPaymentLabels has to refill it before any card label is built; onResume
        // and onActivityResult do that.
        bonusName = ""
        selectedRate = null
        paymentType = ""
        cardType = TypePaymentEnum.CREDIT
        cardInfo = Card()
        savedCards = ArrayList()
        lastCardId = "0"
        cardSuffix = ""
        cardLabel = ""
        paymentLabels = LinkedHashMap()
    }

    /**
     * Loads the labels of the payment types.
     */
    fun loadPaymentLabels() {
        // Fills the two keys that showPaymentMethod and onParkingOptionSelected read, overwriting
        // earlier entries, so calling it again is harmless.
        paymentLabels["credit"] = getString(R.string.credit)
        paymentLabels["debit"] = getString(R.string.debit)
    }

    /**
     * Rewrites the payment row (icon, title and detail label) for the chosen method. The help icon
     * is hidden first, so only the wallet branch shows it.
     */
    fun showPaymentMethod(chosenOption: PaymentMethodsEnum) {
        findViewById<ImageView>(R.id.iv_interrogacao).visibility = View.GONE
        when (chosenOption) {
            PaymentMethodsEnum.CARD -> {

                // For example, cardType.value "debit" gives " - " plus the debit label, and the
                // card number is then joined in front of that suffix to form the detail text.
                cardSuffix = " - ${paymentLabels[cardType.value]}"

                cardLabel = cardInfo?.number + cardSuffix
                findViewById<TextView>(R.id.tv_label_card_pay).text = getString(R.string.card_active)
                findViewById<TextView>(R.id.tv_label_pay).text = cardLabel
                findViewById<ImageView>(R.id.iv_option_pay).apply {
                    // The brand image is loaded only when its URL is non-empty; otherwise the icon
                    // is hidden. Picasso loads the image into the view asynchronously.
                    if (cardInfo?.brandImage!!.isNotEmpty()) {
                        cardInfo?.brandImage?.let {
                            Picasso.get()
                                .load(it)
                                .into(this, null)
                        }
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
            }

            PaymentMethodsEnum.CREDIT -> {
                findViewById<ImageView>(R.id.iv_option_pay).apply {
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            this@ConfirmNewBuyZaeMapActivity,
                            R.drawable.ic_coin_stack
                        )
                    )
                }
                findViewById<TextView>(R.id.tv_label_card_pay).text =
                    getString(R.string.use_my_credits)
                // Clears the detail label; the title alone describes the credits option.
                findViewById<TextView>(R.id.tv_label_pay).text = null
                findViewById<TextView>(R.id.tv_label_pay).textSize = 18f

                findViewById<ImageView>(R.id.iv_option_pay).apply {
                    visibility = View.VISIBLE
                }
            }

            PaymentMethodsEnum.BILLET -> {
                findViewById<ImageView>(R.id.iv_option_pay).apply {
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            this@ConfirmNewBuyZaeMapActivity,
                            R.drawable.ic_bar_code
                        )
                    )
                }
                findViewById<TextView>(R.id.tv_label_card_pay).text = getString(R.string.boleto)
                // The billet route has no detail text. The rate row then refuses to open its list,
                // because that toggle requires tv_label_pay to be non-empty.
                findViewById<TextView>(R.id.tv_label_pay).text = ""

                findViewById<ImageView>(R.id.iv_option_pay).apply {
                    visibility = View.VISIBLE
                }
            }
            PaymentMethodsEnum.WALLET_RENVAVEX -> {
                findViewById<ImageView>(R.id.iv_option_pay).apply {
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            this@ConfirmNewBuyZaeMapActivity,
                            R.drawable.ic_renvavex
                        )
                    )
                }

                findViewById<TextView>(R.id.tv_label_card_pay).text = getString(R.string.use_renvavex)

                // The help icon appears only for the wallet method and opens a web page in an
                // external app through ACTION_VIEW.
                findViewById<ImageView>(R.id.iv_interrogacao).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_interrogacao).setOnClickListener {
                    val uri = Uri.parse("https://wallet-help.example/")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                }

                findViewById<TextView>(R.id.tv_label_pay).text = null
                findViewById<TextView>(R.id.tv_label_pay).textSize = 18f

                findViewById<ImageView>(R.id.iv_option_pay).apply {
                    visibility = View.VISIBLE
                }
            }
            PaymentMethodsEnum.DEFAULT -> {
                // With no method chosen, the row shows the configured PAYMENT_OPTION title and
                // message, falling back to string resources.
                val option = ticketOptions?.firstOrNull { it.key == "PAYMENT_OPTION" }
                findViewById<TextView>(R.id.tv_label_card_pay).text =
                    option?.title ?: getString(R.string.payment_option)
                findViewById<TextView>(R.id.tv_label_pay).text =
                    option?.message ?: getString(R.string.choose_payment_option)
            }
            else -> {
                // Covers BONUS and any other enum value not handled above. It shows a grey-tinted
                // icon and the bonus name saved from the payment result.
                val drawable = ContextCompat.getDrawable(
                    this@ConfirmNewBuyZaeMapActivity,
                    R.drawable.ic_elderly
                )

                drawable?.setTint(ContextCompat.getColor(this@ConfirmNewBuyZaeMapActivity, R.color.colorGrey))

                findViewById<ImageView>(R.id.iv_option_pay).apply {
                    setImageDrawable(drawable)
                }

                findViewById<TextView>(R.id.tv_label_card_pay).text = getString(R.string.use_my_bonus)
                findViewById<TextView>(R.id.tv_label_pay).text = bonusName

                findViewById<ImageView>(R.id.iv_option_pay).apply {
                    visibility = View.VISIBLE
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_confirm_new_buy_zae_map)

        // Fills the @Inject lateinit fields; touching any of them before this line throws
        // UninitializedPropertyAccessException.
        DaggerActivityComponent
            .builder()
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)
        // Each presenter gets both the view and the activity, so its callbacks (onRatesLoaded,
        // onBilletGenerated, onError and others) reach this screen.
        presenterSession.attachView(this)
        presenterSession.attachActivity(this)
        presenter.attachView(this)
        presenter.attachActivity(this)
        debitPresenter.attachView(this)
        debitPresenter.attachActivity(this)
        boletoPresenter.attachView(this)
        boletoPresenter.attachActivity(this)
        ratePresenter.attachView(this)
        ratePresenter.attachActivity(this)
        parkingPresenter.attachView(this)
        parkingPresenter.attachActivity(this)

        // Loaded once and reused by every animateList call on the payment list.
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down_)
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up_)

        // Search is offered only when a Places API key is configured, because the autocomplete
        // screen needs Places to be initialised below.
        val googleMapsApiKey = appPreferenceHelper.config?.data?.google?.placesApiKey
        if (googleMapsApiKey.isNullOrEmpty()) {
            findViewById<ImageButton>(R.id.iv_search_map).visibility = View.GONE
        } else {
            findViewById<ImageButton>(R.id.iv_search_map).visibility = View.VISIBLE
        }

        // Opens the full-screen autocomplete asking for place ID and name. The result returns to
        // onActivityResult under placeRequestCode.
        findViewById<ImageButton>(R.id.iv_search_map).setOnClickListener {
            val fields = listOf(Place.Field.ID, Place.Field.NAME)
            val intent = Autocomplete
                .IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                .build(this)

            startActivityForResult(intent, placeRequestCode)
        }

        // The progress overlay starts hidden; showProgress toggles it later.
        findViewById<View>(R.id.progressBarLayout).visibility = View.GONE

        findViewById<ImageButton>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        // Starts with the map arrow turned from 0 to 180 degrees and the payment list sliding up.
        animateList(false, findViewById<AppCompatImageButton>(R.id.tv_arrow_down_map))

        findViewById<TextView>(R.id.tv_number_plate).text = vehicle?.plate
        // The vehicle icon changes only when the vehicle has a type; otherwise the layout default
        // stays.
        vehicle?.type?.let { findViewById<ImageView>(R.id.iv_vehicle).setImageResource(Checks.vehicleIcon(it)) }

        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // Starts empty; onParkingOptionsLoaded and onRateSelected fill it through updateItems.
        // This activity receives the selection callbacks.
        val options = ArrayList<ParkingOption>()
        parkingOptionAdapter =
            ParkingOptionAdapter(options, this, this)
        findViewById<RecyclerView>(R.id.rv_parking_options).adapter = parkingOptionAdapter
        findViewById<RecyclerView>(R.id.rv_parking_options).addItemDecoration(divider)
        findViewById<RecyclerView>(R.id.rv_parking_options).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.rv_parking_options).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_parking_options).layoutManager =
            LinearLayoutManager(applicationContext)

        val dividerRate = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // Starts empty; onRatesLoaded replaces its items after a zone's rates arrive.
        val options2 = ArrayList<Rate>()
        rateOptionAdapter = RateOptionAdapter(options2, this, this)
        findViewById<RecyclerView>(R.id.rv_rate).adapter = rateOptionAdapter
        findViewById<RecyclerView>(R.id.rv_rate).addItemDecoration(dividerRate)
        findViewById<RecyclerView>(R.id.rv_rate).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.rv_rate).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_rate).layoutManager =
            LinearLayoutManager(applicationContext)

        // Re-centres on the first point of the chosen zone; it does nothing until a zone is
        // picked.
        findViewById<MaterialButton>(R.id.btn_location).setOnClickListener {
            selectedPolyline?.let { currentPolyline ->
                mMap.moveCamera(
                    ViewExtensions.cameraUpdate(
                        currentPolyline.points[0],
                        mapConfig?.zoom!!
                    )
                )
            }
        }

        // Toggles the map panel, turning the arrow back to 0 degrees when collapsing and to 180
        // degrees when expanding.
        findViewById<ConstraintLayout>(R.id.cl_map_option).setOnClickListener {
            if (findViewById<ConstraintLayout>(R.id.cl_map).isVisible) {
                rotate_Clockwise(findViewById<AppCompatImageButton>(R.id.tv_arrow_down_map))
                findViewById<ConstraintLayout>(R.id.cl_map).visibility = View.GONE
            } else {
                rotate_AntiClockwise(findViewById<AppCompatImageButton>(R.id.tv_arrow_down_map))
                findViewById<ConstraintLayout>(R.id.cl_map).visibility = View.VISIBLE
            }
        }

        findViewById<ConstraintLayout>(R.id.cl_option_rate).setOnClickListener {
            // Toggles the rate list. It opens only when the payment detail label has text; for
            // example, after choosing credits that label is cleared, so a tap here only closes
            // lists. The payment list is always closed, so at most one list stays open.
            if (findViewById<ConstraintLayout>(R.id.cl_rate_list).isVisible) {
                rotate_Clockwise(findViewById<AppCompatImageButton>(R.id.tv_arrow_down))
                rotate_Clockwise(findViewById<AppCompatImageButton>(R.id.tv_arrow_down_map))
                findViewById<ConstraintLayout>(R.id.cl_rate_list).visibility = View.GONE
            } else {
                if (findViewById<TextView>(R.id.tv_label_pay).text.isNotEmpty()) {
                    rotate_AntiClockwise(findViewById<AppCompatImageButton>(R.id.tv_arrow_down))
                    rotate_AntiClockwise(findViewById<AppCompatImageButton>(R.id.tv_arrow_down_map))
                    findViewById<ConstraintLayout>(R.id.cl_rate_list).visibility = View.VISIBLE
                }
            }
            if (findViewById<ConstraintLayout>(R.id.cl_list).isVisible) {
                findViewById<ConstraintLayout>(R.id.cl_list).visibility = View.GONE
            }
        }

        // Seleciona forma de pagamento
        findViewById<ConstraintLayout>(R.id.cl_pay_option).setOnClickListener {
            // Mirror of the rate row: toggles the payment list with three arrows and always closes
            // the rate list.
            if (findViewById<ConstraintLayout>(R.id.cl_list).isVisible) {
                rotate_Clockwise(findViewById<AppCompatImageButton>(R.id.tv_arrow_down))
                rotate_Clockwise(findViewById<AppCompatImageButton>(R.id.tv_arrow_down_map))
                rotate_Clockwise(findViewById<AppCompatImageButton>(R.id.iv_select_option))
                findViewById<ConstraintLayout>(R.id.cl_list).visibility = View.GONE
            } else {
                rotate_AntiClockwise(findViewById<AppCompatImageButton>(R.id.tv_arrow_down))
                rotate_AntiClockwise(findViewById<AppCompatImageButton>(R.id.tv_arrow_down_map))
                rotate_AntiClockwise(findViewById<AppCompatImageButton>(R.id.iv_select_option))
                findViewById<ConstraintLayout>(R.id.cl_list).visibility = View.VISIBLE
            }
            if (findViewById<ConstraintLayout>(R.id.cl_rate_list).isVisible) {
                findViewById<ConstraintLayout>(R.id.cl_rate_list).visibility = View.GONE
            }
        }

        // The vehicle row goes back, which also clears the shared payment state through
        // onBackPressed.
        findViewById<ConstraintLayout>(R.id.cl_vehicle).setOnClickListener {
            onBackPressed()
        }

        // The label always shows a fixed 5. The minutes actually scheduled come from
        // TicketInfo.minutes in scheduleAlarm.
        findViewById<TextView>(R.id.tv_minutes_alarm).text =
            getString(R.string.alarm_with, "5")
        // Tapping the row flips the switch. startActivation copies the switch state into
        // AlarmHelper.isEnabled.
        findViewById<ConstraintLayout>(R.id.cl_alarm).setOnClickListener {
            findViewById<SwitchMaterial>(R.id.cb_alarm).isChecked =
                !findViewById<SwitchMaterial>(R.id.cb_alarm).isChecked
        }
        findViewById<MaterialButton>(R.id.bt_buy_zae).setOnClickListener {
            confirmActivation()
        }

        // Looked up once here, so the help dialog keeps the ALARM_INFO text read at creation;
        // without that key its title and message are null.
        ticketOptions = appPreferenceHelper.infoMessages
        val alarmInfo = ticketOptions?.firstOrNull { it.key == "ALARM_INFO" }
        findViewById<ImageView>(R.id.iv_help_exclamacao).setOnClickListener {
            val infoBuilder = MessageDialog.Builder(this).apply {
                showTitle()
                showMessage()
                title = alarmInfo?.title
                message = alarmInfo?.message
                showPositiveButton()
            }
            currentDialog = infoBuilder
            infoBuilder.show()
        }

        // Reuses the payment row's handler so both controls open the same list.
        findViewById<TextView>(R.id.bt_new_card).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.cl_pay_option).performClick()
        }

        // Reads the extra without storing it.
        if (intent.hasExtra(Constants.EXTRA_LAST_LOCATION)) {
            intent.getParcelableExtra<LatLng>(Constants.EXTRA_LAST_LOCATION)
        }

        // Without this extra, location stays null and the debit request sends "0.0" for both
        // coordinates.
        if (intent.hasExtra(Constants.EXTRA_LOCATION)) {
            location = intent.getParcelableExtra<LatLng>(Constants.EXTRA_LOCATION)
        }

        (supportFragmentManager.findFragmentById(R.id.mapGoogle) as SupportMapFragment).getMapAsync(this)

        // Places is initialised at most once per process, and only with a non-empty key; a missing
        // key leaves autocomplete unusable, which matches the hidden search button.
        if (!Places.isInitialized()) {
            if (appPreferenceHelper.config?.data?.google?.placesApiKey != null) {
                val mApiKey = appPreferenceHelper.config?.data?.google?.placesApiKey!!
                if (mApiKey.isNotEmpty()) {
                    Places.initialize(applicationContext, mApiKey)
                    Places.createClient(this)
                }
            }
        }

        // The embedded autocomplete fragment requests only the place ID and name.
        val autocompleteFragment =
            supportFragmentManager.findFragmentById(R.id.autocomplete_fragment)
                as AutocompleteSupportFragment

        // Specify the types of place data to return.
        autocompleteFragment.setPlaceFields(
            listOf(
                Place.Field.ID,
                Place.Field.NAME
            )
        )

        // Set up a PlaceSelectionListener to handle the response.
        autocompleteFragment.setOnPlaceSelectedListener(
            object : PlaceSelectionListener {
                override fun onPlaceSelected(place: Place) {
                }

                override fun onError(status: Status) {
                }
            }
        )
    }

    /**
     * Refills the labels on every resume, because clearPaymentData may have emptied the map while
     * the screen was away.
     */
    override fun onResume() {
        super.onResume()
        loadPaymentLabels()
    }

    /**
     * Only the builder is stored, so a MessageDialog is built from it to cancel the dialog that
     * builder showed.
     */
    override fun onPause() {
        super.onPause()
        currentDialog?.let { dialog ->
            MessageDialog(dialog).cancel()
        }
    }

    /**
     * Only the main presenter is detached here; the other presenters stay attached.
     */
    override fun onStop() {
        super.onStop()
        presenter.detach()
    }

    /**
     * Clears shared payment state before leaving, so the next instance starts with no method and
     * no rate.
     */
    override fun onBackPressed() {
        clearPaymentData()
        super.onBackPressed()
    }

    /**
     * Function to rotate a view clockwise by applying a rotation animation.
     *
     * @param view The view to be rotated.
     */
    fun rotate_Clockwise(view: View) {
        // Both rotations set an absolute start value, so the view jumps to that angle first
        // whatever its current rotation.
        val rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 180f, 0f)
        rotationAnimator.duration = animationDuration
        rotationAnimator.start()
    }

    /**
     * Function to rotate a view anti-clockwise by applying a rotation animation.
     *
     * @param view The view to be rotated.
     */
    fun rotate_AntiClockwise(view: View) {
        val rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f)
        rotationAnimator.duration = animationDuration
        rotationAnimator.start()
    }

    /**
     * Rotates [view] and slides the payment list down when [show] is true, up otherwise.
     */
    fun animateList(show: Boolean, view: View) {
        // Whichever arrow is passed, the slide animation always runs on the payment list.
        if (show) {
            rotate_Clockwise(view)
            findViewById<ConstraintLayout>(R.id.cl_list).startAnimation(slideDownAnimation)
        } else {
            rotate_AntiClockwise(view)
            findViewById<ConstraintLayout>(R.id.cl_list).startAnimation(slideUpAnimation)
        }
    }

    /**
     * Updates the rate price labels for the chosen payment method.
     */
    fun updateRatePrice() {
        // Starts with the regular price. CARD adds the discount labels and CREDIT replaces the
        // price with the credit price; any other method keeps the regular price and leaves the
        // discount block as it was.
        findViewById<TextView>(R.id.tv_price_rate).text = selectedRate?.price
        if (paymentMethod == PaymentMethodsEnum.CARD) {
            findViewById<TextView>(R.id.tv_discount_label).text = selectedRate?.discountLabel
            findViewById<TextView>(R.id.tv_total_label).text = selectedRate?.totalLabel

            // Strikes through the total when a discount applies, by OR-ing the flag in and AND-ing
            // its inverse out, so other paint flags stay intact. A null hasDiscount leaves the
            // flags unchanged.
            selectedRate?.hasDiscount?.let {
                if (it) {
                    findViewById<TextView>(R.id.tv_total_label).paintFlags = findViewById<TextView>(R.id.tv_total_label).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    findViewById<TextView>(R.id.tv_total_label).paintFlags = findViewById<TextView>(R.id.tv_total_label).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }
            }

            findViewById<ConstraintLayout>(R.id.cl_discount).visibility = View.VISIBLE
        } else if (paymentMethod == PaymentMethodsEnum.CREDIT) {
            findViewById<TextView>(R.id.tv_price_rate).text = selectedRate?.creditPrice
            findViewById<ConstraintLayout>(R.id.cl_discount).visibility = View.GONE
        }
    }

    /**
     * Shows the default labels of the rate option.
     */
    fun resetRateOption() {
        // Restores the PARKING_OPTION title and message, or their string fallbacks, clears the
        // price and shows the default rate icon.
        val option = ticketOptions?.firstOrNull { it.key == "PARKING_OPTION" }

        val title = option?.title ?: getString(R.string.select_ticket)
        val mensagem = option?.message ?: getString(R.string.no_ticket_selected)

        findViewById<TextView>(R.id.tv_title_rate_options).text = title
        findViewById<TextView>(R.id.tv_rate_options).text = mensagem
        findViewById<TextView>(R.id.tv_price_rate).text = ""
        findViewById<ImageView>(R.id.iv_rate_vehicle).setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.ic_park_pay)
        )
    }

    /**
     * Shows the vehicle's activation alert, when there is one, before activating.
     */
    override fun confirmActivation() {
        // The alert appears only when the vehicle's activationAlert.enabled is true. A null or
        // false value goes straight to startActivation. Cancel only closes the dialog, and the
        // dialog cannot be dismissed by back or by touching outside it.
        if (vehicle?.activationAlert?.enabled != null) {
            if (vehicle?.activationAlert?.enabled!!) {
                val alertTitle = vehicle?.activationAlert?.title
                val msg = vehicle?.activationAlert?.message

                val labelAccept = getString(R.string.ok)
                val labelCancel = getString(R.string.cancel)

                val alertBuilder = MessageDialog.Builder(this).apply {
                    showTitle()
                    showMessage()
                    title = alertTitle
                    // The alert message is read as HTML, so markup in it is rendered as
                    // formatting.
                    message = Html.fromHtml(msg)
                    positiveText = labelAccept
                    negativeText = labelCancel
                    showPositiveButton()
                    showNegativeButton()
                    onPositive = {
                        startActivation()
                    }
                    onNegative = {}
                    cancelable = false
                    cancelableOnTouchOutside = false
                }
                currentDialog = alertBuilder
                alertBuilder.show()
                return
            }
        }
        startActivation()
    }

    /**
     * [startActivation] checks payment options and inicializes steps to activate
     */
    fun startActivation() {
        // Four outcomes. With no payment method and no rate token both rows are highlighted. With
        // only one of them missing, that row flashes. For example, paymentType "A" with an empty
        // rateToken flashes the rate row. Only when both are present does the activation proceed.
        val rateIdEmpty = currentRate?.rateToken.isNullOrEmpty()
        if (paymentType.isEmpty() && rateIdEmpty) {
            UiUtils.highlightView(this, findViewById<ConstraintLayout>(R.id.cl_pay_option))

            val clOptionRate = findViewById<ConstraintLayout>(R.id.cl_option_rate)

            UiUtils.highlightView(this, clOptionRate)
        } else if (paymentType.isEmpty()) {
            val clPayOption = findViewById<ConstraintLayout>(R.id.cl_pay_option)

            // Animates the background from white to the primary colour and back over 1500 ms.
            // ArgbEvaluator interpolates each colour channel, so the intermediate values are real
            // colours rather than raw integer steps.
            val colorAnim =
                ObjectAnimator.ofInt(
                    clPayOption,
                    "backgroundColor",
                    Color.WHITE,
                    ContextCompat.getColor(this, R.color.colorPrimary),
                    Color.WHITE
                )
            colorAnim.duration = 1500
            colorAnim.setEvaluator(ArgbEvaluator())
            colorAnim.repeatMode = ValueAnimator.REVERSE
            colorAnim.start()
        } else if (rateIdEmpty) {
            val clRate = findViewById<ConstraintLayout>(R.id.cl_option_rate)

            val colorAnim =
                ObjectAnimator.ofInt(
                    clRate,
                    "backgroundColor",
                    Color.WHITE,
                    ContextCompat.getColor(this, R.color.colorPrimary),
                    Color.WHITE
                )
            colorAnim.duration = 1500
            colorAnim.setEvaluator(ArgbEvaluator())
            colorAnim.repeatMode = ValueAnimator.REVERSE
            colorAnim.start()
        } else {
            // Blocks all touches until a presenter callback or onError clears the flag, so the
            // user cannot start a second request meanwhile.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            // For card payments, a debit card goes through the debit presenter and any other card
            // type is sent as a parking activation.
            if (paymentType.equals("C")) {
                if (cardType == TypePaymentEnum.DEBIT) {
                    ViewExtensions.setButtonEnabled(findViewById<MaterialButton>(R.id.bt_buy_zae), false)

                    // The user code is sent as buyPrice. The identifier is the stored document
                    // unless it equals "", in which case the login is used. Every request builder
                    // in this class repeats this choice.
                    val buyPrice = appPreferenceHelper.userInfo?.code ?: ""
                    val serial =
                        if (appPreferenceHelper.document == "") appPreferenceHelper.login else appPreferenceHelper.document
                    val zoneName = selectedPolyline?.tag as ItemPolyline
                    val customer = customerCode.toString()
                    val token = cardToken
                    // The rate token is non-empty here, because the earlier branch already
                    // required it.
                    val prefix = currentRate?.let { it.rateToken!! } ?: ""
                    // Coordinates are sent as text, for example "-20.3" and "-40.3", and become
                    // "0.0" when no location was passed.
                    val latLng = location?.let { it.latitude.toString() } ?: "0.0"
                    val lngLng = location?.let { it.longitude.toString() } ?: "0.0"
                    val plate = vehicle?.id ?: ""
                    // Sends an empty id when the vehicle has no active parking or its id is null
                    // or empty.
                    val id =
                        if (vehicle?.activeParking?.id.isNullOrEmpty()) "" else vehicle?.activeParking?.id
                            .toString()

                    // The arguments are positional, so their order has to match the DebitRequest
                    // constructor. The zone id is passed by name as objectIdentification.
                    pendingPaymentRequest = DebitRequest(
                        quantity.toString(),
                        token,
                        serial,
                        buyPrice,
                        prefix,
                        latLng,
                        lngLng,
                        plate,
                        id,
                        rateType.value,
                        paymentType,
                        customer,
                        objectIdentification = zoneName.id.toString()
                    )

                    // Hides the keyboard from the focused view, if any, before the payment call.
                    currentFocus?.let { view ->
                        val imm =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }

                    // Without an active connected network, no request is made and onError shows
                    // the alert, which also unlocks the window and button.
                    val connMgr =
                        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo: NetworkInfo? = connMgr.activeNetworkInfo
                    if (networkInfo != null && networkInfo.isConnected) {
                        debitPresenter.payWithDebit(pendingPaymentRequest!!)
                    } else {
                        onError(
                            ApiError().apply {
                                detail.title = getString(R.string.alert)
                                detail.message = getString(R.string.message_internet_connection)
                            }
                        )
                    }
                } else {
                    requestParking()
                }
            } else if (paymentType.equals("D")) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )

                // Disables the button until onBilletGenerated or onError re-enables it.
                ViewExtensions.setButtonEnabled(findViewById<MaterialButton>(R.id.bt_buy_zae), false)

                val buyPrice =
                    appPreferenceHelper.userInfo?.code ?: ""
                val serial =
                    if (appPreferenceHelper.document == "") appPreferenceHelper.login else appPreferenceHelper.document
                // Despite its name, plate holds the current rate's id as text.
                val plate = currentRate?.rateToken.toString()

                // The billet request carries the identifier, the user code and the rate token.
                val requestBillet = BilletRequest(serial, buyPrice, plate)
                // Any exception while checking the connection or starting the request is logged
                // and reported as a generic error, so the screen never stays locked.
                try {
                    val connection = NetworkUtils
                    if (connection.isConnected(this)) {
                        boletoPresenter.generateBillet(requestBillet)
                    } else {
                        onError(connection.noConnectionError(this))
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    onError(NetworkUtils.genericError(this))
                }
            } else {
                // Codes "A", "E" and "B", and any other non-empty code, go through requestParking.
                requestParking()
            }
            // Saves the alarm switch state, which scheduleAlarm reads once activation succeeds.
            AlarmHelper.isEnabled = findViewById<SwitchMaterial>(R.id.cb_alarm).isChecked
        }
    }

    /**
     * [requestParking] builds the parking request and sends it.
     */
    fun requestParking() {
        // Unlike the debit path, this request takes its coordinates from the first point of the
        // selected zone, and the optional values are turned into text with toString.
        val buyPrice = appPreferenceHelper.userInfo?.code ?: ""
        val serial = if (appPreferenceHelper.document == "") appPreferenceHelper.login else appPreferenceHelper.document
        ViewExtensions.setButtonEnabled(findViewById<MaterialButton>(R.id.bt_buy_zae), false)
        val zoneName = selectedPolyline?.tag as ItemPolyline
        val plate = vehicle?.id ?: ""
        val latLng = selectedPolyline?.points?.get(0)?.latitude.toString()
        val lngLng = selectedPolyline?.points?.get(0)?.longitude.toString()
        val prefix = currentRate?.let { it.rateToken.toString() } ?: ""
        val id = vehicle?.activeParking?.id.toString()
        val optionToken = selectedRateOption?.token.toString()
        // Positional arguments in constructor order. The request is also kept in pendingBuyRequest
        // before it is sent.
        ParkingRequest(
            serial,
            buyPrice,
            prefix,
            plate,
            latLng,
            lngLng,
            rateType.value,
            id,
            optionToken,
            zoneName.id.toString()
        ).also {
            pendingBuyRequest = it
        }

        try {
            val connection = NetworkUtils
            // The same connection check and generic-error fallback as the billet path; onError
            // re-enables the button this method disabled.
            if (connection.isConnected(this)) {
                pendingBuyRequest?.let {
                    parkingPresenter.activateParking(it)
                }
            } else {
                onError(connection.noConnectionError(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            onError(NetworkUtils.genericError(this))
        }
    }

    /**
     * Requests the rates of the zone identified by [objectId].
     *
     * @param objectId The id of the selected zone.
     */
    fun requestZoneRates(objectId: String) {
        // Locks the screen and disables the buy button until onRatesLoaded or onError undoes both.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        ViewExtensions.setButtonEnabled(findViewById<MaterialButton>(R.id.bt_buy_zae), false)
        val buyPrice = appPreferenceHelper.userInfo?.code ?: ""
        val serial =
            if (appPreferenceHelper.document == "") appPreferenceHelper.login else appPreferenceHelper.document

        // The vehicle id becomes an empty string when there is no vehicle.
        val requestZae = ZoneRequest(serial, buyPrice, objectId, vehicle?.id ?: "")
        try {
            val connection = NetworkUtils
            if (connection.isConnected(this)) {
                ratePresenter.loadZoneRates(requestZae)
            } else {
                onError(connection.noConnectionError(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            onError(NetworkUtils.genericError(this))
        }
    }

    /**
     * Handles the payment method result, the rate result, the browser result and the place search
     * result in turn. After the rate result, the buy button's state is recomputed for every
     * request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refills the labels first so the card suffix lookup in showPaymentMethod finds them even
        // after clearPaymentData.
        loadPaymentLabels()

        if (Constants.REQUEST_PAYMENT_METHOD.equals(requestCode)) {
            if (data != null) {
                if (data.hasExtra(Constants.EXTRA_PAYMENT_METHOD)) {
                    // The cast assumes the extra holds a PaymentMethodsEnum. Prices are refreshed
                    // for the new method before the row is redrawn.
                    paymentMethod =
                        data.getSerializableExtra(Constants.EXTRA_PAYMENT_METHOD) as PaymentMethodsEnum
                    updateRatePrice()

                    // Maps the method to a paymentType code: CREDIT to "A", the wallet to "E",
                    // CARD to "C", BILLET to "D", and anything else to "B" with the bonus name.
                    when (paymentMethod) {
                        PaymentMethodsEnum.CREDIT -> {
                            val chosenOption = PaymentMethodsEnum.CREDIT
                            paymentType = "A"
                            showPaymentMethod(chosenOption)
                        }
                        PaymentMethodsEnum.WALLET_RENVAVEX -> {
                            val chosenOption = PaymentMethodsEnum.WALLET_RENVAVEX
                            paymentType = "E"
                            showPaymentMethod(chosenOption)
                        }
                        PaymentMethodsEnum.CARD -> {
                            val chosenOption = PaymentMethodsEnum.CARD
                            paymentType = "C"

                            // The card and its type are read only for CARD; other methods keep
                            // whatever card values were saved before.
                            cardInfo = data.getParcelableExtra<Card>(Constants.EXTRA_CARD)
                            cardType =
                                data.getSerializableExtra(Constants.EXTRA_TYPE_PAYMENT) as TypePaymentEnum
                            showPaymentMethod(chosenOption)
                        }
                        PaymentMethodsEnum.BILLET -> {
                            val chosenOption = PaymentMethodsEnum.BILLET
                            paymentType = "D"
                            showPaymentMethod(chosenOption)
                        }
                        else -> {
                            val chosenOption = PaymentMethodsEnum.BONUS
                            paymentType = "B"
                            bonusName = data.getStringExtra(Constants.EXTRA_BONUS_NAME) ?: ""

                            showPaymentMethod(chosenOption)
                        }
                    }
                }
            }
        } else if (Constants.REQUEST_RATE.equals(requestCode) && data != null) {
            if (data.hasExtra(Constants.EXTRA_RATE)) {
                // Both selectedRate and currentRate take the returned rate, so prices and the
                // purchase agree.
                selectedRate = data.getParcelableExtra(Constants.EXTRA_RATE)

                updateRatePrice()

                val rate = selectedRate
                currentRate = rate
                if (rate != null) {
                    val option = ticketOptions?.firstOrNull { it.key == "PARKING_OPTION" }

                    val title = option?.title ?: getString(R.string.select_ticket)
                    val mensagem = option?.message ?: getString(R.string.no_ticket_selected)

                    // A title or description equal to "default" is replaced by the configured
                    // PARKING_OPTION text or the string fallback.
                    findViewById<TextView>(R.id.tv_title_rate_options).text =
                        (if (rate.title != "default") rate.title else title).toString()
                    findViewById<TextView>(R.id.tv_rate_options).text =
                        (if (rate.description != "default") rate.description else mensagem).toString()

                    // Activates the button only for a rate whose type is not "T" and with a
                    // payment method chosen. The block after this if-chain recomputes the state
                    // anyway. For example, type "T" with paymentType "A" and a non-empty token
                    // first yields false, then true.
                    val canProceed = currentRate?.type != "T" && paymentType != ""
                    ViewExtensions.setButtonActive(findViewById<MaterialButton>(R.id.bt_buy_zae), canProceed)
                } else {
                    val alertBuilder = MessageDialog.Builder(this).apply {
                        showTitle()
                        showMessage()
                        icon = ContextCompat.getDrawable(this@ConfirmNewBuyZaeMapActivity, R.drawable.ic_alert_message)
                        title = getString(R.string.alert)
                        message = getString(R.string.rate_vehicle_fail)
                        showIcon()
                        showPositiveButton()
                        cancelable = false
                        cancelableOnTouchOutside = false
                    }
                    currentDialog = alertBuilder
                    // The alert is shown only while the window has focus. Otherwise it is only
                    // stored, where onPause can still cancel it.
                    if (hasWindowFocus()) {
                        currentDialog?.show()
                    }
                }
            }
        }

        // Runs after every result while a rate is set. The button is active exactly when the rate
        // token and paymentType are both non-empty. The rate token is force-unwrapped, so any
        // current rate must carry one.
        currentRate?.let {
            val rateId = it.rateToken!!
            val canProceed = (rateId.isNotEmpty() && paymentType.isNotEmpty())
            ViewExtensions.setButtonActive(findViewById<MaterialButton>(R.id.bt_buy_zae), canProceed)
        }

        // A successful browser payment ends this screen.
        if (RESULT_OK == resultCode && Constants.REQUEST_BROWSER.equals(requestCode)) {
            finish()
        }

        // Moves the camera to the chosen place at the configured zoom when the place carries
        // coordinates.
        if (requestCode == placeRequestCode && resultCode == RESULT_OK) {
            val place = Autocomplete.getPlaceFromIntent(data!!)

            place.latLng?.let {
                val update = ViewExtensions.cameraUpdate(it, mapConfig?.zoom!!)
                mMap.moveCamera(update)
            }
        }
    }

    override fun onRatesLoaded(response: RateOptionsResponse) {
        // Unlocks the window and button that requestZoneRates locked.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        ViewExtensions.setButtonEnabled(findViewById<MaterialButton>(R.id.bt_buy_zae), true)

        // New rate options are saved to preferences and then read back. If the response has none,
        // the previously saved options are shown instead.
        response.data?.let { dataResponse ->
            dataResponse.rateOptions?.let { dataClient ->
                appPreferenceHelper.rateOptions = dataClient
            }
        }

        appPreferenceHelper.rateOptions
        appPreferenceHelper.rateOptions?.let { vehicleOptions ->
            vehicleOptions.rates?.let { options ->
                rateOptionAdapter.apply {
                    // Replaces the adapter's contents with the rates and redraws the whole list.
                    items.clear()
                    items.addAll(options)
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onSessionLoaded(response: SessionResponse) {
    }

    override fun onParkingOptionsLoaded(response: ParkingOptionsResponse) {
        // Unlocks the screen, saves the returned options, then auto-selects the first option
        // flagged selected through the sentinel index. For each of that option's rate groups, the
        // first rate flagged selected is applied through onRateSelected.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        ViewExtensions.setButtonEnabled(findViewById<MaterialButton>(R.id.bt_buy_zae), true)

        response
            .data
            ?.let { dataResponse ->
                dataResponse.parkingOptions?.let { dataParking ->
                    appPreferenceHelper.parkingOptions = dataParking

                    // Parking option selection
                    selectedRateOption = dataParking.firstOrNull { it.selected == true }
                    // onRateSelected can in turn select again from that rate's own parking
                    // options, so a preselection can run more than once.
                    selectedRateOption?.let { chosenOption ->
                        onParkingOptionSelected(parkingOptionId, chosenOption)

                        // Rate selection
                        chosenOption.rateGroups?.let { rateGroups ->
                            rateGroups.onEach { group ->

                                group.rates?.let { rates ->
                                    rates.firstOrNull {
                                        it.selected == true
                                    }?.let { chosenRate ->
                                        onRateSelected(parkingOptionId, chosenRate)
                                    }
                                }
                            }
                        }
                    }
                }
            }

        // The adapter shows the saved options even when this response had none.
        appPreferenceHelper.parkingOptions?.let { vehicleOptions ->
            parkingOptionAdapter.updateItems(vehicleOptions)
        }
    }

    override fun onBilletGenerated(response: BilletResponse) {
        // Unlocks the screen, stores the billets and the whole response for the barcode screen,
        // and resets the shared view model before opening that screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        ViewExtensions.setButtonEnabled(findViewById<MaterialButton>(R.id.bt_buy_zae), true)

        response
            .data
            ?.let { dataResponse ->
                dataResponse.billets?.let { dataPayment ->
                    appPreferenceHelper.billets = dataPayment
                }
            }
        ViewModelProvider(this)
            .get(SharedViewModel::class.java)
            .reset()
        appPreferenceHelper.billetResponse = response

        openActivity(BarcodeActivity::class.java)
    }

    override fun onPaymentUrlReceived(response: PaymentUrlResponse) {
        // Clears payment state before opening the browser. A RESULT_OK from the browser later
        // finishes this screen in onActivityResult.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        ViewExtensions.setButtonEnabled(findViewById<MaterialButton>(R.id.bt_buy_zae), true)

        clearPaymentData()
        // The response data is force-unwrapped, so this callback expects a body with a URL.
        response
            .data!!
            .let { dataResponse ->
                val url = dataResponse.url
                openActivityForResult(
                    BrowserActivity::class.java,
                    Constants.REQUEST_BROWSER,
                    Bundle()
                        .apply {
                            putString("url", url)
                            putString("title", getString(R.string.confirm_activate))
                        }
                )
            }
    }

    override fun onSessionChecked(isSuccess: Boolean) {
    }

    /**
     * Stores the returned user and vehicles, finds the purchased vehicle by plate, and schedules
     * or cancels its alarm. The screen finishes and payment state is cleared whether that succeeds
     * or throws.
     */
    override fun onActivationSuccess(response: ActivationResponse) {
        response.data?.let { dataPayment ->
            dataPayment.user?.let { bonusBean ->
                appPreferenceHelper.userInfo = bonusBean
            }
        }
        response.data?.let { dataPayment ->
            dataPayment.vehicles?.let { creditsArray ->
                appPreferenceHelper.vehicles = creditsArray
            }
        }
        try {
            var creditsBean: Vehicle? = null

            // Scans every stored vehicle, so the last one with a matching plate wins; no match
            // leaves creditsBean null.
            for (i in appPreferenceHelper.vehicles.indices) {
                if ((appPreferenceHelper.vehicles[i] as Vehicle).plate == vehicle?.plate) {
                    creditsBean = appPreferenceHelper.vehicles[i] as Vehicle
                }
            }
            var responseBean =
                appPreferenceHelper.alarms[vehicle?.plate]
            // Falls back to a new TicketInfo for the plate when no alarm is saved for it.
            if (responseBean == null) responseBean = vehicle?.plate?.let { Constants.TicketInfo(it) }

            // AlarmHelper is given the preference helper before it schedules anything.
            AlarmHelper.preferenceHelper = appPreferenceHelper
            responseBean?.let { alarm ->
                scheduleAlarm(
                    alarm,
                    creditsBean
                )
            }
            finish()
            clearPaymentData()
        } catch (e: Exception) {
            finish()
            clearPaymentData()
        }
    }

    override fun onSessionError(error: ApiError) {
    }

    /**
     * Schedules the parking alarm when it is enabled, otherwise cancels it.
     *
     * @param alarm The alarm of the vehicle.
     * @param activeVehicle The vehicle that was activated.
     */
    fun scheduleAlarm(alarm: Constants.TicketInfo, activeVehicle: Vehicle?) {
        // With the alarm switch on, any existing alarm for the plate is cancelled first, then a
        // new one is scheduled for alarm.minutes. Its callback shows a toast and sets RESULT_OK.
        // With the switch off, the alarm is cancelled, marked inactive and saved. Scheduling
        // force-unwraps the vehicle, so a vehicle with that plate must have been found.
        if (AlarmHelper.isEnabled) {
            if (AlarmHelper.hasScheduled) {
                AlarmHelper.cancel(this, alarm.plate)
                AlarmHelper.hasScheduled = false
            }
            alarm.active = true
            AlarmHelper.schedule(
                this,
                activeVehicle!!,
                alarm.minutes,
                object : AlarmHelper.Callback {
                    override fun onScheduled(ticket: String) {
                        showToast(this@ConfirmNewBuyZaeMapActivity, ticket, 0)
                        setResult(RESULT_OK)
                    }
                }
            )
        } else {
            AlarmHelper.cancel(this, alarm.plate)
            alarm.active = false
            AlarmHelper.hasScheduled = false
            AlarmHelper.save(alarm)
        }
    }

    override fun onPolylineClick(outro: Polyline) {

        // Iterates over a copy, so a change to mapPolylines during the loop cannot break the
        // iteration.
        val polylineList = mapPolylines.toList()
        for (polyline in polylineList) {
            // The clicked line gets the selected colour and every other line the normal one. A
            // RemoteException from the map is rethrown as the unchecked RuntimeRemoteException.
            if (polyline == outro) {
                val color = Color.parseColor(selectedLineColor)
                try {
                    polyline.color = color
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            } else {
                val color = Color.parseColor(lineColor)
                try {
                    polyline.color = color
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
        }
        // Records the zone, enables the location button, shows the zone name in both labels,
        // centres on the zone's first point and loads its rates.
        selectedPolyline = outro
        findViewById<MaterialButton>(R.id.btn_location).isEnabled = true

        val zoneName = (outro.tag as ItemPolyline)
        findViewById<TextView>(R.id.tv_title_map).text = zoneName.name
        findViewById<TextView>(R.id.tv_label_map).text = zoneName.name
        mMap.moveCamera(
            ViewExtensions.cameraUpdate(
                outro.points[0],
                mapConfig?.zoom!!
            )
        )
        requestZoneRates(
            zoneName.id.toString()
        )
    }

    @SuppressLint("Range")
    override fun onMapReady(map: maps.MapWrapper) {
        // Stores the map, applies the optional style and turns off the map toolbar. Each zone is
        // drawn as a clickable polyline tagged with its name and id, and the camera starts at the
        // device or default location.
        mMap = map
        val mapStyle = appPreferenceHelper.config?.data?.map?.style?.let { style -> MapStyleOptions(style) }
        try {
            map.setMapStyle(mapStyle)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        mapConfig = appPreferenceHelper.config?.data?.map
        val uiSettings = mMap.uiSettings
        try {
            uiSettings.isMapToolbarEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        // Both colours are force-unwrapped, so the map config must provide them.
        lineColor = mapConfig?.lineColor!!
        selectedLineColor = mapConfig?.selectedLineColor!!

        // Each zone's encoded polyline is decoded into points and drawn in zoneColor. Lines take
        // lineColor or selectedLineColor only after the first click.
        mapConfig?.zones!!.forEach { zone ->
            val points =
                PolyUtil.decode(zone.encodedPolyline)

            val polylineOption = PolylineOptions().apply {

                clickable(true)
                width(mapConfig?.lineWidth!!)
                color(Color.parseColor(mapConfig?.zoneColor))

                geodesic(true)
                addAll(points)
            }

            val polyline = mMap.addPolyline(polylineOption)
            // onPolylineClick and the request builders read this tag to get the zone name and id.
            val itemPolyline = ItemPolyline(zone.name, zone.id)
            try {
                polyline.tag = itemPolyline
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            mapPolylines.add(polyline)
        }
        if (vehicle?.activeParking != null) {
            // When the vehicle already has an active parking whose zone is marked selected, the
            // map panel collapses and the rate list opens. That zone is drawn in the selected
            // colour, becomes the selected zone, and its rates load without a click.
            if (vehicle?.activeParking?.zone?.selected == true) {
                val billetSelect = vehicle?.activeParking?.zone
                animateList(true, findViewById<AppCompatImageButton>(R.id.tv_arrow_down_map))
                findViewById<ConstraintLayout>(R.id.cl_map).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_option_rate).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_rate_list).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_label_map).text = billetSelect?.name
                val points =
                    PolyUtil.decode(
                        vehicle?.activeParking?.zone?.encodedPolyline
                    )

                val polylineOption = PolylineOptions().apply {

                    clickable(true)
                    width(mapConfig?.lineWidth!!)
                    color(Color.parseColor(mapConfig?.selectedLineColor))

                    geodesic(true)
                    addAll(points)
                }

                val polyline = mMap.addPolyline(polylineOption)
                val itemPolyline = ItemPolyline(billetSelect?.name, billetSelect?.id)
                try {
                    polyline.tag = itemPolyline
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }

                mapPolylines.add(polyline)

                selectedPolyline = polyline

                requestZoneRates(billetSelect?.id.toString())
            }
        }

        // A latitude of exactly 0.0 means no fix, and then both coordinates come from the default
        // location. For example, a current location of (0.0, 5.0) gives the default latitude and
        // longitude.
        val latitude =
            if (PlataformaMobcApplication.currentLocation?.latitude == 0.0) appPreferenceHelper.defaultLocation.latitude else PlataformaMobcApplication.currentLocation?.latitude
        val longitude =
            if (PlataformaMobcApplication.currentLocation?.latitude == 0.0) appPreferenceHelper.defaultLocation.longitude else PlataformaMobcApplication.currentLocation?.longitude

        val update = ViewExtensions.cameraUpdate(
            LatLng(latitude!!, longitude!!),
            mapConfig?.zoom!!
        )
        mMap.moveCamera(update)
        // The click listener is registered only after every polyline exists and carries its tag.
        mMap.setOnPolylineClickListener(this)

        // The my-location layer turns on only when fine or coarse location permission is already
        // granted; no permission is requested here.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        mMap.isMyLocationEnabled = true
    }

    /**
     * An expired session closes the screen.
     */
    override fun onSessionExpired() {
        finish()
    }

    override fun onError(error: ApiError) {
        // Undoes the locks set by every request path and restores the button text that showLoading
        // may have cleared. The error dialog is stored in every case but shown only when the
        // window has focus.
        ViewExtensions.setButtonEnabled(findViewById<MaterialButton>(R.id.bt_buy_zae), true)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        currentDialog = UiUtils.buildErrorDialog(this, error)
        if (hasWindowFocus()) {
            currentDialog?.show()
        }
        findViewById<MaterialButton>(R.id.bt_buy_zae).text = getString(R.string.confirm_activate)
    }

    override fun showProgress(isErro: Boolean) {
        // True shows the full-screen progress overlay and false hides it.
        if (isErro) {
            findViewById<View>(R.id.progressBarLayout).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.progressBarLayout).visibility = View.GONE
        }
    }

    override fun showLoading(isLoading: Boolean) {
        // While loading, a spinner replaces the button's text.
        if (isLoading) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            findViewById<MaterialButton>(R.id.bt_buy_zae).text = ""
        } else {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            findViewById<MaterialButton>(R.id.bt_buy_zae).text = getString(R.string.confirm_activate)
        }
    }

    /**
     * Shows or hides the buy button together with the alarm switch.
     */
    fun showBuyButton(show: Boolean) {
        // The alarm switch is always shown or hidden together with the buy button.
        findViewById<MaterialButton>(R.id.bt_buy_zae).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<SwitchMaterial>(R.id.cb_alarm).visibility = if (!show) View.GONE else View.VISIBLE
    }

    /**
     * Shows the chosen parking option as the payment method.
     *
     * @param outro The chosen parking option.
     */
    fun selectParkingOption(index: Int, outro: ParkingOption) {
        // Shows the option's description and image as the payment detail, closes the payment list
        // and shows the buy button. The index is not used here.
        selectedRateOption = outro
        findViewById<TextView>(R.id.tv_label_pay).text = outro.description

        outro.imageUrl?.let {
            findViewById<ImageView>(R.id.iv_option_pay).run {
                Picasso.get()
                    .load(it)
                    .into(this, null)
            }
        }
        findViewById<ConstraintLayout>(R.id.cl_list).visibility = View.GONE

        showBuyButton(true)
    }

    override fun onParkingOptionSelected(index: Int, outro: ParkingOption) {
        // Card options list their payment types in parallel lists of labels and enum values,
        // compared case-insensitively. For example, ["Credit", "DEBIT"] gives labels [credit,
        // debit] and methods [CREDIT, DEBIT]. Non-card options become credit payments with
        // paymentType "A".
        selectedRateOption = outro

        if (outro.isCard) {
            val paymentMethods = ArrayList<String>()
            val cardMethods = ArrayList<TypePaymentEnum>()

            outro.paymentTypes?.forEach { method ->
                if (method.lowercase() == "credit".lowercase()) {
                    paymentMethods.add(getString(R.string.credit))

                    cardMethods.add(TypePaymentEnum.CREDIT)
                }
                if (method.lowercase() == "debit".lowercase()) {
                    paymentMethods.add(getString(R.string.debit))

                    cardMethods.add(TypePaymentEnum.DEBIT)
                }
            }

            var selectedMethod = 0
            // Index 0 of cardMethods is read, so a card option must list credit or debit among its
            // payment types.
            selectedCardType = cardMethods[selectedMethod]

            // Preselect branch: only the sentinel index lands here. A true debitDefault picks
            // index 1 of the methods, otherwise index 0. It sets the card type, sets paymentType
            // to "C" and takes the token from the option.
            if (parkingOptionId == index) {
                selectedMethod = if (outro.debitDefault == true) 1 else 0
                selectedCardType = cardMethods[selectedMethod]
                cardType = cardMethods[selectedMethod]
                paymentType = "C"

                cardToken = outro.token ?: ""

                // For example, an option named "Card" with DEBIT selected shows "Card - " followed
                // by the debit label.
                findViewById<TextView>(R.id.tv_label_card_pay).text =
                    (outro.name + " - " + paymentLabels[selectedCardType.value])

                selectedRateOption = outro
                findViewById<TextView>(R.id.tv_label_pay).text = outro.description

                outro.imageUrl?.let {
                    findViewById<ImageView>(R.id.iv_option_pay).run {
                        Picasso.get()
                            .load(it)
                            .into(this, null)
                    }
                }
                outro.rateGroups?.let {
                    // Rebuilds the toggle group from the option's rate groups. Each button's id is
                    // its group position (0, 1, …), and one button must always stay checked.
                    findViewById<MaterialButtonToggleGroup>(R.id.toggleButton).removeAllViews()
                    findViewById<MaterialButtonToggleGroup>(R.id.toggleButton).isSelectionRequired = true
                    for ((item, group) in it.withIndex()) {
                        val button = layoutInflater.inflate(
                            R.layout.single_button_layout,
                            findViewById<MaterialButtonToggleGroup>(R.id.toggleButton),
                            false
                        ) as MaterialButton
                        button.id = item
                        button.text = group.name
                        findViewById<MaterialButtonToggleGroup>(R.id.toggleButton).addView(button)
                    }
                }
            } else {
                // Asks the user to pick credit or debit from a list that starts with nothing
                // checked. OK sets paymentType to "A", animates both arrows and applies the
                // option; Cancel changes nothing.
                MaterialAlertDialogBuilder(this, R.style.AlertDialogStyle).apply {
                    setTitle(getString(R.string.payment_option))
                    setNegativeButton(getString(R.string.cancel), null)
                    setPositiveButton(getString(R.string.ok)) { _, _ ->

                        paymentType = "A"
                        findViewById<AppCompatImageButton>(R.id.tv_arrow_down).run {
                            animateList(true, this)
                        }
                        findViewById<AppCompatImageButton>(R.id.iv_select_option).run {
                            animateList(true, this)
                        }

                        selectParkingOption(index, outro)
                    }
                    setSingleChoiceItems(paymentMethods.toTypedArray(), -1, DialogClickListener(this@ConfirmNewBuyZaeMapActivity, cardMethods, 2))
                    show()
                }
            }
        } else {
            // A non-card option uses its name as the row title and needs no card type.
            findViewById<TextView>(R.id.tv_label_card_pay).text = outro.name

            selectParkingOption(
                index = index,
                outro = outro
            )

            paymentType = "A"

            findViewById<AppCompatImageButton>(R.id.tv_arrow_down).run {
                animateList(true, this)
            }

            findViewById<AppCompatImageButton>(R.id.iv_select_option).run {
                animateList(true, this)
            }
        }
    }

    override fun onRateSelected(index: Int, outro: Rate) {
        // Stores the rate for the purchase, fills the rate row, and applies the rate's own parking
        // options with the same preselection as onParkingOptionsLoaded. It then shows the payment
        // row and closes the rate list.
        currentRate = outro

        findViewById<TextView>(R.id.tv_title_rate_options)
            .text = outro.title
        findViewById<TextView>(R.id.tv_rate_options)
            .text = outro.description

        findViewById<TextView>(R.id.tv_price_rate)
            .text = outro.price

        findViewById<TextView>(R.id.tv_price_rate).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.iv_rate_vehicle).setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_estacionar_time
            )
        )

        // Tints the rate icon's background green to mark the rate as chosen.
        findViewById<ImageView>(R.id.iv_rate_vehicle)
            .backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                this,
                R.color.green_discount
            )
        )

        // Parking options are saved only when the rate carries them. A selected rate inside them
        // calls this method again, nested inside the current call.
        outro
            .parkingOptions
            ?.let { dataParking ->
                appPreferenceHelper.parkingOptions = dataParking
                // Parking option selection
                selectedRateOption = dataParking.firstOrNull { it.selected == true }
                selectedRateOption?.let { chosenOption ->
                    onParkingOptionSelected(parkingOptionId, chosenOption)

                    // Rate selection
                    chosenOption.rateGroups?.let { rateGroups ->
                        rateGroups.onEach { group ->

                            group.rates?.let { rates ->
                                rates.firstOrNull {
                                    it.selected == true
                                }?.let { chosenRate ->
                                    onRateSelected(parkingOptionId, chosenRate)
                                }
                            }
                        }
                    }
                }
            }

        // The adapter is refreshed from the saved options even when this rate had none.
        appPreferenceHelper.parkingOptions?.let { vehicleOptions ->
            parkingOptionAdapter.updateItems(vehicleOptions)
        }
        findViewById<ConstraintLayout>(R.id.cl_pay_option).visibility = View.VISIBLE

        animateList(true, findViewById<AppCompatImageButton>(R.id.tv_arrow_down))
        findViewById<ConstraintLayout>(R.id.cl_rate_list).visibility = View.GONE
    }

    /**
     * Once a plate is verified, the session is checked with the stored session token.
     */
    override fun onPlateVerified(plate: String) {
        // On verify car callback
        presenterSession.verifySession(appPreferenceHelper.sessionToken)
    }

    /** The arrow and list animation under the name the payment and alarm dialogs call it. */
    fun animateArrow(show: Boolean, view: View) = animateList(show, view)

    /** A payment option picked in the card dialog, shown as the screen's parking option. */
    fun selectPaymentOption(index: Int, option: ParkingOption) = selectParkingOption(index, option)

    /** The activation alert's confirm button (when the vehicle's message asks for it) starts the activation. */
    fun onBuyClicked() = startActivation()
}
