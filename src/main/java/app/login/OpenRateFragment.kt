/*
 * Lists the user's open rates and lets them pick one to buy. onCreateView inflates the layout,
 * takes the preference store and rate presenter from the app component, and binds this fragment as
 * the presenter's view; onViewCreated then sets up the list and pull-to-refresh. Each resume or
 * pull-to-refresh sends the stored token and CPF through requestOpenRate, and the answer arrives
 * in showValidationError. That method saves the answer under PREF_KEY_OPEN_RATE, reads it back and
 * refills the adapter from the parsed copy. Choosing a rate opens the purchase screen with that
 * rate in a bundle.
 */
package app.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.RateAdapter
import app.di.component.AppComponent as DaggerAppComponent
import dialog.AlertDialogHelper
import app.model2.ErrorMessage
import app.model2.OpenRate
import app.model2.User2
import context.ContextModule
import app.parse.PreferenceStore
import app.payment.Constants
import app.request5.ImeiParams
import app.response.OpenRatesResponse as OpenRateResponse
import app.response.RateEnvelope
import app.util.PermissionHelper
import util.PresenterFactory
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import logging.BaseFragment

class OpenRateFragment : BaseFragment(), RateAdapter.RateListener, TransferView,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in onCreateView and used by requestOpenRate.
     */
    lateinit var ratePresenter: TransferPresenter
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var recyclerView: RecyclerView
    /**
     * Kept from onCreateView; showLoading and showValidationError look up views in it directly
     * instead of through the cache.
     */
    lateinit var rootView: View
    lateinit var adapter: RateAdapter
    var vehicles: ArrayList<OpenRate>? = ArrayList()
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Shows the same non-cancellable dialog as showError. Neither method touches the refresh
     * spinner, which onRefresh stops right after sending the request.
     */
    override fun showFailure(error: ErrorMessage) {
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

    override fun showError(error: ErrorMessage) {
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
     * The progress bar is shown when the flag is true and hidden otherwise, and only while
     * attached.
     */
    override fun showLoading(pullToRefresh: Boolean) {
        if (isAdded) {
            if (pullToRefresh)
                rootView.findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
            else
                rootView.findViewById<View>(R.id.progressBar).visibility = View.GONE
        }
    }

    override fun showResult(response: RateEnvelope) {

    }

    /**
     * apply updates the in-memory preferences at once, so the read below sees the JSON just
     * written even though the disk write happens later; the "{}" default only applies when the key
     * is missing.
     */
    override fun showValidationError(response: OpenRateResponse) {
        val editor = appPreferenceHelper.mPrefs.edit()
        editor.putString("PREF_KEY_OPEN_RATE", appPreferenceHelper.gson.toJson(response))
        editor.apply()

        val jsonConfig = appPreferenceHelper.mPrefs.getString("PREF_KEY_OPEN_RATE", "{}")
        val responsePrefs: OpenRateResponse =
            appPreferenceHelper.gson.fromJson(jsonConfig, OpenRateResponse::class.java)
        val rateData = responsePrefs.openRatesResponse
        // A null openRatesResponse leaves the list and both layouts as they were.
        if (rateData != null) {
            adapter.getRates().clear()
            adapter.notifyDataSetChanged()
            // Example: 2 open rates show the with-ticket layout with the adapter holding those 2;
            // 0 rates show the empty-state layout over an emptied adapter.
            if (rateData.openRates.size > 0) {
                rootView.findViewById<ConstraintLayout>(R.id.cl_without_ticket).visibility =
                    View.GONE
                rootView.findViewById<ConstraintLayout>(R.id.cl_with_ticket).visibility =
                    View.VISIBLE
                adapter.getRates().clear()
                adapter.getRates().addAll(rateData.openRates)
                adapter.notifyDataSetChanged()
            } else {
                rootView.findViewById<ConstraintLayout>(R.id.cl_with_ticket).visibility =
                    View.GONE
                rootView.findViewById<ConstraintLayout>(R.id.cl_without_ticket).visibility =
                    View.VISIBLE
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Passes the chosen rate under OPEN_RATE_KEY and the value of CPF_LENGTH under RATES_KEY to
     * the purchase screen.
     */
    override fun onOpenDialog(openRate: OpenRate) {
        val bundle = Bundle().apply {
            putParcelable(Constants.OPEN_RATE_KEY, openRate)
            putInt(Constants.RATES_KEY, Constants.CPF_LENGTH)
        }
        launchImplicitActivity(ConfirmBuyActivity::class.java, bundle)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findCachedView(R.id.bt_new_pass) as Button).setOnClickListener {
            // The new-pass button opens the same purchase screen with an empty bundle, so no rate
            // is preselected.
            launchImplicitActivity(ConfirmBuyActivity::class.java, Bundle())
        }
        (findCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setOnRefreshListener(this)

        recyclerView = view.findViewById(R.id.pass_list_recyclerview)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The !! throws if vehicles has been set to null.
        adapter = vehicles?.let { RateAdapter(it, view.context, this) }!!
        recyclerView.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_open_rate, container, false)

        val appComponent = DaggerAppComponent.builder()
                .contextModule(ContextModule(context))
                .build()

        appPreferenceHelper = appComponent.preferenceStore()
        ratePresenter = PresenterFactory.createRateDecoder(appComponent.rateModule)
        ratePresenter = appComponent.ratePresenter
        // The presenter gets this fragment as its view and a context before onResume sends the
        // first request.
        ratePresenter.render(this)
        ratePresenter.attachContext(requireContext())
        return rootView
    }

    override fun onResume() {
        super.onResume()
        requestOpenRate()
    }

    /**
     * Sends ImeiParams only when connected; otherwise a connection error is shown, and any
     * exception is logged and shown as the default error.
     */
    fun requestOpenRate() {
        val cpf: User2? = appPreferenceHelper.getUser()
        // The user token is preferred; the access token is used only when the user token equals
        // the empty string, and a missing user sends an empty CPF.
        val imei = if (appPreferenceHelper.getUserToken() == "")
            appPreferenceHelper.getAccessToken()
        else
            appPreferenceHelper.getUserToken()
        val params = ImeiParams(imei, cpf?.cpf ?: "")
        try {
            if (PermissionHelper.isConnected(requireContext()))
                ratePresenter.loadImei(params)
            else
                showError(PermissionHelper.getConnectionError(requireContext()))
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
            showError(PermissionHelper.getDefaultError(requireContext()))
        }
    }

    /**
     * The spinner is cleared right after the request is sent, not when the answer arrives.
     */
    override fun onRefresh() {
        requestOpenRate()
        (findCachedView(R.id.swipeRefreshLayout) as? SwipeRefreshLayout)?.isRefreshing = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun clearCache() {
        viewCache.clear()
    }

    override fun setSubmitEnabled(isEnabled: Boolean) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * Returns the cached view, or else looks the id up in the current view and caches a non-null
     * result; it returns null while there is no view, and that null is not cached.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: (view?.findViewById<View>(id)
            ?.also { viewCache[id] = it })
    }
}
