/*
 * Builds the wallet overview tab in lifecycle order. onCreate reads cityId from the arguments, and
 * onCreateView builds the component and keeps its preference store. onActivityCreated then sets
 * the texts and click handlers and observes the shared PassViewModel title. onResume refreshes the
 * balance and ticket title each time the tab returns, reading only what is already stored.
 */
package app.ui.listeners

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import app.camera4.CallbackDispatcher
import app.model2.ActionClickListener
import app.model2.ClickHandler
import app.model2.ClickHandler2
import app.model2.Ticket
import app.parse.PreferenceStore
import app.payment.Constants
import app.payment.PassViewModel
import app.ui.listeners2.ClickDispatcher
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import app.di.component.AppComponent.Component as AppComponent
import app.di.component.AppComponent as DaggerAppComponent
import app.city.FlavorHelper
import logging.BaseFragment
import context.ContextModule
import navigation.FragmentNavigator
import io.reactivex.rxkotlin.subscribeBy

/**
 * Wallet overview tab: Renvavex credit, balance, ticket card, and the buttons that open the
 * other wallet screens.
 */
class GeneralTabFragment : BaseFragment() {
    /**
     * Read from the arguments in onCreate and compared with 14 in onResume.
     */
    private var cityId: Int = 0

    companion object {
        /**
         * Stores the position under the key "position" in a new argument bundle.
         */
        fun newInstance(position: Int): GeneralTabFragment {
            val fragment = GeneralTabFragment()
            val args = Bundle()
            args.putInt("position", position)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var preferenceHelper: PreferenceStore
    private lateinit var rootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            arguments?.let {
                // Defaults to 0 when the key is absent.
                cityId = it.getInt(Constants.POSITION_KEY)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The component is forced non-null below; only its preferenceStore is used in this
        // fragment.
        val appComponent: AppComponent? = DaggerAppComponent.builder()
            .contextModule(ContextModule(context))
            .navigationModule(FragmentNavigator())
            .contextModule(ContextModule(context)).build()
        preferenceHelper = appComponent?.preferenceStore!!
        rootView = inflater.inflate(R.layout.fragment_tab_general, container, false)
        return rootView
    }

    @SuppressLint("CheckResult")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val user = preferenceHelper.user
        // When the flag is null, the credit layout keeps its layout visibility.
        val habilita = preferenceHelper.currentInfo?.infoResponse?.isWalletRenvavexActived
        if (habilita != null)
            requireView().findViewById<ConstraintLayout>(R.id.cl_credito_renvavex).visibility =
                if (habilita) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tv_credits_renvavex).text =
            user?.walletMobility?.stringValue
        requireView().findViewById<MaterialCardView>(R.id.cv_no_card).setOnClickListener(
            ClickDispatcher(
                this,
                25
            )
        )
        requireView().findViewById<MaterialCardView>(R.id.cl_card).setOnClickListener(
            ActionClickListener(
                this,
                27
            )
        )
        // The flavor checks still run, but the ticket card stays hidden either way
        requireView().findViewById<MaterialCardView>(R.id.cl_ticket).visibility =
            if (FlavorHelper.isRecife() ||
                FlavorHelper.isPesqueira() ||
                FlavorHelper.isRioBranco() ||
                FlavorHelper.isZaePelotas() ||
                FlavorHelper.isZaeFozDoIguacu() ||
                FlavorHelper.isCaruaru() ||
                FlavorHelper.isCrato() ||
                FlavorHelper.isZaeBarbalha() ||
                FlavorHelper.isCaraguatatuba() ||
                FlavorHelper.isPetrolina() ||
                FlavorHelper.isZaeSerra() ||
                FlavorHelper.isZaeAracaju() ||
                FlavorHelper.isSantos()
            )
                View.GONE else View.GONE
        requireView().findViewById<MaterialCardView>(R.id.cl_ticket).setOnClickListener(
            BuyClickListener(
                this,
                0
            )
        )

        requireView().findViewById<MaterialCardView>(R.id.cl_saldo).setOnClickListener(
            ClickHandler2(
                this,
                29
            )
        )

        // Uses the title of the first screen language named BUTTON_ADD_BALANCE, or null when none
        // matches.
        requireView().findViewById<MaterialButton>(R.id.bt_add_value).text =
            preferenceHelper.screenLanguages?.firstOrNull { it.name == "BUTTON_ADD_BALANCE" }?.title
        requireView().findViewById<MaterialButton>(R.id.bt_add_value).setOnClickListener(
            ClickHandler(
                this,
                26
            )
        )

        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed.
        // CreditCardsFragment.showSuccess posts to this same activity-scoped title.
        ViewModelProvider(requireActivity()).get(PassViewModel::class.java).titleLiveData.observe(
            viewLifecycleOwner,
            CallbackDispatcher(
                this,
                11
            )
        )
    }

    override fun onResume() {
        super.onResume()
        loadTicketTitles()
        // Read from storage on each resume, so a balance saved elsewhere appears when the tab
        // returns.
        val balance: String? = preferenceHelper.user?.balance
        requireView().findViewById<TextView>(R.id.tv_saldo_value).text = balance

        // Build flavor compared with the flavor that shows the balance by position
        if ("bikevitoria" == "saojosedoscampos") {
            if (cityId == 14) {
                requireView().findViewById<ConstraintLayout>(R.id.cl_credito_renvavex).visibility =
                    View.GONE
                requireView().findViewById<MaterialCardView>(R.id.cl_saldo).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.cl_credito_renvavex).visibility =
                    View.VISIBLE
                requireView().findViewById<MaterialCardView>(R.id.cl_saldo).visibility =
                    View.GONE
            }
        } else {
            // Runs after onActivityCreated on every resume, so this visibility overrides the one
            // set there from isWalletRenvavexActived.
            requireView().findViewById<ConstraintLayout>(R.id.cl_credito_renvavex).visibility =
                View.GONE
            requireView().findViewById<MaterialCardView>(R.id.cl_saldo).visibility =
                View.VISIBLE
        }
    }

    /**
     * The handlers run as onError, onComplete, then onNext. Each ticket emitted writes its
     * ticketType to the same view, so the last one stays shown. A null list skips the call.
     */
    @SuppressLint("CheckResult")
    fun loadTicketTitles() {
        val ticketList: List<Ticket>? = preferenceHelper.ticketList
        if (ticketList != null) FragmentNavigator.fromList(ticketList).subscribeBy(
            { error: Throwable -> error.printStackTrace() }, { println("Done!") }) { ticket: Ticket ->
            rootView.findViewById<TextView>(R.id.tv_title_ticket).text = ticket.ticketType
        }
    }

    /**
     * Only the Constants.DIGIT_LIMIT code acts; other codes are ignored. The !! throws if the
     * fragment has no host activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            Constants.DIGIT_LIMIT -> (activity as MainActivity?)!!.selectParkTab()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
