/*
 * Lists the stored vehicles (all but type "B") and lets the user pick one or remove one.
 * onCreateView builds the DI component, takes the PreferenceStore and gives both presenters this
 * fragment and the activity; onViewCreated builds the list and fills it from preferences. Picking
 * a vehicle posts it to the activity-scoped PassViewModel and switches to the park tab. Removing
 * one opens RemovePlateDialog; its result reaches onActivityResult, which sends a delete request
 * through the presenter, and the presenter's reply comes back to onVehicleResponse. onCreateView
 * must run before onViewCreated, because refreshList needs rootView, the adapter and
 * appPreferenceHelper.
 */
package app.vehicle

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SpacingItemDecoration
import app.adapters.VehicleAdapter2
import app.di.component.AppComponent
import context.ContextModule
import app.dialog.RemovePlateDialog
import app.model2.ErrorMessage
import app.model2.Vehicle
import app.parse.PreferenceStore
import app.payment.Constants
import app.payment.PassViewModel
import app.payment.UiHelpers
import app.response.VehicleEnvelope
import app.util.AppHelper
import app.vehicle.params.VehicleRegistrationParams
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import java.util.Objects
import logging.BaseFragment
import session.SessionPresenter
import session.SessionView

/**
 * Serves as the view for both presenters and as its adapter's row listener, so presenter callbacks
 * and row actions all arrive in this class.
 */
class PlateFragment : BaseFragment(), PlateView, SessionView, VehicleAdapter2.VehicleActionListener {

    /**
     * Supplies vehicles, user, tokens and imei; assigned in onCreateView, so refreshList and
     * onActivityResult need that call to have run first.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenter: PlatePresenter
    lateinit var presenterSession: SessionPresenter

    lateinit var rootView: View
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: VehicleAdapter2
    lateinit var main: MainActivity

    /**
     * Assigned only in onActivityResult; setProgress reads it, so calling setProgress before a
     * removal result throws UninitializedPropertyAccessException.
     */
    lateinit var deleteCardRequest: VehicleRegistrationParams

    private val viewCache = mutableMapOf<Int,View?>()

    /**
     * Tags the removal dialog's result; onActivityResult ignores every other request code.
     */
    private val REQUEST_CODE = 12

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_tab_plate,container,false)

        val builder = AppComponent.AppComponentBuilder()
        builder.contextModule = ContextModule(context)
        // The cast exposes vehicleModule and sessionModule and throws ClassCastException if build
        // returns another type.
        val component = builder.build() as AppComponent.AppComponentImpl
        appPreferenceHelper = component.preferenceHelper()

        // requireNonNull throws NullPointerException when the module is null, before any presenter
        // is created.
        Objects.requireNonNull(component.vehicleModule)
        presenter = VehiclePresenter()
        presenterSession = AppHelper.createEncoder(component.sessionModule)

        Objects.requireNonNull(component.vehicleModule)
        presenter = VehiclePresenter(RequestFactoryImpl())

        // Each presenter is given this fragment and the hosting activity before any request can
        // run.
        presenterSession.render(this)
        presenterSession.attachContext(requireActivity())

        presenter.render(this)
        presenter.attachContext(requireActivity())

        // Kept for onVehicleSelected; the cast throws if the host is not MainActivity.
        main = (activity as MainActivity)

        return rootView
    }


    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.plate_list_recyclerview)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter starts empty; refreshList fills adapter.vehicles, and so does each later
        // selectedItemEvent.
        adapter = VehicleAdapter2(ArrayList(), view.context,this)
        recyclerView.adapter = adapter

        val itemDecoration = SpacingItemDecoration(5)
        recyclerView.addItemDecoration(itemDecoration)

        refreshList()

        val passViewModel = ViewModelProvider(requireActivity()).get(
            PassViewModel::class.java)
        // Every selectedItemEvent reloads the list from the stored vehicles, while this fragment's
        // view lifecycle is active.
        passViewModel.selectedItemEvent.observe(viewLifecycleOwner,
            Observer { refreshList() })
    }

    @SuppressLint("CheckResult")
    fun refreshList() {
        // Visibility is decided on the filtered list. If every stored vehicle is type "B", the
        // without-vehicle layout is shown. With two vehicles, one of type "B", one
        // row is shown.
        val vhLst = appPreferenceHelper.vehicles.filter { it.type != "B" }
        // Clearing first keeps rows from an earlier call from staying in the list when it is
        // filled again.
        adapter.vehicles.clear()
        adapter.notifyDataSetChanged()
        if (vhLst.isNotEmpty()) {
            rootView.findViewById<ConstraintLayout>(R.id.cl_without_vehicle).visibility = View.GONE
            rootView.findViewById<ConstraintLayout>(R.id.cl_with_vehicle).visibility = View.VISIBLE
            // vehicles of type "B" are not listed here
            for (vh in vhLst){
                adapter.vehicles.add(vh)
                adapter.notifyDataSetChanged()
            }
        } else {
            rootView.findViewById<ConstraintLayout>(R.id.cl_with_vehicle).visibility = View.GONE
            rootView.findViewById<ConstraintLayout>(R.id.cl_without_vehicle).visibility = View.VISIBLE
        }
    }

    override fun showError(error: ErrorMessage) {
        // requireActivity throws once the fragment is detached, so an error that arrives late
        // shows no dialog.
        if(isAdded) {
            val dialog = UiHelpers.buildErrorDialog(requireActivity(), error)
            dialog.show()
        }
    }

    /**
     * A null vechicleResponse leaves the stored vehicles as they were, but the list still reloads
     * and an empty string is still posted to inputLiveData.
     */
    override fun onVehicleResponse(vehicleResponse: VehicleEnvelope) {
        val vehicle = vehicleResponse.vechicleResponse
        vehicle?.let {
            appPreferenceHelper.setVehicles(it.vehicles)
        }
        refreshList()

        ViewModelProvider(requireActivity()).get(PassViewModel::class.java).inputLiveData.postValue("")
    }

    override fun onVehicleSelected(vehicle: Vehicle) {

        // Pops only the top back-stack entry, and only when one exists.
        if (requireActivity().supportFragmentManager.backStackEntryCount > 0) {
            requireActivity().supportFragmentManager.popBackStack()
        }

        val passViewModel = ViewModelProvider(requireActivity()).get(
            PassViewModel::class.java
        )
        // postValue hands the vehicle to observers of the shared ViewModel on the main thread.
        passViewModel.resultLiveData.postValue(vehicle)

        main.selectParkTab()
    }

    override fun onVehicleDeleted(vehicle: Vehicle) {

        val fm = parentFragmentManager
        val dialog = RemovePlateDialog()
        val args = Bundle()
        args.putParcelable(Constants.VEHICLE_KEY, vehicle)
        dialog.arguments = args
        // With this fragment as target and REQUEST_CODE, the dialog's result comes back through
        // onActivityResult.
        dialog.setTargetFragment(this, REQUEST_CODE)
        val targetFragment = dialog.targetFragment
        dialog.show(fm, "Remove_vehicle")

    }

    override fun showProgress(show: Boolean) {
        if (show) {
            rootView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        } else {
            rootView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }
    }

    // Result of the removal dialog: builds the delete request for the chosen vehicle
    override fun onActivityResult(reqCode: Int, resCode: Int, intent: Intent?) {
        if (reqCode == REQUEST_CODE) {
            val vehicle = intent?.getParcelableExtra<Vehicle>(Constants.VEHICLE_KEY)

            // When no user is stored, globalid is sent as an empty string.
            val globalId = appPreferenceHelper.user?.globalId ?: ""

            // When userToken is empty, accessToken is sent instead.
            val userToken: String = if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken

            // plate and vehicleToken use !!, so a null intent, a missing vehicle or a null field
            // throws NullPointerException.
            val params: MutableMap<String, String> = mutableMapOf(
                Pair("plate", vehicle?.licensePlate!!),
                Pair("vehicleToken", vehicle?.vehicleToken!!),
                Pair("userToken", userToken),
                Pair("globalid", globalId)
            )

            deleteCardRequest = VehicleRegistrationParams(params)
            // The reply comes back to this view through onVehicleResponse or showError.
            presenter.deleteCard(deleteCardRequest)
        }
    }

    override fun setProgress(show: Boolean) {
        // Sends the delete request saved by the last onActivityResult again.
        this.presenter.deleteCard(deleteCardRequest)
    }

    override fun showError(message: String) {
        // An error given as a string starts a new session with the stored imei. No dialog is
        // shown.
        presenterSession.startSession(appPreferenceHelper.imei)
    }

    override fun clearCache(){
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears viewCache each time the view is destroyed.
        clearCache()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

}
