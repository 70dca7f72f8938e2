/*
 * Shows the positions of one station as a swiping pager and lets the user take the bike at the
 * selected position or reserve it. onCreate reads the ticket, the rate flag and the BikeStatus
 * from intent extras, then takes the first cached station to fill the header, the pager and the
 * action button. The page callbacks keep selectedPosition and the button state in step. The button
 * calls onAction, which builds a confirmation text from the cached tickets response, loads its
 * image with Picasso and shows a yes/no dialog. The RateView presenter answers through the
 * WalletView callbacks, and showWallet opens BikeReturnSuccessDialog, whose dismissal leads to
 * SubTabTicketActivity.
 */
package br.com.renvavex.plataformamobc.ui.activities.bike

import app.adapter.CytaDorAdapter as BikePagerAdapter
import dialog.AlertDialogHelper
import alert.DialogCallback
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.ui.fragments.wallet.SubTabTicketActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import app.di.component.AppComponent as DaggerAppComponent
import app.dialog.BikeReturnSuccessDialog
import app.model.BikeStatus
import app.util.AppHelper
import com.squareup.picasso.Target
import com.squareup.picasso.Picasso
import app.login.RateView
import app.login.WalletView
import app.binding.MapCallback
import app.model2.ErrorMessage
import model.Position
import app.model2.Ticket
import context.ContextModule
import app.parse.PreferenceStore
import app.response.TicketsEnvelope
import app.payment.UiHelpers
import views.ViewUtils
import app.api.ticket.PositionTicketParams
import app.api.ticket.StationTicketParams
import app.cytador.DialogClickListener

class ChooseBikeActivity : BaseActivity(), WalletView, MapCallback,
    BikeReturnSuccessDialog.DismissListener {

    /**
     * Java callers see this property's getter as getPreferenceHelper.
     */
    @get:JvmName("getPreferenceHelper") lateinit var appPreferenceHelper: PreferenceStore
    lateinit var ticketPresenter: RateView
    /**
     * Stays null until onCreate finds a station. onAction measures the user's distance to it.
     */
    private var stationLatLng: LatLng? = null
    /**
     * Sent in the request as the text "true" or "false".
     */
    @JvmField var accordingRate = false
    var selectedPosition: Position? = null
    @JvmField var ticket: Ticket? = null
    /**
     * The selected position number as text. setPosition sets it, and a null position gives the
     * text "null".
     */
    private var id: String = ""
    @JvmField var stationId: String = ""
    /** The user's id sent with the take or reserve request (the confirmation's DialogClickListener sets it). */
    @JvmField var userId: String = ""
    private var stationName: String = ""

    // Keeps the image callbacks referenced until the image has been loaded
    private val callbacks: MutableList<Target> = arrayListOf()
    /**
     * AVAILABLE means the bike is taken; any other status means it is reserved. This value chooses
     * the labels, the confirmation title and the request that is sent.
     */
    @JvmField var ticketEnum = BikeStatus.AVAILABLE
    /**
     * Holds the first station's positions, indexed by pager page. It is the same list the adapter
     * shows.
     */
    private var positions: ArrayList<Position> = arrayListOf()
    override fun onReset() {

    }

    /**
     * Chooses the confirmation image and message. The "with rule" variant is used only when the
     * tickets response has a rule and the user's last location is farther from the station than
     * the allowed distance. Example: distanceMeters is null, so the limit is 100.0; at a distance
     * of 150 the rule variant is used, and at 80 the normal one. The placeholders in the message
     * are filled from stationId, stationName and selectedPosition, not from b.
     */
    override fun onAction(b: Position?) {

        val title = if (ticketEnum == BikeStatus.AVAILABLE) getString(R.string.retirar_bike) else getString(R.string.reservar_bike)
        var message = ""
        var image: String?

        val body = appPreferenceHelper.ticketsResponse.ticketsResponse
        if (body?.hasRule!!) {
            // When the response gives no distance, the limit defaults to 100.0.
            val distanceAllowed: Double = body.distanceMeters ?: 100.0

            if (UiHelpers.distanceBetween(PlataformaMobcApplication.lastLocation, stationLatLng) > distanceAllowed) {
                image = body.releaseBikeWithRuleImage
                message = body.messageWithRuleReleaseBike ?: ""
                // Example: with stationId "12", a template "Station <<stationId>>" becomes
                // "Station 12". A missing template becomes an empty message.
                message = message.replace("<<stationId>>", stationId)
                    .replace("<<stationName>>", stationName)
                    .replace("<<positionNumber>>", selectedPosition!!.positionNumber.toString())

            } else {
                image = body.releaseBikeImage
                message = body.messageReleaseBike ?: ""
                message = message.replace("<<stationId>>", stationId)
                    .replace("<<stationName>>", stationName)
                    .replace("<<positionNumber>>", selectedPosition!!.positionNumber.toString())
            }

        } else {
            image = body.releaseBikeImage
            message = body.messageReleaseBike ?: ""
            message = message.replace("<<stationId>>", stationId)
                .replace("<<stationName>>", stationName)
                .replace("<<positionNumber>>", selectedPosition!!.positionNumber.toString())
        }
        // Shows the confirmation dialog once its image has been loaded
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                // Drops every held target, including any from earlier presses, because this load
                // has finished.
                callbacks.clear()

                // A null bitmap yields a drawable with no bitmap, so the dialog shows an empty
                // icon. System resources supply the density.
                val icon = BitmapDrawable(Resources.getSystem(), bitmap)
                val builder = AlertDialog.Builder(this@ChooseBikeActivity)
                    .apply {
                        setTitle(title)
                        setIcon(icon)
                        setMessage(message)

                        // "No" only closes the dialog.
                        setNegativeButton(
                            getText(R.string.no)
                        ) { _, _ -> }
                        // "Yes" hands this activity and the position given to onAction to
                        // DialogClickListener.
                        setPositiveButton(getString(R.string.yes), DialogClickListener(this@ChooseBikeActivity, b, 0))
                    }
                // A load that finishes after the window has lost focus never shows its dialog.
                if (hasWindowFocus()) {
                    builder.show()
                }
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: android.graphics.drawable.Drawable?) {
                // A failed load falls back to the no-icon path, so the confirmation still appears.
                onBitmapLoaded(null, null)
            }

            override fun onPrepareLoad(placeHolderDrawable: android.graphics.drawable.Drawable?) {

            }
        }

        callbacks.add(target)

        // With no image, the dialog is shown without a loaded icon.
        if (image != null)
            Picasso.get().load(image)
                .into(target)
        else
            target.onBitmapLoaded(null, null)

    }

    private fun setPosition(b: Position?) {

        id = b?.positionNumber.toString()

        // The pass taken or reserved with, at this station and position: AVAILABLE takes the bike
        // (ws53), any other status reserves it (ws31).
        val token = appPreferenceHelper.getUserToken().ifEmpty { appPreferenceHelper.getAccessToken() }
        // Without a cached user, the request carries an empty global id.
        val globalId = appPreferenceHelper.getUser()?.cpf ?: ""
        // Both requests take the same arguments and differ only in their parameter type and
        // presenter method.
        if (ticketEnum == BikeStatus.AVAILABLE)
            ticketPresenter.showCards(StationTicketParams(appPreferenceHelper.getImei(), token, globalId, ticket?.ticketToken, accordingRate.toString(), id, stationId))
        else
            ticketPresenter.showFees(PositionTicketParams(appPreferenceHelper.getImei(), token, globalId, ticket?.ticketToken, accordingRate.toString(), id, stationId))

    }


    /**
     * Re-enables the action button and hides the progress bar so the user can retry. The error
     * dialog opens only while the window has focus.
     */
    override fun showError(error: ErrorMessage) {
        findViewById<MaterialButton>(R.id.bt_retirar_reservar).isEnabled = true
        ViewUtils.setButtonEnabled(findViewById<MaterialButton>(R.id.bt_retirar_reservar), true)

        showLoading(false)

        if (hasWindowFocus()) {
            UiHelpers.buildErrorDialog(this, error).show()
        }
    }

    /**
     * The bar is hidden only while the window has focus, so a hide request made without focus
     * leaves it visible.
     */
    override fun showLoading(loading: Boolean) {
        if (loading) {
            findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        } else {
            if (hasWindowFocus()) {
                findViewById<View>(R.id.progressBar).visibility = View.GONE
            }
        }
    }

    /**
     * The tickets response is cached before the focus check, so it is stored even when no dialog
     * follows.
     */
    override fun showWallet(response: TicketsEnvelope) {
        appPreferenceHelper.setTicketsResponse(response)
        if (hasWindowFocus()) {
            val fm = supportFragmentManager
            val transaction = fm.beginTransaction()
            // Removes any success dialog already shown under the same tag, within the same
            // transaction, so two never stack.
            val fragment = supportFragmentManager.findFragmentByTag(
                BikeReturnSuccessDialog::class.java!!.getName()
            )

            if (fragment != null) {
                transaction.remove(fragment)
            }
            // Putting the transaction on the back stack lets the back key pop the dialog.
            transaction.addToBackStack(null)

            val title = getString(
                if (ticketEnum == BikeStatus.AVAILABLE) R.string.bike_liberada_sucesso else R.string.bike_reservada_sucesso
            )
            val dialog = BikeReturnSuccessDialog()
            val args = Bundle()
            args.putString("", title)
            dialog.setArguments(args)
            // Showing the dialog commits the transaction. It uses the same tag as the lookup
            // above, so the next showWallet finds this dialog.
            dialog.show(transaction, BikeReturnSuccessDialog::class.java.name)
        }

    }

    override fun onError(error: ErrorMessage) {
        findViewById<MaterialButton>(R.id.bt_retirar_reservar).isEnabled = true
        ViewUtils.setButtonEnabled(findViewById<MaterialButton>(R.id.bt_retirar_reservar), true)
        showLoading(false)

        if (hasWindowFocus()) {
            UiHelpers.buildErrorDialog(this, error).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_bike)
        val component = DaggerAppComponent
            .builder()
            .contextModule(ContextModule(this))
            .build()

        appPreferenceHelper = component.preferenceStore()
        ticketPresenter = AppHelper.createReader(component.readerDependency)
        ticketPresenter = component.ticketPresenter()
        // The presenter gets this activity as its view and context before any request is made.
        ticketPresenter.render(this)
        ticketPresenter.attachContext(this)

        // Each key is read only if present, so a missing extra keeps its default: no ticket,
        // accordingRate false and ticketEnum AVAILABLE.
        intent.extras?.apply {
            intent.let {
                if (it.hasExtra("EXTRA_TICKET_TOKEN")) {
                    getParcelable<Ticket>("EXTRA_TICKET_TOKEN")?.apply {
                        ticket = this as Ticket
                    }
                }

                if (it.hasExtra("EXTRA_ACCORDING_RATE")) {
                    accordingRate = getBoolean("EXTRA_ACCORDING_RATE", false)
                }

                if (it.hasExtra("RESERVAR_RETIRAR_STATION_BIKE")) {
                    getParcelable<BikeStatus>("RESERVAR_RETIRAR_STATION_BIKE")?.apply {
                        ticketEnum = this
                    }
                }

            }
        }

        // Only the first cached station is used. With no station response, nothing is filled in
        // and the button stays inert because selectedPosition is never set.
        appPreferenceHelper.getStations().stationResponse?.let { stations ->

            if (stations.stations.size > 0) {
                val station = stations.stations[0]

                findViewById<TextView>(R.id.tv_title).text =
                    getString(R.string.estacao, (station.stationId.toString()))

                findViewById<TextView>(R.id.tv_subtitle).text = station.name

                findViewById<MaterialButton>(R.id.bt_retirar_reservar).text =
                    getString(if (ticketEnum == BikeStatus.AVAILABLE) R.string.retirar_bike else R.string.reservar_bike)

                stationId = station.stationId.toString()
                stationName = station.name.toString()
                // Both coordinates must be non-null here.
                stationLatLng = LatLng(station.latitude!!, station.longitude!!)

                positions = station.position

                findViewById<ViewPager2>(R.id.view_pager_bikes).registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        // During a drag, position is the leftmost visible page, so the selection
                        // follows it before the page settles.
                        selectedPosition = positions[position]
                        updateButtonState()
                    }

                    override fun onPageSelected(position: Int) {
                        selectedPosition = positions[position]
                        updateButtonState()
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        updateButtonState()
                    }

                    // RESERVED disables the button and labels it as reserved. EMPTY or
                    // MAINTENANCE_BIKE disable it but keep the current label. Any other status
                    // enables it with the take or reserve label. Example: swiping from a RESERVED
                    // page to an available one restores the label.
                    private fun updateButtonState() {
                        if (selectedPosition?.status == "RESERVED") {
                            findViewById<MaterialButton>(R.id.bt_retirar_reservar).isEnabled = false
                            ViewUtils.setButtonEnabled(findViewById(R.id.bt_retirar_reservar), false)
                            findViewById<MaterialButton>(R.id.bt_retirar_reservar).text = getString(R.string.reservada)
                        } else if (selectedPosition?.status == "EMPTY" ||
                            selectedPosition?.status == "MAINTENANCE_BIKE"
                        ) {
                            findViewById<MaterialButton>(R.id.bt_retirar_reservar).isEnabled = false
                            ViewUtils.setButtonEnabled(findViewById(R.id.bt_retirar_reservar), false)
                        } else {
                            findViewById<MaterialButton>(R.id.bt_retirar_reservar).isEnabled = true
                            ViewUtils.setButtonEnabled(findViewById(R.id.bt_retirar_reservar), true)
                            findViewById<MaterialButton>(R.id.bt_retirar_reservar).text =
                                getString(if (ticketEnum == BikeStatus.AVAILABLE) R.string.retirar_bike else R.string.reservar_bike)
                        }
                    }
                })

                station.position.let {
                    findViewById<ViewPager2>(R.id.view_pager_bikes).apply {
                        // The page RecyclerView gets peekOffset plus halfPageMargin as padding on
                        // both sides, and clipToPadding is false. Together these let neighbouring
                        // pages show at the edges.
                        offscreenPageLimit = 1

                        val recyclerView: RecyclerView = getChildAt(0) as RecyclerView
                        val pageMarginPx = recyclerView.resources.getDimensionPixelOffset(R.dimen.halfPageMargin)
                        val offsetPx = recyclerView.resources.getDimensionPixelOffset(R.dimen.peekOffset)
                        val padding = offsetPx + pageMarginPx
                        recyclerView.setPadding(padding, 0, padding, 0)
                        recyclerView.clipToPadding = false
                    }

                    // A station with no positions gets a dialog that cannot be cancelled, and its
                    // OK button closes this screen.
                    if (it != null && it.size > 0) {
                        val adapter = BikePagerAdapter(this, it, this)

                        findViewById<ViewPager2>(R.id.view_pager_bikes)
                            .apply {
                                this.adapter = adapter
                                visibility = View.VISIBLE
                            }
                    } else {

                        val message = resources.getText(R.string.dialog_station_with_no_bikes).toString()

                        AlertDialogHelper.CustomDialogBuilderParams(this)
                            .apply {
                                reset()
                                setup()
                                title = getText(R.string.simple_dialog_title)
                                this.message = message
                                applyStyle()
                                applyLayout()
                                isCancelable = false
                                isCanceledOnTouchOutside = false
                                listener = object : DialogCallback {
                                    override fun onClickOk() {
                                        finish()
                                    }

                                    override fun onClickClose() {

                                    }
                                }
                            }
                            .show()
                    }

                }
            } else {
                // A cached response with no stations leaves the screen at once.
                onBackPressed()
            }
        }

        findViewById<ImageButton>(R.id.iv_back).setOnClickListener {
            onBackPressed()


        }

        findViewById<MaterialButton>(R.id.bt_retirar_reservar).setOnClickListener {
            // Presses are ignored until the pager has reported a page.
            if (selectedPosition != null) {
                onAction(selectedPosition!!)
            }
        }
    }

    /**
     * Closing the success dialog replaces this screen with the ticket screen.
     */
    override fun onDismiss() {
        finish()
        startActivityChecked(SubTabTicketActivity::class.java)
    }

    companion object

};
