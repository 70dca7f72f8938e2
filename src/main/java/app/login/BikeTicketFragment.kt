/*
 * Shows the user's bike tickets in a list and lets them start a bike release or cancel a
 * reservation. onCreateView builds the app component, takes the preference store and both
 * presenters from it, and binds this fragment to each as its view. onViewCreated then wires the
 * list, its adapter and pull-to-refresh. Each resume or pull-to-refresh sends a request built from
 * stored tokens to the ticket presenter, and its answer arrives in showWallet, which stores the
 * tickets and user and refills the adapter from the stored list. A ticket action is remembered in
 * selectedStatus and selectedTicket until the stations presenter reports refreshed stations, and
 * then both are passed to the bike-choosing screen.
 */
package app.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapters.ConfirmClickListener
import app.adapters.TicketAdapter
import app.cytador.StationPresenter
import app.cytador.StationView
import app.adapter.DialogListeners as ClickListeners
import app.di.component.AppComponent as DaggerAppComponent
import dialog.AlertDialogHelper
import app.face.FaceCallbackDispatcher
import app.model.BikeStatus
import app.model2.ErrorMessage
import app.model2.Ticket
import app.model2.User2
import context.ContextModule
import navigation.FragmentNavigator
import app.parse.PreferenceStore
import app.response.StationEnvelope
import app.response.TicketsEnvelope
import app.api.ticket.FirebaseParams
import app.api.ticket.RenewParams
import colors.ColorHelper as ColorTint
import app.util.PermissionHelper
import util.PresenterFactory
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity as BikeListActivity
import logging.BaseFragment

class BikeTicketFragment : BaseFragment(), TicketAdapter.TicketActionListener, StationView,
    WalletView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in onCreateView; requestBikeReturn and onRenewToggled send their requests through
     * it.
     */
    lateinit var ticketPresenter: RateView
    lateinit var cytaDorPresenter: StationPresenter
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: TicketAdapter
    /**
     * Overwritten on every onPaymentRequested and read by onStationsRefreshed when it opens the
     * bike screen.
     */
    var selectedStatus: BikeStatus? = BikeStatus.AVAILABLE
    var selectedTicket: Ticket? = null

    /**
     * Backing list handed to TicketAdapter in onViewCreated; the !! there throws if this has been
     * set to null.
     */
    var tickets: ArrayList<Ticket>? = ArrayList()
    @JvmField var stationNumber: String = ""
    /**
     * Maps a view id to the view found for it; onDestroyView empties it so views of a destroyed
     * layout are never returned after the layout is recreated.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /** The preferences and the stations presenter under the names the station-number dialog's callback reads. */
    val preferenceHelper: PreferenceStore get() = appPreferenceHelper
    val stationPresenter: StationPresenter get() = cytaDorPresenter

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Stops the refresh spinner, then shows a dialog that cannot be cancelled, using the error's
     * title and description; requireNotNull and requireContext throw if the fragment is not
     * attached.
     */
    override fun showError(error: ErrorMessage) {
        (findCachedView(R.id.swipeRefreshLayout) as? SwipeRefreshLayout)?.isRefreshing = false
        val host = requireNotNull(activity) { "The context cannot be null." }
        val context = requireContext()
        val iconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_alert_message)

        val defaultTitle = error.message.title
        val defaultMessage = error.message.description

        AlertDialogHelper.Builder(host).apply {
            applyDefaultStyle()
            applyDefaultTitleColor()
            icon = iconDrawable
            title = defaultTitle
            message = defaultMessage
            applyDefaultMessageColor()
            applyDefaultButtonColors()
            cancelable = false
            canceledOnTouchOutside = false
        }.show()
    }

    /**
     * Shows the same dialog as showError, so both error callbacks look identical to the user.
     */
    override fun onError(error: ErrorMessage) {
        (findCachedView(R.id.swipeRefreshLayout) as? SwipeRefreshLayout)?.isRefreshing = false
        val host = requireNotNull(activity) { "The context cannot be null." }
        val context = requireContext()
        val iconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_alert_message)

        val defaultTitle = error.message.title
        val defaultMessage = error.message.description

        AlertDialogHelper.Builder(host).apply {
            applyDefaultStyle()
            applyDefaultTitleColor()
            icon = iconDrawable
            title = defaultTitle
            message = defaultMessage
            applyDefaultMessageColor()
            applyDefaultButtonColors()
            cancelable = false
            canceledOnTouchOutside = false
        }.show()
    }

    /**
     * Shows the progress bar when the flag is true and hides it otherwise; the isAdded check keeps
     * the view lookup from running while there is no view.
     */
    override fun showLoading(pullToRefresh: Boolean) {
        if (isAdded) {
            if (pullToRefresh)
                findCachedView(R.id.progressBar)!!.visibility = View.VISIBLE
            else
                findCachedView(R.id.progressBar)!!.visibility = View.GONE
        }
    }

    /**
     * Answer to requestBikeReturn; it also stops the spinner that onRefresh leaves running.
     */
    override fun showWallet(response: TicketsEnvelope) {
        (findCachedView(R.id.swipeRefreshLayout) as? SwipeRefreshLayout)?.isRefreshing = false
        // Kept whole, as the ticket screen keeps it: the bike screen opened from here reads its
        // release picture and message from it.
        appPreferenceHelper.setTicketsResponse(response)
        // Only non-null parts overwrite stored values, so a response without tickets keeps the
        // previously stored list, and that old list is then displayed.
        response.ticketsResponse?.tickets?.let { appPreferenceHelper.setTicketList(it) }
        response.ticketsResponse?.user?.let { appPreferenceHelper.setUser(it) }
        // The list shown is read back from the store, not taken from the response.
        val list = appPreferenceHelper.getTicketList()
        // Cleared before the branch so that the empty case shows no stale tickets.
        adapter.getTickets().clear()
        adapter.notifyDataSetChanged()
        // Example: a stored list of 3 tickets shows the with-ticket layout and leaves the adapter
        // holding those 3; a null or empty list shows the no-ticket layout over an emptied
        // adapter.
        if (list != null && list.size > 0) {
            (findCachedView(R.id.cl_without_ticket) as ConstraintLayout).visibility =
                View.GONE
            (findCachedView(R.id.cl_with_ticket) as ConstraintLayout).visibility =
                View.VISIBLE
            adapter.getTickets().clear()
            adapter.getTickets().addAll(list)
            adapter.notifyDataSetChanged()
        } else {
            (findCachedView(R.id.cl_with_ticket) as ConstraintLayout).visibility =
                View.GONE
            (findCachedView(R.id.cl_without_ticket) as ConstraintLayout).visibility =
                View.VISIBLE
        }
        // After 2000 ms, hands recyclerView, the access token and the loading card layout to
        // BaseFragment.showLoading.
        val handler = Handler()
        handler.postDelayed({
            BaseFragment.showLoading(
                2,
                recyclerView,
                appPreferenceHelper.getAccessToken(),
                R.layout.item_card_ticket_loading,
                false
            )
        }, 2000)
    }

    override fun onStationsLoaded(response: StationEnvelope) {
    }

    /**
     * Stores the stations and opens the bike-choosing screen with the status and ticket last
     * recorded by onPaymentRequested.
     */
    override fun onStationsRefreshed(response: StationEnvelope) {
        appPreferenceHelper.setStations(response)
        val intent = Intent(context, ChooseBikeActivity::class.java)
        intent.putExtra("RESERVAR_RETIRAR_STATION_BIKE", selectedStatus as Parcelable)
        intent.putExtra("EXTRA_TICKET_TOKEN", selectedTicket as Parcelable)
        startActivity(intent)
    }

    /**
     * Records the ticket and status before branching, because a station refresh triggered later
     * reads them back. AVAILABLE and RESERVED both ask for a station number, RESERVED_CANCEL asks
     * for confirmation, and every other status does nothing.
     */
    override fun onPaymentRequested(ticket: Ticket?, status: BikeStatus?) {
        selectedStatus = status
        selectedTicket = ticket
        when (status) {
            BikeStatus.AVAILABLE -> {
                showStationPicker()
            }
            BikeStatus.RESERVED -> {
                showStationPicker()
            }
            BikeStatus.PROBLEMS_LIST -> {
            }
            BikeStatus.RESERVED_CANCEL -> {
                val alert = AlertDialog.Builder(requireContext())
                val title = getString(R.string.realease_bike)
                alert.setTitle(title)
                val text = getString(R.string.deseja_cancelar_a_reserva)
                alert.setMessage(text)
                alert.setNegativeButton(
                    getText(R.string.no),
                    ClickListeners.DISMISS
                )
                // The yes button hands the confirmation to ConfirmClickListener, which receives
                // this fragment and 2.
                alert.setPositiveButton(getString(R.string.yes), ConfirmClickListener(this, 2))
                // The dialog is only shown while the fragment is attached.
                if (isAdded)
                    alert.show()
            }
            else -> {
            }
        }
    }

    /**
     * Builds FirebaseParams from the stored IMEI, token, CPF and Firebase token and sends it only
     * when connected. Otherwise a connection error is shown, and any exception is logged and shown
     * as the default error.
     */
    fun requestBikeReturn() {
        val cpf: User2? = appPreferenceHelper.getUser()
        val firebaseToken: String? = appPreferenceHelper.getFirebaseToken()
        val imei: String? = appPreferenceHelper.getImei()
        // The user token is preferred; the access token is used only when the user token equals
        // the empty string.
        val imeiP = if (appPreferenceHelper.getUserToken() == "")
            appPreferenceHelper.getAccessToken()
        else
            appPreferenceHelper.getUserToken()

        // A missing stored user sends an empty CPF.
        val params = FirebaseParams(imei, imeiP, cpf?.cpf ?: "", firebaseToken)
        try {
            if (PermissionHelper.isConnected(requireContext()))
                ticketPresenter.showStatement(params)
            else
                showError(PermissionHelper.getConnectionError(requireContext()))
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
            showError(PermissionHelper.getDefaultError(requireContext()))
        }
    }

    /**
     * Sends the renewal choice for one ticket; ticket!! throws on a null ticket before any request
     * is built.
     */
    override fun onRenewToggled(position: Int, ticket: Ticket?, isRenewed: Boolean) {
        val cpf: User2? = appPreferenceHelper.getUser()
        // The flag travels as the text "true" or "false".
        val renew = isRenewed.toString()
        val ticketId = ticket!!.ticketToken.toString()
        val token = if (appPreferenceHelper.getUserToken() == "")
            appPreferenceHelper.getAccessToken()
        else
            appPreferenceHelper.getUserToken()
        val params = RenewParams(token, cpf?.cpf ?: "", ticketId, renew)
        try {
            if (PermissionHelper.isConnected(requireContext()))
                ticketPresenter.renewTicket(params)
            else
                showError(PermissionHelper.getConnectionError(requireContext()))
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
            showError(PermissionHelper.getDefaultError(requireContext()))
        }
    }

    /**
     * The spinner is left running here and is stopped by showWallet or showError.
     */
    override fun onRefresh() {
        requestBikeReturn()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_tab_ticket, container, false)

        // The component is built with this fragment's context for every new view.
        val appComponent = DaggerAppComponent.builder()
            .contextModule(ContextModule(context))
            .build()

        appPreferenceHelper = appComponent.preferenceStore()
        cytaDorPresenter = FragmentNavigator.createStationPresenter(appComponent.context)
        ticketPresenter = PresenterFactory.createTicketDecoder(appComponent.ticketModule)
        ticketPresenter = appComponent.ticketPresenter
        cytaDorPresenter = appComponent.stationPresenter
        // Both presenters get this fragment as their view and a context before onResume can send
        // the first request.
        ticketPresenter.render(this)
        ticketPresenter.attachContext(requireActivity())
        cytaDorPresenter.render(this)
        cytaDorPresenter.attachContext(requireContext())

        return rootView
    }

    override fun onResume() {
        super.onResume()
        requestBikeReturn()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun clearCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * Returns the cached view, or else looks the id up in the current view and caches a non-null
     * result. It returns null before the view exists or when the id is absent, and nulls are never
     * cached, so they are looked up again next time.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: (view?.findViewById<View>(id)
            ?.also { viewCache[id] = it })
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findCachedView(R.id.bt_new_pass) as Button).setOnClickListener {
            // The new-pass button opens ConfirmBuyActivity, imported here under the alias
            // BikeListActivity.
            val i = Intent(requireContext(), BikeListActivity::class.java)
            launchImplicitActivity(i)
        }
        (findCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setOnRefreshListener(this)

        // Looked up directly rather than through findCachedView.
        recyclerView = view.findViewById(R.id.pass_list_recyclerview)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter gets the stored preferences and this fragment as its ticket action listener.
        adapter = tickets?.let { TicketAdapter(it, view.context, appPreferenceHelper, this) }!!
        recyclerView.adapter = adapter
    }

    /**
     * Builds a numeric-input dialog for a station number; the entered value is handled by
     * FaceCallbackDispatcher, which gets a one-element array, this fragment and 1.
     */
    fun showStationPicker() {
        val array = arrayOf("")
        val context = requireContext()
        val builder = AlertDialogHelper.Builder(context).apply {
            title = getString(R.string.station)
            message = getString(R.string.digite_numero_estacao_retirar)
            inputType = InputType.TYPE_CLASS_NUMBER
            inputResultCallback = FaceCallbackDispatcher(
                array,
                this@BikeTicketFragment,
                1
            )
            inputHint = ""
            inputText = ""
            inputEnabled = true
            titleColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            titleColorSet = true
            buttonTextColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            positiveColor = ColorTint.tint(context, ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            positiveColorSet = true
            negativeColor = ColorTint.tint(context, ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            negativeColorSet = true
            cancelLabel = getString(R.string.cancel)
        }
        // Shown only while attached; the icon is set only when the drawable resolves.
        if (isAdded) {
            val iconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_point_station)
            iconDrawable?.let {
                builder.icon = it
            }
            builder.show()
        }
    }
}
