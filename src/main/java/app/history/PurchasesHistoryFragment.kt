/*
 * Shows the user's purchase history in an expandable list and lets the user filter it by tab from
 * the options menu. onCreate turns the options menu on, and onCreateOptionsMenu keeps that menu so
 * entries can be added to it later. onCreateView builds the list, the presenter, the adapter and
 * the request, then sends the request. The presenter answers through showCardResponse, which
 * stores the purchases, adds one filter entry per distinct tab and fills the adapter. Picking a
 * filter entry swaps in an empty adapter and refills it with all purchases or only the matching
 * ones.
 */
package app.history

import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import br.com.renvavex.bikevitoria.BuildConfig
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoCompraActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity

import app.adapters.HistoryAdapter
import app.di.component.AppComponent
import context.ContextModule
import app.model2.ErrorMessage
import app.model2.PurchaseHistory
import app.parse.PreferenceStore
import app.payment.PassViewModel
import app.payment.UiHelpers
import app.request2.SearchParams
import app.response.HistoryEnvelope
import app.response.StationHistoryEnvelope
import app.response.StationPurchaseHistoryEnvelope
import app.util.AppHelper
import app.util.PermissionHelper
import logging.BaseFragment
import ui.base.BaseActivity

class PurchasesHistoryFragment : BaseFragment(), HistoryView {

    /**
     * Set in onCreateView only when the host is MainActivity or HistoricoCompraActivity; the home
     * branch of onOptionsItemSelected casts it to one of those two types.
     */
    private lateinit var main: BaseActivity
    lateinit var presenter: HistoryPresenter

    /**
     * Kept so showCardResponse can add filter entries after the menu exists; while it is null, no
     * entries are added.
     */
    private var optionsMenu: Menu? = null

    /**
     * Distinct non-null tab values in first-seen order; each value's array index becomes its menu
     * item id.
     */
    private var filterNames: Array<String>? = null

    lateinit var listView: ExpandableListView

    internal lateinit var appPreferenceHelper: PreferenceStore
    private lateinit var historyRequest: SearchParams

    lateinit var adapter: HistoryAdapter

    /**
     * Replaced as a whole by showCardResponse; updateListVisibility and the tab filter both read
     * it.
     */
    private var purchases: ArrayList<PurchaseHistory> = arrayListOf()

    /**
     * Passed only to the adapter built in onCreateView; adapters built by the filter get a new
     * empty map.
     */
    private val purchasesByKey: HashMap<PurchaseHistory, PurchaseHistory> =
        hashMapOf()

    private lateinit var rootView: View

    companion object {
        const val DEFAULT_GROUP_ID = 0
    }

    override fun showCardResponse(response: StationPurchaseHistoryEnvelope) {
        if (isAdded) {
            // The tab filter menu is only built for these flavors
            if (BuildConfig.FLAVOR == "bicicletar"
                || BuildConfig.FLAVOR == "bikebh"
                || BuildConfig.FLAVOR == "bikesantos"
                || BuildConfig.FLAVOR == "bikevitoria"
                || BuildConfig.FLAVOR == "ufjf") {
                // A null list in the response leaves purchases and the menu as they were.
                response.stationPurchaseHistoryResponse?.purchaseHistory?.let { it ->
                    this.purchases = it
                    // Example: tabs "A", null, "B", "A" give ["A", "B"], so "A" gets item id 0 and
                    // "B" gets id 1.
                    filterNames = purchases.mapNotNull { it.tab
                    }.distinct().toTypedArray()
                    // Item id -1 marks the entry that shows every purchase; onOptionsItemSelected
                    // checks for -1.
                    optionsMenu?.findItem(R.id.action_filter)?.subMenu?.add(
                        Menu.NONE, -1, Menu.NONE, context?.getString(R.string.todos_historico))
                    filterNames?.forEachIndexed { index, string ->
                        optionsMenu?.findItem(R.id.action_filter)?.subMenu?.add(
                            Menu.NONE, index, Menu.NONE, string)
                    }

                    optionsMenu?.let {
                        super.onPrepareOptionsMenu(it)
                    }
                }
            }
            // Runs for every flavor, so the list is filled even when no filter entries were added.
            updateListVisibility()
        }
    }

    override fun showSummary(historyResponse: HistoryEnvelope) {
    }

    override fun showHistory(stationHistoryResponse: StationHistoryEnvelope) {
    }

    override fun showError(error: ErrorMessage) {
        if (isAdded) {
            val message = UiHelpers.ViewHelper.buildErrorDialog(
                requireActivity(), error)
            message.show()
        }
    }

    override fun showProgress(show: Boolean) {
        if (isAdded) {
            if (show) {
                rootView.findViewById<View>(R.id.progressBar).visibility =
                    View.VISIBLE
            } else rootView.findViewById<View>(R.id.progressBar).visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.tab_history_main, menu)
        optionsMenu = menu
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home closes the host activity, whichever of the two types it is.
            android.R.id.home -> when (main) {
                is MainActivity -> (main as MainActivity).finish()
                else -> (main as HistoricoCompraActivity).finish()
            }
            // This entry only opens its submenu, so it does nothing here.
            R.id.action_filter -> {
            }
            else -> {
                // Any other id is a filter entry. A new empty adapter is set first, so the list is
                // rebuilt from nothing and does not add to the old rows.
                adapter = HistoryAdapter(this@PurchasesHistoryFragment.requireActivity(), arrayListOf(), hashMapOf())
                listView.setAdapter(adapter)
                if (item.itemId == -1) {
                    updateListVisibility()
                } else {
                    val purchasesHistoryTab: MutableList<PurchaseHistory> = mutableListOf()
                    purchases.forEach {
                        // Filter entries are titled with the tab text, so matching compares each
                        // purchase's tab to the title. Example: title "B" keeps only purchases
                        // whose tab is "B".
                        if (it.tab == item.title) {
                            purchasesHistoryTab.add(it)
                        }
                    }
                    if (purchasesHistoryTab.isNotEmpty()) {
                        rootView.findViewById<ConstraintLayout>(R.id.cl_without_history).visibility = View.GONE
                        listView.visibility = View.VISIBLE
                        purchasesHistoryTab.forEach { purchaseHistory ->
                            this.requireActivity().runOnUiThread {
                                adapter.addItem(purchaseHistory)
                            }
                        }
                    } else {
                        // With no matches, the list is hidden and the empty-history layout is
                        // shown.
                        listView.visibility = View.GONE
                        rootView.findViewById<ConstraintLayout>(R.id.cl_without_history).visibility = View.VISIBLE
                    }
                }
            }
        }

        // Returns true for every item, so the event counts as handled.
        return true
    }

    /**
     * Adds every stored purchase to the current adapter and shows either the list or the
     * empty-history layout.
     */
    fun updateListVisibility() {
        if (purchases.isNotEmpty()) {
            rootView.findViewById<ConstraintLayout>(R.id.cl_without_history).visibility = View.GONE
            listView.visibility = View.VISIBLE
            purchases.forEach { purchaseHistory ->
                this.requireActivity().runOnUiThread {
                    adapter.addItem(purchaseHistory)
                }
            }
        } else {
            listView.visibility = View.GONE
            rootView.findViewById<ConstraintLayout>(R.id.cl_without_history).visibility = View.VISIBLE
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootView = inflater.inflate(R.layout.fragment_tab_purchases_history, container, false)

        when (activity) {
            is MainActivity -> {
                main = activity as MainActivity
            }
            is HistoricoCompraActivity -> {
                main = activity as HistoricoCompraActivity
            }
        }

        listView = rootView.findViewById(R.id.expList_purchases)

        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

        val screenWidth = displayMetrics.widthPixels

        // Example: width 1080 px and density 3 give 1080 - 270 = 810 and 1080 - 30 = 1050, so the
        // group indicator sits in a 240 px strip near the right edge. Adding 0.5 rounds to the
        // nearest pixel before toInt truncates.
        val leftMargin = screenWidth - (90 * resources.displayMetrics.density + 0.5f).toInt()
        val rightMargin = screenWidth - (10 * resources.displayMetrics.density + 0.5f).toInt()

        listView.setIndicatorBounds(leftMargin, rightMargin)

        // The preference store and the presenter both come from this component.
        val component = AppComponent.AppComponentBuilder()
            .contextModule(ContextModule(context)).build()

        appPreferenceHelper = component.getPreferenceStore()

        presenter = AppHelper.createHistoryPresenter(component.historyPresenterSource)
        // The presenter from getPresenter() replaces the one from the line above and is the one
        // that gets used.
        presenter = component.getPresenter()
        // Registers this fragment as the view, so the presenter's results come back through the
        // show methods.
        presenter.render(this)
        presenter.attachContext(requireContext())

        adapter = HistoryAdapter(this@PurchasesHistoryFragment.requireActivity(),
                purchases, purchasesByKey)

        listView.setAdapter(adapter)

        // The last argument is the fixed string "0", and a missing user name becomes an empty
        // string.
        historyRequest = SearchParams(
            appPreferenceHelper.getImei(),
            if (appPreferenceHelper.getUserToken() == "") {
                // Used only when the stored user token is an empty string; otherwise the user
                // token is sent.
                appPreferenceHelper.getAccessToken()
            } else {
                appPreferenceHelper.getUserToken()
            },
            appPreferenceHelper.getUser()?.name ?: "",
            "0"
        )

        try {
            // The request is sent only when PermissionHelper allows it; otherwise a permission
            // error dialog is shown.
            if (PermissionHelper.hasPermission(requireContext()))
                presenter.submitCardSummaryRequest(historyRequest)
            else showError(PermissionHelper.getPermissionError(requireContext()))
        } catch (e: Exception) {
            // Any exception while sending is logged and shown to the user as a generic error
            // dialog.
            Log.e("Plataforma", "Error: ", e)
            showError(PermissionHelper.getUnexpectedError(requireContext()))
        }

        // Scoped to the activity, so the fragments of the same activity share this view model.
        val passViewModel = ViewModelProvider(requireActivity()).get(PassViewModel::class.java)
        // Each vehicle change sends the same request again. Tying it to viewLifecycleOwner stops
        // the updates once the view is destroyed.
        passViewModel.vehicleLiveData.observe(viewLifecycleOwner) {
            presenter.submitCardSummaryRequest(historyRequest)
        }

        return rootView
    }
}
