/*
 * Shows the stored user's legal agreement in a full-screen dialog and lets the user read, accept
 * or refuse it. onCreateView builds an AppComponent to get the PreferenceStore, creates a login
 * presenter tied to this dialog and its context, and fills every text from the user's
 * legalAgreement. onViewCreated then wires the accept and deny buttons to listeners, which reach
 * the store and the presenter through the preferences and presenter getters. As a LoginView, the
 * dialog receives loading, error and result callbacks. A result tells the host activity through
 * TermsCallback and closes the dialog. Each callback returns early once the fragment is no longer
 * added.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.clicks.ClickDispatcher
import context.ContextModule
import app.di.component.AppComponent as DaggerAppComponent
import app.login4.LoginPresenterContract
import app.login4.LoginPresenterImpl
import app.login4.LoginView
import app.login4.ProfileInteractorImpl
import app.model2.ActionClickListener
import app.model2.ClickListener
import app.model2.ErrorMessage
import app.parse.PreferenceStore
import app.payment.UiHelpers
import app.response.AddressResponse
import br.com.renvavex.bikevitoria.R
import com.google.android.material.button.MaterialButton

class TermsDialog : DialogFragment(), LoginView {


    /**
     * This is assigned in onCreateView. Reading it, or the preferences getter, any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * This is also assigned only in onCreateView, so the presenter getter may be used only after
     * the view has been created.
     */
    lateinit var presenterAcceptedTerm: LoginPresenterContract

    /** The names the accept/read dispatchers use for the store and the presenter. */
    val preferences: PreferenceStore get() = appPreferenceHelper
    val presenter: LoginPresenterContract get() = presenterAcceptedTerm

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog!!.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_dialog_termo_uso, container)

        val component = DaggerAppComponent.builder().contextModule(ContextModule(context)).build()

        appPreferenceHelper = component.getPreferenceStore()

        presenterAcceptedTerm = LoginPresenterImpl()
        presenterAcceptedTerm = LoginPresenterImpl(ProfileInteractorImpl())
        // The presenter gets this view and the context here, before onViewCreated attaches the
        // button listeners that use it.
        presenterAcceptedTerm.render(this)
        presenterAcceptedTerm.attachContext(requireContext())

        // When no user or no agreement is stored, every text below falls back to an empty string
        // instead of failing.
        val user = appPreferenceHelper.getUser()
        val term = user?.legalAgreement

        view.findViewById<TextView>(R.id.tv_title_term).text = term?.title ?: ""
        view.findViewById<TextView>(R.id.tv_body_term).text = term?.subtitle ?: ""
        view.findViewById<TextView>(R.id.tv_ler_term).text = term?.urlText ?: ""
        view.findViewById<MaterialButton>(R.id.btn_accepted).text = term?.buttonAccepted ?: ""
        view.findViewById<MaterialButton>(R.id.btn_denied).text = term?.buttonDenied ?: ""

        // The read link gets the possibly null term together with code 6, so its handler can open
        // whatever the term holds.
        view.findViewById<TextView>(R.id.tv_ler_term).setOnClickListener(ClickListener(this, term, 6))

        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply { window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = dialog?.context
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Accepting goes to ActionClickListener with code 22, and denying goes to ClickDispatcher
        // with code 24.
        view.findViewById<MaterialButton>(R.id.btn_accepted).setOnClickListener( ActionClickListener(this, 22))
        view.findViewById<MaterialButton>(R.id.btn_denied).setOnClickListener(ClickDispatcher(this, 24))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showLoading(display: Boolean) {
        // Presenter callbacks can arrive after the dialog has been removed, when requireView and
        // requireActivity would throw.
        if(!isAdded)
            return
        try {
            if (display) {
                // Any exception from this lookup, such as requireView after the view is destroyed,
                // is caught and ignored, so the call does nothing.
                requireView().findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
            } else {
                requireView().findViewById<View>(R.id.progressBar).visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    override fun showError(error: ErrorMessage) {
        if(!isAdded)
            return
        // The error dialog is built on the hosting activity, not on this dialog.
        UiHelpers.buildErrorDialog(requireActivity(), error).show()
    }

    override fun showResult(response: AddressResponse) {
        if(!isAdded)
            return
        (activity as? TermsCallback) ?.onTermsAccepted()
        dialog?.dismiss()
    }

    companion object{

        const val defaultCode = 0
    }

    interface TermsCallback {

        fun onTermsRequested()

        fun onTermsAccepted()
    }
}
