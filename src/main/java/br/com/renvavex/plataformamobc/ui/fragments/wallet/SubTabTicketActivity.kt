/*
 * Drives a wallet screen that lists the user's bike tickets and lets them release, reserve or
 * cancel a reservation on the current one. Presenters are attached in onCreate, and onResume
 * starts a stream that runs every 300 seconds and hands each tick to ResultCallback. Wallet data
 * comes back through showWallet, which saves it in PreferenceStore and rebuilds the list; the
 * first ticket becomes currentTicket, and updateTicketView shows the one card that matches its
 * bike status. Each button sets pendingAction before it opens a confirm dialog or the station
 * dialog. onStationsRefreshed then passes currentTicket and pendingAction on to
 * ChooseBikeActivity.
 */
package br.com.renvavex.plataformamobc.ui.fragments.wallet

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.renvavex.bikevitoria.R

import app.model2.ErrorMessage
import app.model2.ScreenLanguages
import app.model2.Ticket
import app.model2.ClickHandler as ViewClickListener
import app.response.StationEnvelope
import app.response.TicketsEnvelope

import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.kotlin.toObservable
import io.reactivex.rxjava3.schedulers.Schedulers

import com.squareup.picasso.Target
import com.squareup.picasso.Picasso

import app.parse.PreferenceStore

import app.cytador.StationPresenter
import app.cytador.StationView

import app.login.RateView as WalletPresenter
import app.login.WalletView

import deleteaccount.SelectionClickListener

import app.adapters.BikeTicketAdapter

import ui.base.BaseActivity

import colors.ColorHelper

import app.api.ticket.TicketParams
import app.util.PermissionHelper
import util.ProviderUtils as ProviderHelper

import providers.ProviderUtils

import app.di.component.AppComponent
import context.ContextModule

import app.payment.Constants
import app.payment.UiHelpers.Companion as LocationHelper
import app.payment.ViewHelper

import app.ui.BookmarkTint

import app.adapter.NoOpDialogListener as DialogClickListener

import app.ui.dialog.ActionClickListener as NegativeClickListener

import app.face.FaceCallbackDispatcher as DialogInputCallback

import app.ui.listeners.DialogClickListener as Back
import app.ui.listeners.BuyClickListener as ClickHandler
import app.ui.listeners.ResultCallback

import app.dialog.ProblemsDialogFragment

import java.util.Timer
import java.util.concurrent.TimeUnit

import dialog.AlertDialogHelper

import app.model.BikeStatus as BikeStatusType

/**
 * Acts as the view for both presenters and as the listener for the ticket adapter and the screen's
 * buttons, so presenter callbacks, list taps and clicks all update the same currentTicket and
 * pendingAction.
 */
class SubTabTicketActivity : BaseActivity(), BikeTicketAdapter.BikeTicketActionListener, WalletView, View.OnClickListener,
    StationView {

    /**
     * Assigned twice in onCreate; the second value, from component.ticketPresenter(), is the one
     * attached to this view and used afterwards.
     */
    lateinit var ticketPresenter: WalletPresenter
    lateinit var cytaDorPresenter: StationPresenter

    /**
     * Holds the stored tickets, user, tokens, stations and screen texts, and is read back after
     * every save, so it is the source of what the screen shows.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Set by each action button before its dialog opens. updateTicketView reads it in the blocked
     * case, and onStationsRefreshed passes it to the next screen, so it must be set before the
     * station reload finishes.
     */
    @JvmField var pendingAction: BikeStatusType = BikeStatusType.AVAILABLE
    lateinit var bikeAdapter: BikeTicketAdapter
    /**
     * The ticket whose card is shown and whose data every action uses. It is null when the ticket
     * list is empty, and most actions then do nothing or stop at a non-null assertion.
     */
    @JvmField var currentTicket: Ticket? = null
    /**
     * The first screen text named AUTOMATIC_RENOVATION. Its description labels the renew switch,
     * and it stays null when no such text is stored.
     */
    var renewTicket: ScreenLanguages? = null
    /**
     * Handed to the adapter in onCreate. onBuyClicked replaces it with the stored list after that
     * list is reordered.
     */
    var bikeList = arrayListOf<Ticket>()
    /**
     * The periodic refresh stream. It is replaced on each onResume and disposed in onStop.
     */
    var refreshSubscription: Disposable? = null
    private val timer by lazy { Timer() }
    /**
     * Set to the stored user's name just before a cancel request and sent as the third
     * TicketParams argument. If the user has no name, the previous value (at first the empty
     * string) is sent.
     */
    @JvmField var stationLabel: String = ""
    /**
     * Taken from the first stored station when the release button is pressed. If no stations are
     * stored, the value from an earlier press or null is used in the distance check.
     */
    var stationLatLng: LatLng? = null

    // Keeps the image targets referenced until their image is delivered
    val imageCallbacks = ArrayList<Target>()

    companion object {
        // Position of the ticket that showTickets makes current. With [A, B, C] stored, A is shown
        // on the card.
        const val DEFAULT_INDEX = 0
    }

    /**
     * Toggles the shared progress bar between VISIBLE and GONE. GONE is used so the hidden bar
     * takes no layout space.
     */
    override fun showLoading(loading: Boolean) {
        if (loading) {
            findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.progressBar).visibility = View.GONE
        }
    }

    override fun showError(error: ErrorMessage) {
    }

    /**
     * Saves the whole envelope first, then the ticket list and the user only when they are
     * present. The list is then read back from the store. If a response has no tickets, the
     * previously saved list is shown again; nothing is shown only when the store has never held a
     * list.
     */
    override fun showWallet(tickets: TicketsEnvelope) {

        appPreferenceHelper.setTicketsResponse(tickets)
        tickets?.ticketsResponse?.tickets?.let { appPreferenceHelper.setTicketList(it) }
        tickets?.ticketsResponse?.user?.let { appPreferenceHelper.setUser(it) }
        appPreferenceHelper.ticketList?.let { showTickets(it) }

    }

    /**
     * Empties the adapter, picks the first ticket as current and toggles the "no ticket" layout.
     * It then adds every ticket back to the adapter in order. toObservable here has no scheduler,
     * so the emissions run synchronously and the adapter is full before the method returns.
     */
    @SuppressLint("CheckResult")
    fun showTickets(tickets: ArrayList<Ticket>) {
        findViewById<NestedScrollView>(R.id.srl).visibility = View.VISIBLE
        bikeAdapter.tickets.clear()
        bikeAdapter.notifyDataSetChanged()
        currentTicket = if (tickets.isNotEmpty()) {
            tickets[DEFAULT_INDEX]
        } else {
            null
        }
        // When the list is empty, the no-ticket layout is shown and the ticket cards keep whatever
        // visibility they had before.
        if (currentTicket != null) {
            findViewById<ConstraintLayout>(R.id.cl_without_ticket).visibility = View.GONE
            updateTicketView()
        } else {
            findViewById<ConstraintLayout>(R.id.cl_without_ticket).visibility = View.VISIBLE
        }


        tickets.toObservable().subscribeBy(
            onError = ErrorPrinter,
            onComplete = {
                bikeAdapter.notifyItemInserted(bikeList.size)
            },
            onNext = {
                bikeAdapter.tickets.add(it)
                bikeAdapter.notifyDataSetChanged()
            })

    }

    /**
     * Shows exactly one of four cards (blocked, available, trip, reserved) according to the type
     * of bikeStatus and fills its fields from currentTicket. Any other type, a null status or a
     * null ticket matches no branch and leaves every card as it was.
     */
    fun updateTicketView() {
        val bikeStatusType = currentTicket?.bikeStatus?.type
        // BLOCKED is checked before the other three types, so a blocked ticket never reaches them.
        var isBlocked = bikeStatusType == "BLOCKED"

        if (isBlocked) {
            findViewById<View>(R.id.cv_ticket_trip).visibility = View.GONE
            findViewById<View>(R.id.cv_ticket_block).visibility = View.VISIBLE
            findViewById<View>(R.id.cv_ticket_available).visibility = View.GONE
            findViewById<View>(R.id.cv_ticket_reserved).visibility = View.GONE
            findViewById<TextView>(R.id.tv_title_block).text = currentTicket?.title
            findViewById<TextView>(R.id.tv_description_block).text = currentTicket?.description
            // Kotlin's toString on a null value gives the text "null", so a ticket without
            // bikeStatus shows that word here and in the other number fields.
            findViewById<TextView>(R.id.tv_number_position_block).text =
                (currentTicket?.bikeStatus?.position).toString()

            findViewById<TextView>(R.id.tv_number_ticket_block).text =
                (currentTicket?.bikeStatus?.bikeNumber).toString()

            // Shows the station as id and name joined by " - ". For example, id 12 with name
            // Centro gives "12 - Centro".
            findViewById<TextView>(R.id.tv_estacao_block).text =
                (currentTicket?.bikeStatus?.stationId).toString() + " - " + currentTicket?.bikeStatus?.stationName

            if (pendingAction == BikeStatusType.AVAILABLE) {
                getString(R.string.retirar_bike)
            } else {
                getString(R.string.reservar_bike)
            }
        } else {
            if (currentTicket?.bikeStatus?.type == "AVAILABLE") {
                findViewById<View>(R.id.cv_ticket_block).visibility = View.GONE
                findViewById<View>(R.id.cv_ticket_trip).visibility = View.GONE
                findViewById<View>(R.id.cv_ticket_available).visibility = View.VISIBLE
                findViewById<View>(R.id.cv_ticket_reserved).visibility = View.GONE
                findViewById<TextView>(R.id.tv_title_available).text = currentTicket?.title
                findViewById<TextView>(R.id.tv_description_available).text =
                    currentTicket?.description
                findViewById<TextView>(R.id.tv_expire).text = currentTicket?.expires

                // The label comes from the AUTOMATIC_RENOVATION screen text loaded in onCreate. It
                // is empty when that text is missing.
                findViewById<TextView>(R.id.tv_sw_renew).text = renewTicket?.description

                // Disabled tickets get a gray background and all others the primary color. The
                // color is set on every redraw, so a ticket that is no longer disabled goes back
                // to the primary color.
                if (currentTicket?.disabled == true) {
                    findViewById<ConstraintLayout>(R.id.cl_ticket).setBackgroundColor(ContextCompat.getColor(this,R.color.gray))
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_ticket).setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary))
                }
                // Only renewType "ON" shows the switch as on.
                findViewById<SwitchMaterial>(R.id.sc_renew_available).isChecked =
                    currentTicket?.renewType == "ON"
                // Visibility comes from renewType (see getRenewVisibility), while the checked
                // state needs exactly "ON". So "OFF" shows an unchecked switch, and a null
                // renewType hides both the switch and its label.
                findViewById<SwitchMaterial>(R.id.sc_renew_available).visibility = getRenewVisibility()
                findViewById<TextView>(R.id.tv_sw_renew).visibility = getRenewVisibility()
            } else if (currentTicket?.bikeStatus?.type == "TRIP") {
                findViewById<View>(R.id.cv_ticket_block).visibility = View.GONE
                findViewById<View>(R.id.cv_ticket_trip).visibility = View.VISIBLE
                findViewById<View>(R.id.cv_ticket_available).visibility = View.GONE
                findViewById<View>(R.id.cv_ticket_reserved).visibility = View.GONE
                findViewById<TextView>(R.id.tv_title_trip).text = currentTicket?.title
                findViewById<TextView>(R.id.tv_description_trip).text = currentTicket?.description
                findViewById<TextView>(R.id.tv_number_position).text =
                    (currentTicket?.bikeStatus?.position).toString()
                findViewById<TextView>(R.id.tv_number_ticket_trip).text =
                    (currentTicket?.bikeStatus?.bikeNumber).toString()
                findViewById<TextView>(R.id.tv_estacao).text =
                    currentTicket?.bikeStatus?.stationName

                // Starts a chronometer keyed by the ticket id, using the status timer and its
                // direction flag. The non-null assertions hold here because this branch runs only
                // when bikeStatus.type equalled "TRIP", which needs a non-null bikeStatus.
                ViewHelper.startChronometer(
                    currentTicket?.ticketId.toString(),
                    currentTicket?.bikeStatus!!.timer,
                    findViewById(R.id.cv_ticket_trip),
                    currentTicket?.bikeStatus!!.increasing
                )
            } else if (currentTicket?.bikeStatus?.type == "RESERVED") {
                // The reserved card reuses the tv_number_position and tv_estacao ids from the trip
                // layout, so the text lands in whichever view findViewById returns first for those
                // ids.
                findViewById<View>(R.id.cv_ticket_block).visibility = View.GONE
                getString(R.string.reservar_bike)

                findViewById<View>(R.id.cv_ticket_trip).visibility = View.GONE
                findViewById<View>(R.id.cv_ticket_available).visibility = View.GONE
                findViewById<View>(R.id.cv_ticket_reserved).visibility = View.VISIBLE

                findViewById<TextView>(R.id.tv_title_reserved).text = currentTicket?.title
                findViewById<TextView>(R.id.tv_description_reserved).text =
                    currentTicket?.description

                findViewById<TextView>(R.id.tv_number_position).text =
                    (currentTicket?.bikeStatus?.position).toString()

                findViewById<TextView>(R.id.tv_number_ticket_reserved).text =
                    (currentTicket?.bikeStatus?.bikeNumber).toString()

                findViewById<TextView>(R.id.tv_estacao).text =
                    (currentTicket?.bikeStatus?.stationId).toString() + " - " + currentTicket?.bikeStatus?.stationName


                // Same chronometer call as the trip branch, but bound to the reserved card.
                ViewHelper.startChronometer(
                    currentTicket?.ticketId.toString(),
                    currentTicket?.bikeStatus!!.timer,
                    findViewById(R.id.cv_ticket_reserved),
                    currentTicket?.bikeStatus!!.increasing
                )
            }
        }
    }

    /**
     * One shared error handler for the ticket stream in showTickets. It only prints the stack
     * trace, so a failed emission does not crash the screen.
     */
    object ErrorPrinter : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            error.printStackTrace()
        }
    }

    /**
     * Makes the tapped ticket current, then moves it to the front of the stored list and redraws.
     * For example, [A, B, C] with C tapped becomes [C, A, B], and showTickets makes C current
     * again. A ticket that is not in the list only updates the card. The stored list must not be
     * null, or the assertion throws.
     */
    override fun onBuyClicked(ticket: Ticket) {
        currentTicket = ticket
        updateTicketView()
        bikeList = appPreferenceHelper.ticketList!!
        val index = bikeList.indexOf(ticket)
        if (index != -1) {
            bikeList.removeAt(index)
            bikeList.add(0, ticket)
            showTickets(bikeList)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The action is marked as a reservation cancel before the dialog opens. The request is
            // built only if the user confirms and the ticket has a ticketToken; otherwise
            // confirming does nothing.
            R.id.btn_cancel_reservar -> {

                pendingAction = BikeStatusType.RESERVED_CANCEL
                if (currentTicket != null) {
                    showConfirmDialog(
                        "",
                        getString(R.string.deseja_cancelar_a_reserva),
                        null
                    ) {
                        currentTicket?.let { ticket ->
                            ticket.ticketToken?.let {
                                appPreferenceHelper.getUser()?.name?.let { name -> stationLabel = name }
                                // Uses the user token, or the access token when the user token is
                                // the empty string.
                                val accessToken = if (appPreferenceHelper.getUserToken() == "") {
                                    appPreferenceHelper.getAccessToken()
                                } else {
                                    appPreferenceHelper.getUserToken()
                                }
                                val imei = appPreferenceHelper.getImei()

                                try {
                                    // When the permission check fails, permissions are requested
                                    // and no cancel is sent on this path, so the request is not
                                    // queued. Any exception from the check or the call is logged
                                    // and reported through PermissionHelper.
                                    if (PermissionHelper.checkPermissions(this@SubTabTicketActivity)) {
                                        ticketPresenter.cancelReservation(TicketParams(imei, accessToken, stationLabel, it, false.toString()))
                                    } else {
                                        PermissionHelper.requestPermissions(this@SubTabTicketActivity)
                                    }
                                } catch (e: java.lang.Exception) {
                                    Log.e("Plataforma", "Error: ", e)
                                    PermissionHelper.showError(this@SubTabTicketActivity)
                                }
                            }
                        }
                    }
                }
            }
            R.id.btn_retirar_reservar_bike -> {
                // Only the first stored station supplies the coordinates used in the distance
                // check below.
                val stations = appPreferenceHelper.getStations().stationResponse
                if (stations != null && stations.stations.size > 0) {
                    val station = stations.stations[0]
                    stationLatLng = LatLng(station.latitude!!, station.longitude!!)
                }

                val title = getString(R.string.retirar_bike)

                val warningMessageFloatBack: String?

                var message: String

                val ticketsData = appPreferenceHelper.getTicketsResponse().ticketsResponse

                // The stored tickets response must be present, or this non-null assertion throws
                // before any dialog is built.
                if (ticketsData?.hasRule!!) {

                    // The limit defaults to 100.0 when distanceMeters is missing. For example, a
                    // measured distance of 150.0 is greater than 100.0, so the rule image and
                    // message are used.
                    val distanceFromTheStation = ticketsData.distanceMeters ?: 100.0
                    if (LocationHelper.distanceBetween(PlataformaMobcApplication.currentLocation, stationLatLng) > distanceFromTheStation) {
                        warningMessageFloatBack = ticketsData.releaseBikeWithRuleImage
                        message = ticketsData.messageWithRuleReleaseBike ?: ""

                        // Fills the template placeholders with the current ticket's station id,
                        // station name and position. For example, "Go to <<stationId>>" with id 7
                        // becomes "Go to 7"; a missing status gives "null".
                        message = message.replace("<<stationId>>", currentTicket?.bikeStatus?.stationId.toString())
                        message = message.replace("<<stationName>>", currentTicket?.bikeStatus?.stationName.toString())
                        message = message.replace("<<positionNumber>>", currentTicket?.bikeStatus?.position.toString())
                    } else {
                        warningMessageFloatBack = ticketsData.releaseBikeImage
                        message = ticketsData.messageReleaseBike ?: ""
                        message = message.replace("<<stationId>>", currentTicket?.bikeStatus?.stationId.toString())
                        message = message.replace("<<stationName>>", currentTicket?.bikeStatus?.stationName.toString())
                        message = message.replace("<<positionNumber>>", currentTicket?.bikeStatus?.position.toString())
                    }
                } else {
                    warningMessageFloatBack = ticketsData.releaseBikeImage
                    message = ticketsData.messageReleaseBike ?: ""
                    message = message.replace("<<stationId>>", currentTicket?.bikeStatus?.stationId.toString())
                    message = message.replace("<<stationName>>", currentTicket?.bikeStatus?.stationName.toString())
                    message = message.replace("<<positionNumber>>", currentTicket?.bikeStatus?.position.toString())
                }

                // Marks the action as a release before the confirm dialog, so the later payment
                // step and onStationsRefreshed see AVAILABLE.
                pendingAction = BikeStatusType.AVAILABLE

                // If the ticket has an extra fee, its message is placed first with a blank line
                // before the release text, for example "Fee applies.\n\nGo to 7". additionalFee
                // must not be null.
                if (currentTicket?.additionalFee!!) {
                    message = currentTicket?.additionalFeeMessage + ".\n\n" + message
                }


                // The confirm dialog is opened from the callback once the image loads or fails.
                // When warningMessageFloatBack is null, the dialog is opened without an image.
                val imageCallback: Target = object : Target {
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        // Clearing the list when the callback runs drops every kept target,
                        // including any from earlier presses that had not finished yet.
                        imageCallbacks.clear()
                        val resources = Resources.getSystem()
                        val drawable = BitmapDrawable(resources, bitmap)
                        showConfirmDialog(title, message, drawable, SubmitPaymentAction(this@SubTabTicketActivity))
                    }

                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                        imageCallbacks.clear()
                        showConfirmDialog(title, message, null, SubmitPaymentAction(this@SubTabTicketActivity))
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                    }
                }

                // Picasso keeps only a weak reference to a Target, so without this list the
                // callback could be garbage collected and the dialog would never open.
                imageCallbacks += imageCallback

                if (warningMessageFloatBack != null) {
                    Picasso.get().load(warningMessageFloatBack).into(imageCallback)
                } else {
                    showConfirmDialog(title, message, null, SubmitPaymentAction(this@SubTabTicketActivity))
                }

            }

            // Marks the action as a reservation, then asks for a station number.
            R.id.btn_reservar_available_bike -> {
                pendingAction = BikeStatusType.RESERVED
                showStationDialog()
            }
            R.id.btn_retirar_available_bike -> {
                // Without an extra fee the user goes straight to the station dialog. With one, a
                // yes/no dialog shows the fee message first; its listeners get codes 2 and 1.
                // Either way, currentTicket and its additionalFee must not be null.
                if (!currentTicket?.additionalFee!!) {
                    pendingAction = BikeStatusType.AVAILABLE
                    showStationDialog()
                } else {

                    val builder = AlertDialog.Builder(this)
                    builder.setTitle("")
                    builder.setMessage(currentTicket!!.additionalFeeMessage)
                    builder.setNegativeButton(getText(R.string.no), NegativeClickListener(this, 2))
                    builder.setPositiveButton(getString(R.string.yes), SelectionClickListener(this, 1))

                    builder.show()
                }
            }

            R.id.btn_report_problem -> {
                // Passes the current ticket as a Parcelable under VEHICLE_KEY and shows the
                // problem dialog with the tag "remove_card". Nothing happens when there is no
                // current ticket.
                currentTicket?.let {
                    val fm = supportFragmentManager
                    val editNameDialogFragment = ProblemsDialogFragment()
                    val args = Bundle()
                    args.putParcelable(Constants.VEHICLE_KEY, it)
                    editNameDialogFragment.arguments = args
                    editNameDialogFragment.targetFragment
                    editNameDialogFragment.show(fm, "remove_card")
                }
            }
        }
    }

    /**
     * Builds a numeric-input dialog in the primary color with a station icon, and shows it. Empty
     * input is allowed through. The entered value goes through DialogInputCallback, which gets
     * this activity, code 2 and a one-element array.
     */
    fun showStationDialog() {

        // A one-element array, so this method and the callback share a single slot for the input.
        val input = arrayOf("")

        val customDialogHelperParams = AlertDialogHelper.CustomDialogBuilderParams(this)
        customDialogHelperParams.title = getString(R.string.station)
        customDialogHelperParams.content = getString(R.string.digite_numero_estacao_retirar)
        customDialogHelperParams.inputType = InputType.TYPE_CLASS_NUMBER
        customDialogHelperParams.inputCallback =
            DialogInputCallback(
                input,
                this,
                2
            )
        customDialogHelperParams.inputHint = ""
        customDialogHelperParams.inputPrefill = ""
        customDialogHelperParams.inputAllowEmpty = true
        customDialogHelperParams.buttonColor = ContextCompat.getColor(this, R.color.colorPrimary)
        customDialogHelperParams.buttonColorSet = true
        customDialogHelperParams.widgetColor = ContextCompat.getColor(this, R.color.colorPrimary)
        customDialogHelperParams.positiveTextColor = ColorHelper.createColorStateList(this, ContextCompat.getColor(this, R.color.colorPrimary))
        customDialogHelperParams.positiveTextColorSet = true
        customDialogHelperParams.negativeTextColor = ColorHelper.createColorStateList(this, ContextCompat.getColor(this, R.color.colorPrimary))
        customDialogHelperParams.negativeTextColorSet = true
        customDialogHelperParams.negativeText = getString(R.string.cancel)
        // The icon is set only when the drawable resolves, so a missing resource just gives a
        // dialog without an icon.
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_point_station)
        if (drawable != null) {
            customDialogHelperParams.icon = drawable
        }
        customDialogHelperParams.show()
    }

    /**
     * Builds the component with this activity as context, gets the presenters and the store, and
     * attaches both presenters before any view is wired. The adapter is then created over
     * bikeList, before it is assigned to the RecyclerView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticket_bike)

        val builder = AppComponent.AppComponentBuilder()
        builder.contextModule = ContextModule(this)
        val component = builder.build() as AppComponent.AppComponentImpl

        ticketPresenter = ProviderHelper.get(component.ticketPresenterProvider)
        cytaDorPresenter = ProviderUtils.get(component.stationPresenterProvider)
        appPreferenceHelper = component.preferenceHelper()
        ticketPresenter = component.ticketPresenter()
        cytaDorPresenter = component.stationPresenter()

        // Both presenters get the view and the context before they call back into this activity.
        ticketPresenter.attachView(this)
        ticketPresenter.attachContext(this)


        cytaDorPresenter.attachView(this)
        cytaDorPresenter.attachContext(this)


        // The flavor name is fixed at build time
        (findViewById<MaterialButton>(R.id.bt_new_pass)).visibility = if ("bikevitoria" == "marica") View.GONE else View.VISIBLE
        (findViewById<MaterialButton>(R.id.bt_new_pass)).setOnClickListener(ClickHandler(this, 1))

        val itemDecoration = androidx.recyclerview.widget.DividerItemDecoration(this, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL)
        findViewById<RecyclerView>(R.id.rv_ticket_bike).addItemDecoration(itemDecoration)
        findViewById<RecyclerView>(R.id.rv_ticket_bike).itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.rv_ticket_bike).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_ticket_bike).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter gets this activity twice, once as its action listener and once for its other
        // parameter, together with the store and the current bikeList.
        bikeAdapter = BikeTicketAdapter(bikeList, this, appPreferenceHelper, this)

        findViewById<RecyclerView>(R.id.rv_ticket_bike).adapter = bikeAdapter

        if ("bikevitoria" == "marica") {
            (findViewById<MaterialButton>(R.id.btn_reservar_available_bike)).visibility = View.GONE
        } else {
            (findViewById<MaterialButton>(R.id.btn_reservar_available_bike)).setOnClickListener(this)
        }

        (findViewById<MaterialButton>(R.id.btn_retirar_available_bike)).setOnClickListener(this)
        (findViewById<MaterialButton>(R.id.btn_retirar_reservar_bike)).setOnClickListener(this)
        (findViewById<MaterialButton>(R.id.btn_cancel_reservar)).setOnClickListener(this)
        (findViewById<MaterialButton>(R.id.btn_report_problem)).setOnClickListener(this)

        (findViewById<ImageButton>(R.id.iv_back)).setOnClickListener(
            Back(
                this,
                0
            )
        )

        // Picks the AUTOMATIC_RENOVATION screen text. The result is null when no screen texts are
        // stored or none match.
        val filteredList = appPreferenceHelper.getScreenLanguages()?.filter {
            it.name == "AUTOMATIC_RENOVATION"
        }

        renewTicket = filteredList?.firstOrNull()

        (findViewById<SwitchMaterial>(R.id.sc_renew_available)).visibility = if (currentTicket?.renewType == null || currentTicket?.renewType == "NOT_APPLICABLE") {
            View.GONE
        } else {
            View.VISIBLE
        }
        findViewById<SwitchMaterial>(R.id.sc_renew_available).isChecked = (currentTicket?.renewType == "ON")
        (findViewById<SwitchMaterial>(R.id.sc_renew_available)).setOnClickListener(ViewClickListener(this, 27))


        // The BUTTON_TRIP screen text supplies the screen title, which stays empty when it is
        // missing.
        val filteredListTrip = appPreferenceHelper.getScreenLanguages()?.filter {
            it.name == "BUTTON_TRIP"
        }

        (findViewById<TextView>(R.id.tv_title)).text = filteredListTrip?.firstOrNull()?.description
        BookmarkTint.applyColorFilter(findViewById<ImageView>(R.id.iv_top_background), ContextCompat.getColor(this,R.color.colorPrimary))


    }


    /**
     * Disposes any earlier stream so two refresh loops never run at once; onResume can run again
     * after onPause without onStop. The interval emits at once and then every 300 seconds, and
     * each tick is delivered on the main thread to ResultCallback.
     */
    override fun onResume() {
        super.onResume()
        refreshSubscription?.dispose()
        refreshSubscription = Observable
            .interval(0, 300, TimeUnit.SECONDS, Schedulers.computation())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResultCallback(this))
    }

    /**
     * Stops the periodic refresh whenever the screen is no longer visible. The next onResume
     * starts a new one.
     */
    override fun onStop() {
        super.onStop()
        if (refreshSubscription?.isDisposed == false) {
            println("stopped")
            refreshSubscription?.dispose()
        }
    }

    /**
     * Saves the refreshed stations, then opens ChooseBikeActivity with the current ticket and
     * pendingAction. pendingAction must be a Parcelable at runtime for the cast to succeed.
     */
    override fun onStationsRefreshed(stations: StationEnvelope) {
        appPreferenceHelper.setStations(stations)
        val intent = Intent(this, ChooseBikeActivity::class.java)
        intent.putExtra("EXTRA_TICKET_TOKEN", currentTicket)
        intent.putExtra("RESERVAR_RETIRAR_STATION_BIKE", pendingAction as Parcelable)
        startActivity(intent)
    }


    /**
     * Hides the renew controls for a null renewType or "NOT_APPLICABLE" and shows them for any
     * other value. For example, "OFF" is shown but unchecked.
     */
    fun getRenewVisibility(): Int {
        return if (currentTicket?.renewType == null || currentTicket?.renewType == "NOT_APPLICABLE") {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only a successful result for request code 111 continues to ConfirmBuyActivity, with an
        // empty Bundle; every other result is ignored.
        if (RESULT_OK == resultCode && requestCode == 111) {
            startActivityWithExtras(
                ConfirmBuyActivity::class.java,
                Bundle()
            )
        }
    }

    /**
     * Builds a yes/no dialog. No uses the shared DialogClickListener, and Yes wraps the given
     * callback with code 2. The title, message and icon can each be null.
     */
    fun showConfirmDialog(
        title: String?,
        description: String?,
        image: Drawable?,
        callback: () -> Unit
    ) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(description)
        builder.setIcon(image)
        builder.setNegativeButton(getText(R.string.no), DialogClickListener)
        builder.setPositiveButton(getString(R.string.yes), SelectionClickListener(callback, 2))

        // The dialog is built but shown only while this window has focus. For example, an image
        // that finishes loading while another dialog is open gives no dialog, and the callback
        // never runs.
        if (hasWindowFocus()) {
            builder.show()
        }
    }

    override fun onStationsLoaded(stations: StationEnvelope) {

    }

    override fun onError(updateFailureMessage: ErrorMessage) {

    }

    // What the dialogs' listeners read of this screen (SelectionClickListener, DialogClickListener,
    // FaceCallbackDispatcher, ActionClickListener, SubmitPaymentAction, ResultCallback).
    val preferenceHelper: PreferenceStore get() = appPreferenceHelper
    val stationPresenter: StationPresenter get() = cytaDorPresenter
}
