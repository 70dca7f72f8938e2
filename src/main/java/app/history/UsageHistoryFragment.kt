/*
 * Lists ride usage for a chosen period in a RecyclerView and serves both as the HistoryView for a
 * HistoryPresenter and as the ViewBinder given to UsageHistoryAdapter. onCreateView sets up the
 * presenter, preference store and activity-scoped PassViewModel, and onViewCreated builds the
 * adapter. onResume then loads selectedPeriod, so each return to the screen reloads the last
 * chosen period. loadUsage empties the list and submits a request; showSummary or showHistory
 * later set usageItems and call refreshList.
 */
package app.history

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.UsageHistoryAdapter
import app.di.component.AppComponent
import app.binding.ViewBinder
import app.model2.BikeRide
import app.model2.ErrorMessage
import context.ContextModule
import app.parse.PreferenceStore
import app.payment.Constants
import app.payment.PassViewModel
import app.payment.UiHelpers.Companion.helper as ViewHelper
import app.request2.FilteredParams
import app.response.HistoryEnvelope
import app.response.StationHistoryEnvelope
import app.response.StationPurchaseHistoryEnvelope
import app.di.component.AppComponent as AppHelper
import app.util.PermissionHelper
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity
import logging.BaseFragment

class UsageHistoryFragment : BaseFragment(), ViewBinder<BikeRide>, HistoryView {

    private lateinit var mainActivity: TabHistoryActivity
    private lateinit var presenter: HistoryPresenter
    private var usageRequest: FilteredParams? = null
    private lateinit var adapter: UsageHistoryAdapter
    private lateinit var rootView: View
    /**
     * This is nullable because showSummary can assign a missing list; refreshList treats null as
     * empty.
     */
    private var usageItems: ArrayList<BikeRide>? =  arrayListOf<BikeRide>()
    private var viewModel: PassViewModel? = null
    private lateinit var appPreferenceHelper: PreferenceStore
    /**
     * It starts at "30", so the first load in onResume requests that period; bindView also sends
     * it to the detail screen.
     */
    private var selectedPeriod: String = "30"

    override fun showError(error: ErrorMessage) {
        if (this.isAdded) {
            ViewHelper.buildErrorDialog(requireActivity(), error).show()
        }
    }

    /**
     * Showing the bar skips the isAdded check but hiding it does not, so a hide arriving after the
     * fragment is detached leaves the view untouched.
     */
    override fun showProgress(show: Boolean) {
        if (show) {
            rootView.findViewById<View>(R.id.progressBar).visibility = View.VISIBLE

        } else {
            if (this.isAdded) {
                rootView.findViewById<View>(R.id.progressBar).visibility = View.GONE
            }
        }
    }

    /**
     * Opens DetailHistoricBikeActivity with the ride and the current period text; the view
     * argument is not used.
     */
    override fun bindView(view: View, item: BikeRide) {
        Intent(activity, DetailHistoricBikeActivity::class.java).also {
            it.putExtra(Constants.USAGE_HISTORY_KEY, item)
            it.putExtra(Constants.DAYS_COUNT_KEY, selectedPeriod)
            startActivity(it)
        }
    }

    /**
     * The adapter is cleared and notified before submitting, so the previous period's rides
     * disappear while the request runs. The token falls back to accessToken when userToken is
     * empty, as in PurchaseHistoryFragment.
     */
    private fun loadUsage(periodo: String) {
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        selectedPeriod = periodo
        this.usageRequest = FilteredParams(
            appPreferenceHelper.imei,
            if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken,
            "${appPreferenceHelper.user?.userId ?: ""}", periodo
        )
        try {
            if (PermissionHelper.hasPermission(requireContext())) {
                // usageRequest was assigned just above, so this !! cannot throw.
                this.presenter.submitCardQuery(usageRequest!!)
            } else {
                showError(PermissionHelper.errorFor(requireContext()))
            }
        } catch (t: Exception) {
            Log.e("Plataforma", "Error: ", t)
            showError(PermissionHelper.genericError(requireContext()))
        }
    }

    /**
     * Copies the elements of usageItems into adapter.items, so reassigning usageItems later
     * changes no rows until the next call. On null or empty, only visibility switches; loadUsage
     * has already cleared the rows.
     */
    @SuppressLint("CheckResult")
    fun refreshList() {
        if (usageItems.isNullOrEmpty()) {
            rootView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            rootView.findViewById<ConstraintLayout>(R.id.cl_without_extract).visibility = View.VISIBLE
        } else {
            rootView.findViewById<ConstraintLayout>(R.id.cl_without_extract).visibility = View.GONE
            rootView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE

            usageItems?.let {
                adapter.items.clear()
                adapter.items.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Besides showing the rides, this stores the envelope through setHistory and posts it to the
     * activity-scoped vehicleLiveData that PurchaseHistoryFragment observes. postValue can be
     * called from any thread, and observers get the value on the main thread.
     */
    override fun showSummary(historyResponse: HistoryEnvelope) {
        usageItems = historyResponse.historyResponse?.usageHistory
        appPreferenceHelper.setHistory(historyResponse)
        viewModel?.let { it.vehicleLiveData.postValue(historyResponse) }
        refreshList()
    }

    override fun showHistory(stationHistoryResponse: StationHistoryEnvelope) {
        // A null station response keeps the previous rides, and the footer text is then set to
        // null, which leaves the TextView empty.
        stationHistoryResponse.stationHistoryResponse?.let { usageItems = it.usageHistory }
        refreshList()
        rootView.findViewById<TextView>(R.id.tv_trip_resume).text = stationHistoryResponse.stationHistoryResponse?.footerText
    }

    /**
     * This screen ignores purchase responses.
     */
    override fun showCardResponse(response: StationPurchaseHistoryEnvelope) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.tab_history_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_tab_usage_bike_station, container, false)
        // Only TabHistoryActivity is accepted as host here; any other activity makes the cast
        // throw.
        mainActivity = activity as TabHistoryActivity

        val componentBuilder = AppComponent.AppComponentBuilder()
        componentBuilder.contextModule = ContextModule(context)
        val appComponent = componentBuilder.build() as AppComponent.AppComponentImpl

        this.appPreferenceHelper = appComponent.b()
        this.presenter = AppHelper.createSerializer(appComponent.m)
        presenter = appComponent.g()
        // The presenter must be set before onResume, whose loadUsage submits through it.
        presenter.render(this)
        presenter.attachContext(requireActivity())
        viewModel = ViewModelProvider(requireActivity())[PassViewModel::class.java]
        val title = appPreferenceHelper.screenLanguages?.firstOrNull { it.name == "BUTTON_USE_HISTORY" }
        mainActivity.setTitle(title?.title)
        return rootView
    }

    /**
     * onViewCreated has already created the adapter, which loadUsage clears first.
     */
    override fun onResume() {
        super.onResume()
        loadUsage(selectedPeriod)
    }

    /**
     * Periods map as in PurchaseHistoryFragment. There is no custom-period item, so unknown ids
     * fall to else, which still returns true.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            mainActivity.finish()
            true
        }
        R.id.todos_historico -> {
            selectedPeriod = "0"
            loadUsage("0")
            true
        }
        R.id.dias_10 -> {
            selectedPeriod = "10"
            loadUsage("10")
            true
        }
        R.id.dias_30 -> {
            selectedPeriod = "30"
            loadUsage("30")
            true
        }
        R.id.dias_60 -> {
            selectedPeriod = "60"
            loadUsage("60")
            true
        }
        R.id.hora_24 -> {
            selectedPeriod = "1"
            loadUsage("1")
            true
        }
        else -> true
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = DefaultItemAnimator()
        view.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        // The adapter starts empty; rows appear only after a response reaches refreshList.
        adapter = UsageHistoryAdapter(arrayListOf(), view.context, this)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
