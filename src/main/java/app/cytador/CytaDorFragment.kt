/*
 * Shows a searchable list of bike stations and lets the user mark favourites. onCreateView builds
 * the app component, takes the station presenter, session presenter and preference store from it,
 * and hands this fragment to the presenter as its StationView. onViewCreated then creates the
 * adapter and RecyclerView before calling fetchStations, so the adapter exists before any result
 * or text change reaches it. Typed search text filters the adapter locally, while loads and
 * favourite toggles go through the presenter, which answers through the StationView methods. Each
 * loaded envelope is stored in preferences and posted to the activity-scoped SharedViewModel.
 */
package app.cytador

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import adapters.StationAdapter as CytaDorAdapter
import app.camera4.CallbackDispatcher
import app.model2.CytaDor
import app.model2.ErrorMessage
import app.network.RequestService.LikeRequestParams
import app.network.RequestService.RequestParams
import app.parse.PreferenceStore
import app.payment.SharedViewModel
import app.payment.UiHelpers
import app.response.StationEnvelope
import app.util.AppHelper
import app.util.PermissionHelper
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import app.di.component.AppComponent
import dialog.AlertDialogHelper
import logging.BaseFragment
import context.ContextModule
import navigation.FragmentNavigator
import session.SessionPresenter

class CytaDorFragment : BaseFragment(), StationView {

    lateinit var cytaDorPresenter: StationPresenter

    private lateinit var presenterSession: SessionPresenter
    /**
     * Stays empty until onViewCreated reads the stored user's id, and is sent empty when no user
     * or id is stored.
     */
    private var userId: String = ""
    private lateinit var cytaDorAdapter: CytaDorAdapter
    lateinit var appPreferenceHelper: PreferenceStore
    private lateinit var viewRoot: View
    /**
     * Holds the most recently built error dialog; each showError call replaces it.
     */
    private var errorDialog: AlertDialogHelper.CustomDialogBuilderParams? = null

    /**
     * Activity-scoped, so other fragments of the same activity get this same SharedViewModel
     * instance and see what is posted to priceLiveData.
     */
    private var viewModel: SharedViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes, so fields such as userId and
        // viewModel survive while the view is rebuilt.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        viewRoot = inflater.inflate(R.layout.fragment_tab_bike_station_list, container, false)

        // A new component is built on every onCreateView; the cast to AppComponentImpl gives
        // access to its modules and its stationPresenter field.
        val componentBuilder = AppComponent.AppComponentBuilder()
        componentBuilder.contextModule = ContextModule(requireContext())
        val builder = componentBuilder.build() as AppComponent.AppComponentImpl

        cytaDorPresenter = FragmentNavigator.providePresenter(builder.presenterModule)

        appPreferenceHelper = builder.preferenceStore()

        presenterSession = AppHelper.provideSessionPresenter(builder.sessionModule)

        // The presenter kept is the component's stationPresenter; render registers this fragment
        // as its view, so results come back through onStationsLoaded, onStationsRefreshed and
        // onError.
        cytaDorPresenter = builder.stationPresenter
        cytaDorPresenter.render(this)
        cytaDorPresenter.attachContext(requireContext())

        viewModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)

        return viewRoot
    }

    override fun onStop() {
        super.onStop()
        // Both presenters are cleared on every stop, and render is called only from onCreateView.
        presenterSession.clearView()
        cytaDorPresenter.clearView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appPreferenceHelper.user?.id?.let { userId = it }

        // The adapter starts with an empty list that onStationsLoaded fills; the two method
        // references receive favourite toggles and row clicks.
        cytaDorAdapter = CytaDorAdapter(
            requireContext(),
            ArrayList<CytaDor>(),
            ::onClickFavoriteAdapter,
            ::onClickAdapter
        )

        requireView().findViewById<RecyclerView>(R.id.rv_list).itemAnimator = DefaultItemAnimator()
        // Fixed size lets the RecyclerView skip relayout of its own bounds when the adapter's
        // items change.
        requireView().findViewById<RecyclerView>(R.id.rv_list).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = cytaDorAdapter

        ViewModelProvider(requireActivity()).get(SharedViewModel::class.java).run {
            // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
            // so a new observer is added for each new view.
            rateLiveData.observe(viewLifecycleOwner, CallbackDispatcher(this@CytaDorFragment, 8))
        }

        fetchStations()
    }

    /**
     * Builds a station request from the stored token and IMEI, the user id, a fixed id of 0 and
     * the current location. It also attaches the search listener and, if the network is up, asks
     * the presenter to search.
     */
    fun fetchStations() {
        val token = appPreferenceHelper.userToken
        val imei = appPreferenceHelper.imei
        val uId = userId
        val location = PlataformaMobcApplication.userLocation
        // When no location is known, toString on the null gives the text "null", so lat and lon
        // are sent as "null".
        val lat = location?.latitude.toString()
        val loc = PlataformaMobcApplication.userLocation
        val lon = loc?.longitude.toString()
        val thisId = 0
        val msg = RequestParams(imei, token, uId, thisId.toString(), lat, lon)

        requireView().findViewById<AppCompatEditText>(R.id.edt_search).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    /* Empty */
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    /* Empty */
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Filtering stays on the adapter's current list; typing sends no request.
                    cytaDorAdapter.filter.filter(s.toString())
                }
            }
        )
        // Any exception from the network check or the presenter call is logged and shown as the
        // generic unknown error rather than thrown.
        try {
            if (PermissionHelper.isNetworkAvailable(requireContext())) {
                cytaDorPresenter.searchStations(msg)
            } else {
                showError(PermissionHelper.noNetworkError(requireContext()))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(PermissionHelper.unknownError(requireContext()))
        }
    }

    interface OnStationClickListener {
        fun onStationClick(position: Int, station: CytaDor)
    }

    override fun showError(error: ErrorMessage) {
        // The dialog is built even when the fragment is detached, but it is shown only while the
        // fragment is added to an activity.
        errorDialog = UiHelpers.ViewHelper.buildErrorDialog(requireActivity(), error)
        if (this.isAdded) {
            errorDialog?.show()
        }
    }

    override fun showLoading(loading: Boolean) {
        if (loading) {
            viewRoot.findViewById<View>(R.id.layout_loading).visibility = View.VISIBLE
        } else {
            // INVISIBLE hides the loading layout but keeps its space in the layout, unlike GONE.
            viewRoot.findViewById<View>(R.id.layout_loading).visibility = View.INVISIBLE
        }
    }

    override fun onStationsLoaded(response: StationEnvelope) {
        // The envelope is stored before the list update, so the value posted below is the response
        // just received.
        appPreferenceHelper.station = response

        response.stationResponse?.stations?.let {
            cytaDorAdapter.updateList(it)
        }

        // postValue can be called from any thread; the observers receive the value later on the
        // main thread.
        viewModel?.priceLiveData?.postValue(appPreferenceHelper.station)
    }

    /**
     * Runs the same three steps as onStationsLoaded for a refreshed reply.
     */
    override fun onStationsRefreshed(response: StationEnvelope) {
        appPreferenceHelper.station = response

        response.stationResponse?.stations?.let {
            cytaDorAdapter.updateList(it)
        }

        viewModel?.priceLiveData?.postValue(appPreferenceHelper.station)
    }

    override fun onError(error: ErrorMessage) {
        showError(error)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * DEFAULT_INDEX equals INITIAL_ID, which is 0.
         */
        const val INITIAL_ID = 0
        const val DEFAULT_INDEX = INITIAL_ID
    }

    /** Reloads the stations (the favourites tab changed one: rateLiveData). */
    fun refresh() = fetchStations()

    /**
     * Sends a like request for the tapped station: station id, the new selected state as "true" or
     * "false", plus the same token, IMEI, user id and location fields that fetchStations sends. It
     * uses the same network check and error handling.
     */
    private fun onClickFavoriteAdapter(selected: Boolean, station: CytaDor) {
        val i = INITIAL_ID
        val token = appPreferenceHelper.userToken
        val imei = appPreferenceHelper.imei
        val uId = userId
        val location = PlataformaMobcApplication.userLocation
        val lat = location?.latitude.toString()
        val loc = PlataformaMobcApplication.userLocation
        val lon = loc?.longitude.toString()

        val id = station.stationId.toString()
        val bool = selected.toString()
        val msg = LikeRequestParams(imei, token, uId, id, lat, lon, bool)

        try {
            if (PermissionHelper.isNetworkAvailable(requireContext())) {
                cytaDorPresenter.onClickFavorite(msg)
            } else {
                showError(PermissionHelper.noNetworkError(requireContext()))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(PermissionHelper.unknownError(requireContext()))
        }
    }

    private fun onClickAdapter(position: Int, station: CytaDor) {
        // activity is null once the fragment is detached; the is-check is then false, so the click
        // is dropped, as it is when the activity does not implement OnStationClickListener.
        activity.let {
            if (it is OnStationClickListener) {
                (it as OnStationClickListener).onStationClick(position, station)
            }
        }
    }
}
