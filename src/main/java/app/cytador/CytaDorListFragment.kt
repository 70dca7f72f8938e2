/*
 * Shows the user's favourite stations in a list and sends favourite toggles to a StationPresenter.
 * onCreateView builds the dependencies from an AppComponent, binds the presenter to this fragment
 * as its view and hands it the context; onViewCreated then wires the adapter and RecyclerView. The
 * presenter answers through the StationView callbacks: onStationsLoaded stores the envelope and
 * pushes the stored copy into the activity-shared PassViewModel, while onStationsRefreshed stores
 * it and lists only the favourite stations. onPause drops pending requests, and onDestroyView
 * empties the view cache.
 */
package app.cytador

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera2.MultiplexHandler
import adapters.StationAdapter as CytaDorAdapter
import app.cytador.CytaDorFragment.OnStationClickListener
import app.network.RequestService.LikeRequestParams
import dialog.AlertDialogHelper
import context.ContextModule
import app.model2.CytaDor
import app.model2.ErrorMessage
import app.navigation.FragmentNavigator
import app.parse.PreferenceStore
import app.payment.PassViewModel
import app.payment.UiHelpers
import app.response.StationEnvelope
import session.SessionPresenter
import app.util.AppHelper
import app.util.PermissionHelper
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import logging.BaseFragment

class CytaDorListFragment : BaseFragment(),
    StationView {

    private lateinit var viewRoot: View
    /**
     * Holds the last dialog built by showError and is replaced on each call.
     */
    private var errorDialog: AlertDialogHelper.CustomDialogBuilderParams? = null
    /**
     * Filled lazily by findCachedView. It is emptied in onDestroyView because the retained
     * fragment outlives its views, and stale entries would point into a destroyed layout.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Stays empty until onViewCreated finds a stored user token. It is sent as the third
     * LikeRequestParams argument, next to the token read fresh on each click.
     */
    private var userToken = ""
    private lateinit var adapter: CytaDorAdapter
    private lateinit var presenter: StationPresenter
    private lateinit var presenterSession: SessionPresenter
    private lateinit var preferenceHelper: PreferenceStore
    private var viewModel: PassViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this object, with its presenter and adapter fields, across configuration changes,
        // while its views are still recreated.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewRoot = inflater.inflate(R.layout.fragment_tab_bike_station_list, container, false)
        val dependencies = app.di.AppComponent()
        // The context module is set on the builder before build(), and the built component then
        // supplies the preference store, the session presenter and the station presenter.
        dependencies.also { it.contextModule = ContextModule(requireContext()) }.build().also {
            presenter = FragmentNavigator.provide(it.navigatorDependency)
            preferenceHelper = it.preferenceStore()
            presenterSession = AppHelper.provideSession(it.sessionDependency)
            // This later assignment is the value presenter keeps.
            presenter = it.stationPresenter
        }
        // Both calls must come before any request, because the presenter's view and context are
        // lateinit and its callbacks use them.
        getPresenter().apply {
            render(this@CytaDorListFragment)
            attachContext(requireContext())
        }
        // Scoping to the activity makes every fragment of that activity share this PassViewModel
        // instance.
        viewModel = ViewModelProvider(requireActivity())[PassViewModel::class.java]
        return viewRoot
    }

    override fun onPause() {
        super.onPause()
        // Clearing the disposables cancels in-flight requests, so no result reaches a paused
        // fragment, and the presenter can still take new ones after resume.
        presenterSession.clearView()
        getPresenter().clearView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no stored user or a null token, the field keeps its earlier value, which is empty
        // on first creation.
        getPreferenceHelper().getUser()?.userToken?.let { userToken = it }
        // In the favourite lambda, null values turn into the string "null" through toString. For
        // example, with no current location, latitude and longitude are both sent as "null".
        adapter = CytaDorAdapter(
            context = requireContext(),
            stations = mutableListOf(),
            onClickFavorite = { isFavorite, station ->
                val userToken = getPreferenceHelper().getUserToken()
                val imei = getPreferenceHelper().getImei()
                val like = isFavorite.toString()
                val stationId = station?.stationId.toString()
                val latitude = PlataformaMobcApplication.currentLocation?.latitude.toString()
                val longitude = PlataformaMobcApplication.currentLocation?.longitude.toString()
                val likeRequest = LikeRequestParams(
                    imei,
                    userToken,
                    this.userToken,
                    stationId,
                    latitude,
                    longitude,
                    like
                )
                try {
                    // The request goes out only when the permission is granted; otherwise a
                    // permission message is shown and no call is made.
                    if (PermissionHelper.isPermissionGranted(requireContext()))
                        getPresenter().onClickFavorite(likeRequest)
                    else
                        showError(PermissionHelper.getPermissionErrorMessage(requireContext()))
                } catch (e: Exception) {
                    // Any exception from the check or from the presenter call is logged and then
                    // reported as a permission error dialog.
                    Log.e("Plataforma", "Error: ", e)
                    showError(PermissionHelper.getPermissionError(requireContext()))
                }
            },
            onItemClick = { position, station ->
                when (val listener = activity) {
                    is OnStationClickListener -> listener.onStationClick(position, station)
                }
            }
        )
        (findCachedView(R.id.cl_search) as ConstraintLayout).visibility = View.GONE
        // LinearLayoutManager defaults to a vertical orientation.
        val layoutManager = LinearLayoutManager(requireContext())
        (findCachedView(R.id.rv_list) as RecyclerView).also { recyclerView ->
            recyclerView.layoutManager = layoutManager
            recyclerView.itemAnimator = DefaultItemAnimator()
            // Tells the RecyclerView that adapter changes never resize it, so item updates skip a
            // layout pass of its parent.
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
        }

        // Returns the same instance as the viewModel field. Observing with viewLifecycleOwner
        // removes the observer when the view is destroyed.
        ViewModelProvider(requireActivity())[PassViewModel::class.java].also {
            // The stations republished (a favourite changed): the loading layout goes and the favourites are redrawn.
            it.priceLiveData.observe(viewLifecycleOwner, MultiplexHandler(this, 4))
        }
    }

    override fun onStationsLoaded(response: StationEnvelope) {
        // The envelope is stored first, and the LiveData then gets whatever getStation reads back.
        getPreferenceHelper().setStation(response)
        viewModel?.rateLiveData?.setValue(getPreferenceHelper().getStation())
    }

    override fun onStationsRefreshed(response: StationEnvelope) {
        getPreferenceHelper().setStation(response)
        // Stations whose favoriteStation is null or false are dropped. For example, flags true,
        // null and false leave one item.
        val favoritesStations = response.stationResponse
            ?.stations?.filter { station -> station.favoriteStation == true }
        // When the envelope carries no station list, the adapter keeps its current items.
        if (favoritesStations != null) {
            adapter.setItems(ArrayList<CytaDor>(favoritesStations))
        }
    }

    override fun clearCache() {
        viewCache.clear()
    }

    override fun showLoading(show: Boolean) {
        // INVISIBLE hides the loading layout but keeps its space in the layout.
        viewRoot.findViewById<View>(R.id.layout_loading).visibility =
            if (show) View.VISIBLE else View.INVISIBLE
    }

    override fun onError(error: ErrorMessage) {
        showError(error)
    }
    override fun showError(error: ErrorMessage) {
        errorDialog = UiHelpers.ViewHelper.buildErrorDialog(requireActivity(), error)
        // Nothing is shown when the helper returns null or the fragment is no longer added.
        if (errorDialog == null || !isAdded) return
        errorDialog?.show()
    }

    /**
     * Null lookups are not cached, so a call made before the view exists is retried on the next
     * call.
     */
    private fun findCachedView(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            view?.let { viewCache[id] = it }
        }
        return view
    }

    private fun getPreferenceHelper(): PreferenceStore {
        return preferenceHelper
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    private fun getPresenter(): StationPresenter {
        return presenter
    }
}
