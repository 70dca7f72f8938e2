/*
 * Shows the purchase history as an expandable list for a chosen period and acts as the HistoryView
 * that a HistoryPresenter reports back to. onCreateView sets up the presenter and preference
 * store, then requests the "10" period; the options menu requests other periods through
 * loadHistory. Responses arrive in showSummary or showCardResponse, which replace historyItems and
 * call refreshList to switch between the list and the empty-state layout. showProgress reads
 * rootView, so it must not run before onCreateView has inflated it.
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
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.adapters.HistoryAdapter
import app.camera2.ActionRunnable
import app.camera2.DispatchingCallback
import app.di.component.AppComponent
import dialog.AlertDialogHelper
import app.interactor.DialogClickListener
import app.model2.ErrorMessage
import app.model2.PurchaseHistory
import context.ContextModule
import app.parse.PreferenceStore
import app.payment.PassViewModel
import app.payment.ViewHelper
import app.request2.FilterParams
import app.response.HistoryEnvelope
import app.response.StationHistoryEnvelope
import app.response.StationPurchaseHistoryEnvelope
import app.util.AppHelper
import app.util.PermissionHelper
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoPagamentoActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity
import logging.BaseFragment
import ui.base.BaseActivity

class PurchaseHistoryFragment : BaseFragment(), HistoryView {
    private lateinit var mainActivity: BaseActivity
    private lateinit var presenter: HistoryPresenter
    /**
     * Holds the last dialog built by showError; each new error replaces it.
     */
    private var errorDialog: AlertDialogHelper.CustomDialogBuilderParams? = null
    lateinit var adapter: HistoryAdapter
    private var displayMetrics: DisplayMetrics? = null
    private lateinit var rootView: View
    private val detailMap = HashMap<PurchaseHistory, PurchaseHistory>()
    private lateinit var listView: ExpandableListView
    private lateinit var historyRequest: FilterParams
    @JvmField var historyItems =  arrayListOf<PurchaseHistory>()
    lateinit var appPreferenceHelper: PreferenceStore

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Builds the request from stored device and user data plus the period text. It submits the
     * request only when PermissionHelper reports the permission; otherwise, or when the check or
     * the submit throws, it shows an error dialog instead. The request is built outside the try,
     * so a failure while reading preferences reaches the caller.
     */
    fun loadHistory(periodo: String) {
        // The token is userToken, or accessToken when userToken is empty; a missing user gives an
        // empty user id.
        this.historyRequest = FilterParams(
            appPreferenceHelper.imei,
            if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken,
            "${appPreferenceHelper.user?.userId ?: ""}", periodo
        )
        try {
            if (PermissionHelper.hasPermission(requireContext())) {
                this.presenter.submitCardRequest(this.historyRequest)
            } else {
                showError(PermissionHelper.errorFor(requireContext()))
            }
        } catch (t: Exception) {
            Log.e("Plataforma", "Error: ", t)
            showError(PermissionHelper.genericError(requireContext()))
        }
    }

    /**
     * The !! makes a null historyResponse or purchaseHistory throw NullPointerException instead of
     * clearing the list.
     */
    override fun showSummary(historyResponse: HistoryEnvelope) {
        historyItems = historyResponse.historyResponse?.purchaseHistory!!
        refreshList()
    }

    /**
     * This screen ignores station history responses.
     */
    override fun showHistory(stationHistoryResponse: StationHistoryEnvelope) {
        return
    }

    /**
     * A null list in the response keeps the items already shown instead of emptying the screen.
     */
    override fun showCardResponse(response: StationPurchaseHistoryEnvelope) {
        historyItems = response.stationPurchaseHistoryResponse?.purchaseHistory ?: historyItems
        refreshList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called, so the
        // period menu would not appear.
        setHasOptionsMenu(true)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.tab_history_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView =
            inflater.inflate(R.layout.fragment_tab_purchases_history_station, container, false)

        listView = rootView.findViewById(R.id.expList_purchases) as ExpandableListView
        displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

        // Places the group indicator in a strip measured from the right edge, 90dp to 10dp in,
        // turning dp into pixels with +0.5 rounding. For example, density 2.0 gives 180.5→180 and
        // 20.5→20, so a width of 1080 sets the bounds to 900 and 1060.
        displayMetrics?.widthPixels?.let {
            val nextIndicatorGroupedPadding =
                (resources.displayMetrics.density * 90 + 0.5f).toInt()
            val indicatorGroupPadding =
                (resources.displayMetrics.density * 10 + 0.5f).toInt()
            listView.setIndicatorBounds(
                it - nextIndicatorGroupedPadding,
                it- indicatorGroupPadding
            )
        }

        val componentBuilder = AppComponent.AppComponentBuilder()
        componentBuilder.contextModule = ContextModule(context)
        val appComponent = componentBuilder.build() as AppComponent.AppComponentImpl

        this.presenter = AppHelper.createSerializer(appComponent.m)
        this.appPreferenceHelper = appComponent.b()

        presenter = appComponent.g()
        // The presenter gets this fragment and the activity before loadHistory below submits
        // through it; presenter and appPreferenceHelper are lateinit and must be set by then.
        presenter.render(this)
        presenter.attachContext(requireActivity())

        // The first load uses the "10" period, the same value the dias_10 menu item sends.
        loadHistory("10")

        adapter = HistoryAdapter(requireActivity(), historyItems, detailMap)
        listView.setAdapter(adapter)

        // The host must be TabHistoryActivity or HistoricoPagamentoActivity; any other host makes
        // the cast throw ClassCastException.
        mainActivity = if(activity is TabHistoryActivity){
            activity as TabHistoryActivity
        } else{
            activity as HistoricoPagamentoActivity
        }

        // The title comes from the first screenLanguages entry named BUTTON_BUY_HISTORY; with no
        // list or no match, setTitle receives null.
        val title = appPreferenceHelper.screenLanguages?.firstOrNull { it.name == "BUTTON_BUY_HISTORY" }
        mainActivity.setTitle(title?.title)

        // The view model is scoped to the activity, so it is the same instance that
        // UsageHistoryFragment posts envelopes to in showSummary. Observing with
        // viewLifecycleOwner stops delivery once this fragment's view is destroyed.
        ViewModelProvider(requireActivity())[PassViewModel::class.java].vehicleLiveData.observe(
            viewLifecycleOwner, DispatchingCallback(
                this, 11
            )
        )

        return rootView
    }


    /**
     * Each period item reloads with its own period text ("0", "10", "30", "60", "1"). Every
     * branch, including unknown ids, returns true, so no item is passed on to the superclass
     * handler.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            mainActivity.finish()
            true
        }
        R.id.todos_historico -> {
            loadHistory("0")
            true
        }
        R.id.dias_10 -> {
            loadHistory("10")
            true
        }
        R.id.dias_30 -> {
            loadHistory("30")
            true
        }
        R.id.dias_60 -> {
            loadHistory("60")
            true
        }
        R.id.hora_24 -> {
            loadHistory("1")
            true
        }
        // In the custom-period dialog, the OK listener gets the EditText and this fragment; the
        // cancel button has no listener and only dismisses the dialog.
        R.id.personalizado -> {
            val dialog = AlertDialog.Builder(requireContext())
            val inflater = this.layoutInflater
            val dialogView = inflater.inflate(R.layout.insert_personalizavel, null)
            val dias = dialogView.findViewById<EditText>(R.id.edit_text_insert_personalizavel)
            dialog.setTitle("Personalizado")
            dialog.setView(dias)
            dialog.setPositiveButton("Ok", DialogClickListener(dias, this, 2))
            dialog.setNegativeButton("Cancelar", null)

            dialog.create().show()
            true
        }
        else -> true
    }

    /**
     * On an empty list, adapter.items is left as it was and only the visibility of the two layouts
     * changes.
     */
    fun refreshList() {
        if (historyItems.isEmpty()) {
            listView.visibility = View.GONE
            rootView.findViewById<ConstraintLayout>(R.id.cl_without_history).visibility =
                View.VISIBLE
        } else {
            rootView.findViewById<ConstraintLayout>(R.id.cl_without_history).visibility = View.GONE
            listView.visibility = View.VISIBLE
            // Posts one runnable to the UI thread for each item, into a list emptied of the previous period's.
            adapter.items.clear()
            historyItems.forEach {
                requireActivity().runOnUiThread(
                    ActionRunnable(this, it, 14)
                )
            }
        }
    }

    override fun showError(error: ErrorMessage) {
        // The dialog is built and shown only while the fragment is added.
        if (!this.isAdded) return
        errorDialog = ViewHelper.buildErrorDialog(requireActivity(), error)
        errorDialog?.show()
    }

    /**
     * rootView is lateinit, so calling this before onCreateView throws.
     */
    override fun showProgress(show: Boolean) {
        rootView.findViewById<ProgressBar>(R.id.progressBar).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    /** The view of this screen with the given id (the synthetic view cache's lookup). */
    fun findCachedViewById(id: Int): View? = rootView.findViewById(id)

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
