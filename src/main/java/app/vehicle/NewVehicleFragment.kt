/*
 * Provides a form for registering a vehicle. The user picks a type from a horizontal list and
 * enters the plate, model, year, state and city, while the plate field's text controls the button
 * state. submitForm packs the fields into VehicleParams and passes them to PlatePresenter when the
 * network is available. On success onVehicleResponse stores the returned vehicles, clears the
 * fields, resets the shared view model input and switches MainActivity to the park tab. On failure
 * showError re-enables the button and shows a dialog. City and state are pre-filled for some app
 * flavors.
 */
package app.vehicle

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.VehicleAdapter
import dialog.AlertDialogHelper
import app.extensions.setEnableGone
import app.city.FlavorHelper as AppHelper
import app.model2.ErrorMessage
import app.model2.VehicleType
import app.parse.PreferenceStore
import app.payment.SharedViewModel
import app.payment.UiHelpers
import app.response.VehicleEnvelope
import app.util.PermissionHelper
import app.util.Preconditions
import app.vehicle.params.VehicleParams
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import app.di.component.AppComponent
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import logging.BaseFragment
import context.ContextModule

class NewVehicleFragment : BaseFragment(), PlateView, VehicleAdapter.VehicleSelectionListener,
    TextView.OnEditorActionListener {

    private lateinit var presenter: PlatePresenter
    private var request: VehicleParams? = null
    /**
     * Set only through onVehicleSelected from the adapter, and submitForm does nothing while it is
     * null.
     */
    private var vehicleType: VehicleType? = null
    /**
     * True while the plate field holds non-blank text; updated on each keystroke and read by
     * updateButtonState.
     */
    private var plateFilled = AtomicBoolean(false);
    private var mainActivity: MainActivity? = null
    private lateinit var appPreferenceHelper: PreferenceStore
    private var vehicleAdapter: VehicleAdapter? = null
    private var rootView: View? = null
    private var errorDialog: AlertDialogHelper.CustomDialogBuilderParams? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new component is built each time the view is created, only to obtain the preference
        // store.
        val builder = AppComponent.AppComponentBuilder()
        builder.contextModule = ContextModule(context)
        val component = builder.build() as AppComponent.AppComponentImpl
        appPreferenceHelper = component.appPreferenceHelper()
        Objects.requireNonNull(component.presenterModule)
        presenter = PlatePresenterImpl()
        Objects.requireNonNull(component.presenterModule)
        presenter = PlatePresenterImpl(PlateInteractorImpl())
        rootView = inflater.inflate(R.layout.fragment_new_vehicle, container, false)
        // The adapter is created only when the stored info lists vehicle types. Otherwise the list
        // has no adapter, nothing can be selected and submitForm always returns early.
        val vehicleTypes = appPreferenceHelper.currentInfo?.infoResponse?.vehicleType
        if (vehicleTypes != null) {
            vehicleAdapter = VehicleAdapter(
                vehicleTypes,
                requireActivity(), this
            )
        }
        presenter.render(this)
        presenter.attachContext(requireContext());
        // The host must be MainActivity, because the as-cast throws ClassCastException for any
        // other activity.
        mainActivity = activity as MainActivity
        return rootView;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);

        val linearLayoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_vehicle).layoutManager =
            linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_vehicle).adapter = vehicleAdapter

        // Pressing Done on the year field reaches onEditorAction, which submits the form.
        requireView().findViewById<TextInputEditText>(R.id.tie_year)
            .setOnEditorActionListener(this)

        val states = resources.getStringArray(R.array.estados)
        val adapter: ArrayAdapter<String> =
            ArrayAdapter<String>(
                view.context,
                R.layout.select_dialog_item_material, states
            )

        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.tie_state).setAdapter(adapter)


        // At this point the plate is empty, so plateFilled is false and the button state is set
        // with true.
        updateButtonState()
        Preconditions.setupPlateInput(requireView().findViewById(R.id.editTextPlacaLetras));
        Preconditions.setupPlateInput(requireView().findViewById(R.id.editTextPlacaLetras_confirm));

        requireView().findViewById<MaterialButton>(R.id.bt_new_vehicle).setOnClickListener(
            { submitForm() })

        requireView().findViewById<TextInputEditText>(R.id.editTextPlacaLetras).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Recomputing on every change keeps the button in step with the plate; for example,
            // typing one letter sets plateFilled to true.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                plateFilled.set(
                    !s.isNullOrBlank());
                updateButtonState()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Only the first flavor check that matches fills city and state; with no match, both
        // fields keep their layout defaults.
        if (AppHelper.isRecife()) {
            requireView().findViewById<TextInputEditText>(R.id.tie_city).setText("Recife")
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.tie_state)
                .setText("Pernambuco")
        } else if (AppHelper.isRioBranco()) {
            requireView().findViewById<TextInputEditText>(R.id.tie_city)
                .setText("Rio Branco")

            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.tie_state).setText(
                "Acre"
            )
        } else if (AppHelper.isZaePelotas()) {

            requireView().findViewById<TextInputEditText>(R.id.tie_city).setText("Pelotas")
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.tie_state)
                .setText("Rio Grande do Sul")
        } else if (AppHelper.isZaeFozDoIguacu()) {

            requireView().findViewById<TextInputEditText>(R.id.tie_city).setText("Foz do Iguaçu")
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.tie_state)
                .setText("Paraná")
        } else if (AppHelper.isSantos()) {

            requireView().findViewById<TextInputEditText>(R.id.tie_city).setText("Santos")
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.tie_state)
                .setText("São Paulo")
        } else if (AppHelper.isCuritiba()) {

            requireView().findViewById<TextInputEditText>(R.id.tie_city).setText("Curitiba")
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.tie_state)
                .setText("Paraná")

        }else if (AppHelper.isZaeSaoJoseDosCampos()) {

            requireView().findViewById<TextInputEditText>(R.id.tie_city).setText("São José dos Campos")
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.tie_state)
                .setText("São Paulo")

        }else if (AppHelper.isZaeSaoJoseDosCampos()) {

            requireView().findViewById<TextInputEditText>(R.id.tie_city).setText("Bragança Paulista")
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.tie_state)
                .setText("São Paulo")

        }
    }

    /**
     * On success the vehicle list in preferences is replaced only when the response carries one.
     * Plate, model and year are cleared, while state, city and the selected type stay.
     */
    override fun onVehicleResponse(vehicleResponse: VehicleEnvelope) {
        if (vehicleResponse.vechicleResponse != null) {
            appPreferenceHelper.vehicles = vehicleResponse.vechicleResponse!!.vehicles
        }
        request = null
        requireView().findViewById<TextInputEditText>(R.id.editTextPlacaLetras)?.text?.clear()
        requireView().findViewById<TextInputEditText>(R.id.tie_model)?.text?.clear()
        requireView().findViewById<TextInputEditText>(R.id.tie_year)?.text?.clear()

        // The ViewModel is scoped to the activity, so other fragments of MainActivity see the
        // empty string posted here.
        val viewModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
        viewModel.inputLiveData.postValue("");
        mainActivity?.selectParkTab();
    }


    /**
     * Collects the form into VehicleParams and sends it through the presenter. The button's
     * setEnableGone(false) here is reversed by setEnableGone(true) in showError.
     */
    fun submitForm() {
        if (vehicleType == null) return
        requireView().findViewById<MaterialButton>(R.id.bt_new_vehicle).setEnableGone(false)
        val account = appPreferenceHelper.user
        // With no stored user, globalid is sent as an empty string.
        val globalId = account?.globalId ?: ""
        request = VehicleParams(
            mapOf(
                "plate" to requireView().findViewById<TextInputEditText>(R.id.editTextPlacaLetras).text.toString(),
                "type" to vehicleType?.type.toString(),
                "model" to requireView().findViewById<TextInputEditText>(R.id.tie_model).text.toString(),
                "year" to requireView().findViewById<TextInputEditText>(R.id.tie_year).text.toString(),
                "state" to requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.tie_state).text.toString(),
                "city" to requireView().findViewById<TextInputEditText>(R.id.tie_city).text.toString(),
                "userToken" to if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken
                else appPreferenceHelper.userToken,
                "globalid" to globalId
            ))

        // Any exception while checking the network or calling the presenter is logged and turned
        // into the generic error dialog instead of propagating.
        try {
            if (PermissionHelper.isNetworkAvailable(requireContext())) {
                request?.let { params: VehicleParams -> presenter.loadVehicles(params) }
            } else {
                showError(PermissionHelper.networkError(requireContext()))
            }
        } catch (e: java.lang.Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(PermissionHelper.genericError(requireContext()))
        }
    }

    /**
     * Restores the button before the dialog, so the user can retry. The dialog is shown only while
     * the fragment is added, and the button text is reset because showProgress(true) cleared it.
     */
    override fun showError(error: ErrorMessage) {
        requireView().findViewById<MaterialButton>(R.id.bt_new_vehicle).setEnableGone(true)
        errorDialog = UiHelpers.buildErrorDialog(requireActivity(), error)
        if (isAdded) errorDialog?.show()
        requireView().findViewById<MaterialButton>(R.id.bt_new_vehicle).setText(getString(R.string.cadatrar_card))
    }

    /**
     * Does nothing once the fragment is detached. While loading, the progress bar shows and the
     * button text is emptied; when loading ends, the button state is set with false and the label
     * is restored.
     */
    override fun showProgress(boolean: Boolean) {
        if (!isAdded) return
        if (boolean) {
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            requireView().findViewById<MaterialButton>(R.id.bt_new_vehicle).setText("")
        } else {
            // rootView is set in onCreateView, so this check fails only if called before the view
            // was inflated.
            if (rootView != null) {
                UiHelpers.setButtonState(
                    requireContext(),
                    requireView().findViewById(R.id.bt_new_vehicle),
                    false
                )
            }
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            // Runs only when the progress is hidden.
            requireView().findViewById<MaterialButton>(R.id.bt_new_vehicle)
                .setText(getString(R.string.cadatrar_card))
        }
    }

    override fun onVehicleSelected(vehicle: VehicleType) {
        vehicleType = vehicle
    }

    /**
     * Example: after the user deletes the last plate character, plateFilled is false and the
     * button state is set with true; with any text it is set with false.
     */
    private fun updateButtonState() {
        val value = requireView().findViewById<TextInputEditText>(R.id.editTextPlacaLetras).text.toString()
        if (plateFilled.get()) {
            UiHelpers.setButtonState(
                requireContext(),
                requireView().findViewById(R.id.bt_new_vehicle),
                false
            )
        } else {
            UiHelpers.setButtonState(
                requireContext(),
                requireView().findViewById(R.id.bt_new_vehicle),
                true
            )
        }
    }

    /**
     * Only IME_ACTION_DONE is handled, and it submits only while the button is enabled. The event
     * is consumed with true even when nothing is submitted, while other actions return false so
     * the keyboard handles them normally.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (requireView().findViewById<MaterialButton>(R.id.bt_new_vehicle).isEnabled) {
                submitForm()
            }
            true
        } else {
            false
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }

    /**
     * The presenter is cleared before super, while the fragment's view still exists.
     */
    override fun onDestroyView() {
        presenter.clearView()
        super.onDestroyView()
    }
}
