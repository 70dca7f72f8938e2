/*
 * Shows the user's ride usage history for a chosen period as a list, or an empty-state layout when
 * there are no rides. onCreateView builds the presenters from the app component, registers this
 * fragment as their view and requests the "30" filter. Menu items and a custom-entry dialog call
 * loadHistory with other filters. loadHistory stores the request in history, which setProgress
 * resends. The presenter answers through showSummary, showError and showProgress, and showSummary
 * caches the envelope, publishes it to the activity-scoped PassViewModel and appends rides to the
 * adapter through AddHistoryItemAction.
 */
package app.history

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.UsageExtractAdapter
import app.binding.ItemBinder
import context.ContextModule
import app.di.component.AppComponent as DaggerAppComponent
import app.model2.BikeRide
import app.model2.ErrorMessage
import app.parse.PreferenceStore
import app.payment.Constants
import app.payment.PassViewModel
import app.payment.UiHelpers
import app.request2.FilteredSearchParams
import app.response.HistoryEnvelope
import app.response.StationHistoryEnvelope
import app.response.StationPurchaseHistoryEnvelope
import app.util.PermissionHelper
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricActivity
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoAtivacaoActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import logging.BaseFragment
import session.SessionPresenter
import session.SessionView
import ui.base.BaseActivity

class UsageExtractFragment : BaseFragment(), SessionView, ItemBinder<BikeRide>,
        HistoryView {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Set in onCreateView only when the host is a MainActivity or HistoricoAtivacaoActivity; the
     * home menu item calls finish on it, so that item needs one of those hosts.
     */
    lateinit var main: BaseActivity

    lateinit var appPreferenceHelper: PreferenceStore

    lateinit var presenterSession: SessionPresenter

    lateinit var presenter: HistoryPresenter

    private var viewModel: PassViewModel? = null

    /**
     * Last request built by loadHistory; it stays null until the first call, and while it is null
     * setProgress sends nothing.
     */
    private var history: FilteredSearchParams? = null

    /**
     * Assigned in onViewCreated, which runs after onCreateView, so showSummary and
     * AddHistoryItemAction need that to have happened.
     */
    lateinit var adapter: UsageExtractAdapter

    /**
     * Replaced as a whole by each showSummary call, not merged with earlier results.
     */
    var historyItems: ArrayList<BikeRide> = arrayListOf()

    lateinit var rootView: View

    override fun showError(error: ErrorMessage) {
        if (isAdded) {
            UiHelpers.ViewHelper.buildErrorDialog(requireActivity(), error).show()
        }

    }

    /**
     * Showing the spinner skips the isAdded check, but hiding it needs it, so a hide callback that
     * arrives after detach is ignored.
     */
    override fun showProgress(isLoading: Boolean) {
        if (isLoading) {
            rootView.findViewById<View>(R.id.progressBar).visibility =
                    View.VISIBLE
        } else {
            if (isAdded) {
                rootView.findViewById<View>(R.id.progressBar).visibility =
                        View.GONE
            }
        }
    }

    /**
     * The flag is ignored; this only resends the last stored request.
     */
    override fun setProgress(progress: Boolean) {
        history?.let { presenter.submitStatementRequest(it) }
    }


    /**
     * A row click passes the ride to the detail screen as a Parcelable under USAGE_HISTORY_KEY.
     */
    override fun bindView(view: View, element: BikeRide) {
        val bundle = Bundle().apply {
            putParcelable(Constants.USAGE_HISTORY_KEY, element)
        }

        launchImplicitActivity(DetailHistoricActivity::class.java, extras = bundle)
    }

    override fun updateView(view: View, item: BikeRide) {

    }

    fun loadHistory(filter: String) {
        val userEmail = appPreferenceHelper.getUser()?.email ?: ""
        // The user token is sent unless it equals the empty string, in which case the access token
        // goes instead. The email falls back to an empty string when no user is stored.
        history = FilteredSearchParams(
                appPreferenceHelper.getImei(),
                if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken(),
                userEmail,
                filter
        )
        try {
            // When PermissionHelper reports that no request can go out, an unavailable error is
            // shown instead of calling the presenter. Any exception in this block is logged and
            // shown as a generic error dialog.
            if (PermissionHelper.canSendRequest(
                            requireContext()
                    )
            ) {
                presenter.submitStatementRequest(history!!)
            } else {
                showError(PermissionHelper.unavailableError(requireContext()))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(PermissionHelper.genericError(requireContext()))
        }
    }

    override fun showSummary(historyResponse: HistoryEnvelope) {
        historyItems = historyResponse.historyResponse?.usageHistory!!
        // The whole envelope is written to preferences before any view changes.
        appPreferenceHelper.setHistory(historyResponse)
        if ("cityone" == "citytwo") {
            adapter.items.clear()
            adapter.items.addAll(historyItems)
            adapter.notifyDataSetChanged()
        } else {
            // The view model belongs to the activity, so other observers of vehicleLiveData in the
            // same activity receive this response too.
            viewModel?.vehicleLiveData?.setValue(historyResponse)
            // With rides, the empty-state layout is hidden and the list shown; with none, the
            // reverse.
            if (historyItems.isNotEmpty()) {
                rootView.findViewById<ConstraintLayout>(R.id.cl_without_extract).visibility =
                    View.GONE
                rootView.findViewById<RecyclerView>(R.id.recyclerView).visibility =
                    View.VISIBLE
                // Each ride is passed on to AddHistoryItemAction, which adds it to adapter.items
                // and refreshes the list.
                historyItems.asSequence().observe(
                    StackTracePrinter.instance,
                    DonePrinter.instance,
                    AddHistoryItemAction(this)
                )
            } else {
                rootView.findViewById<RecyclerView>(R.id.recyclerView).visibility =
                    View.GONE
                rootView.findViewById<ConstraintLayout>(R.id.cl_without_extract).visibility =
                    View.VISIBLE
            }

        }
    }

    override fun showCardResponse(response: StationPurchaseHistoryEnvelope) {
        //not implemented
    }

    /**
     * A string error starts a new session with the device IMEI instead of showing a dialog.
     */
    override fun showError(error: String) {
        presenterSession.startSession(appPreferenceHelper.getImei())
    }

    override fun showHistory(stationHistoryResponse: StationHistoryEnvelope) {
        //not implemented
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be invoked
        // for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if ("cityone" == "citytwo") {
            inflater.inflate(R.menu.tab_history_menu, menu)
        } else {
            inflater.inflate(R.menu.tab_history_main, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_tab_usage_extract, container, false)
        // A new component is built on each view creation, using the fragment's context.
        val appComponent = DaggerAppComponent.builder()
                .contextModule(ContextModule(context))
                .build()

        presenterSession = appComponent.createEncoder()
        appPreferenceHelper = appComponent.createSerializer()
        presenter = appComponent.createRemover()

        presenter = appComponent.getPresenter()
        when (activity) {
            is MainActivity -> {
                main = (activity as MainActivity)
            }
            is HistoricoAtivacaoActivity -> {
                main = (activity as HistoricoAtivacaoActivity)
            }
        }
        // The presenters get this fragment as their view before loadHistory runs, so the request's
        // callbacks have a target.
        presenter.render(this)
        presenter.attachContext(requireContext())
        presenterSession.render(this)
        presenterSession.attachContext(requireContext())

        // The first load uses the "30" filter. The view model is fetched only after this call,
        // which is why showSummary reaches it through ?.
        loadHistory("30")
        viewModel = ViewModelProvider(requireActivity()).get(PassViewModel::class.java)
        return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->
                main.finish()
            // Custom period: the dialog's Ok button hands the text field and this fragment to
            // PersonalizedListener, and Cancelar just closes the dialog.
            R.id.personalizado -> {
                val view = layoutInflater.inflate(R.layout.insert_personalizavel, null)
                val editTextDialog: EditText = view.findViewById(R.id.edit_text_insert_personalizavel)
                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle("Personalizado")
                builder.setView(view)
                builder.setPositiveButton("Ok", PersonalizedListener(editTextDialog, this))
                builder.setNegativeButton("Cancelar", null)
                builder.create().show()
            }
            R.id.hora_24 -> loadHistory("1")
            R.id.dias_10 -> loadHistory("10")
            R.id.dias_30 -> loadHistory("30")
            R.id.dias_60 -> loadHistory("60")
            R.id.todos_historico -> loadHistory("0")
        }

        // Every item counts as handled, including ids not listed above.
        return true
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recycler.itemAnimator = DefaultItemAnimator()
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(activity)
        // The adapter starts empty, and rows arrive later through showSummary.
        val list = arrayListOf<BikeRide>()
        adapter = UsageExtractAdapter(list, view.context, this)
        recycler.adapter = adapter
    }
}
