/*
 * Lists the user's saved credit cards from the preference store and sends card edits to the card
 * presenter. A remove tap in the adapter opens a confirm dialog targeted at this fragment, whose
 * result returns through onActivityResult as a CardTokenRequest passed to
 * presenterCreditCard.onEditCard. On success the presenter calls showSuccess, which stores the new
 * card list and rebuilds the screen from it. The stored creditCards are the list's only source, so
 * onCreateView must set preferenceHelper before onViewCreated and onResume call refreshCards.
 */
package app.ui.listeners

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dialog.AlertDialogHelper
import app.adapters.CreditCardAdapter
import app.adapters.SpacingItemDecoration
import app.creditcard.CreditCardPresenter
import app.creditcard.CreditCardView
import app.dialog.DismissibleDialogB
import app.model2.ClickHandler2
import app.model2.CreditCard
import app.model2.ErrorMessage
import app.parse.PreferenceStore
import app.payment.PassViewModel
import app.payment.UiHelpers
import app.payment2.CardTokenRequest
import app.response.CreditCardEnvelope
import app.util.AppHelper
import app.util.PermissionHelper
import br.com.renvavex.bikevitoria.R
import com.google.android.material.button.MaterialButton
import app.di.component.AppComponent.Component as AppComponent
import app.di.component.AppComponent as DaggerAppComponent
import logging.BaseFragment
import context.ContextModule
import session.SessionPresenter
import session.SessionView

class CreditCardsFragment : BaseFragment(), SessionView, CreditCardView,
    CreditCardAdapter.CreditCardActionListener, WalletTabsFragment.Callback {

    /**
     * Rebuilt on each showError(ErrorMessage) call, so only the latest dialog is kept.
     */
    private var errorDialog: AlertDialogHelper.CustomDialogBuilderParams? = null
    lateinit var preferenceHelper: PreferenceStore
    lateinit var rootView: View
    lateinit var cardsAdapter: CreditCardAdapter
    lateinit var recyclerView: RecyclerView


    lateinit var presenterSession: SessionPresenter
    lateinit var presenterCreditCard: CreditCardPresenter


    /**
     * Sends the card and a confirm title to the dialog with request code 1, so a confirmed choice
     * comes back to onActivityResult in the requestCode 1 branch.
     */
    override fun onCardRemove(card: CreditCard?) {
        val title = getString(R.string.confirm_remove)
        val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
        val dialogFragment = DismissibleDialogB()
        val args = Bundle()
        args.putParcelable("card", card)
        args.putString("title", title)
        dialogFragment.arguments = args
        dialogFragment.setTargetFragment(this, 1)
        val targetFragment = dialogFragment.targetFragment
        dialogFragment.show(fragmentManager, "remove_card")
    }


    /**
     * Saves the cards from the response as the new stored list, posts "OK" to the activity-scoped
     * PassViewModel title that GeneralTabFragment observes, then redraws from storage.
     */
    override fun showSuccess(response: CreditCardEnvelope) {
        preferenceHelper.creditCards = response.creditCardResponse?.creditCard
        (ViewModelProvider(requireActivity()).get(PassViewModel::class.java)).titleLiveData.postValue("OK")
        refreshCards()
    }



    /**
     * A plain-text error shows nothing here; it restarts the session with the stored imei instead.
     */
    override fun showError(message: String) {
        presenterSession.startSession(preferenceHelper.imei)
    }

    /**
     * requireActivity throws if the fragment is detached, before the isAdded check is reached.
     */
    override fun showError(error: ErrorMessage) {
        val activity = requireActivity()
        errorDialog = UiHelpers.helper.buildErrorDialog(activity, error)
        if (isAdded) {
            errorDialog?.show()
        }
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }
    }


    override fun run() {

    }

    override fun onCardDetails(card: CreditCard?) {

    }

    /**
     * Always rebuilds from preferenceHelper.creditCards, not from any response, clearing the
     * adapter first so repeated calls do not duplicate rows. A null or empty list hides the list
     * layout and shows the no-card layout.
     */
    @SuppressLint("CheckResult")
    fun refreshCards() {
        val cards = preferenceHelper.creditCards
        cardsAdapter.clear()

        if (!cards.isNullOrEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_recyclerview).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.cl_without_card).visibility = View.GONE
            for (card in cards) {
                cardsAdapter.addCard(card)
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_recyclerview).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cl_without_card).visibility = View.VISIBLE
        }
    }

    /**
     * Keeps the last known token when the stored user has none, and stays empty until one is
     * found.
     */
    private var sessionToken: String = ""

    /**
     * resultCode is not read. Codes 1 and 0 differ only in the status text sent ("1" or "0"), and
     * code 2 only redraws the list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val token = preferenceHelper.user?.sessionToken
        if (token != null) {
            sessionToken = token
        }

        if (requestCode == 1) {
            // With no intent or no card, the string template below turns the null token into the
            // text "null".
            val response = data?.getParcelableExtra<CreditCard>("card")
            val status = 1.toString()
            val data = CardTokenRequest(
                "${response?.cardToken}",
                if (preferenceHelper.userToken == "") preferenceHelper.accessToken else preferenceHelper.userToken, sessionToken, status
            )
            // The call runs only when PermissionHelper reports the permission granted; any
            // exception is logged and shown as the default error dialog.
            try {
                val permissionHelper = PermissionHelper
                if (permissionHelper.isGranted(requireContext())) {
                    presenterCreditCard.onEditCard(data)
                } else {
                    showError(permissionHelper.permissionError(requireContext()))
                }
            } catch (e: Exception) {
                Log.e("Plataforma", "Error: ", e)
                showError(PermissionHelper.defaultError(requireContext()))
            }
        }

        if (requestCode == 0) {
            val response = data?.getParcelableExtra<CreditCard>("card")
            val status = 0.toString()
            val data = CardTokenRequest(
                "${response?.cardToken}",
                if (preferenceHelper.userToken == "") preferenceHelper.accessToken else preferenceHelper.userToken,
                sessionToken,
                status
            )
            try {
                val permissionHelper = PermissionHelper
                if (permissionHelper.isGranted(requireContext())) {
                    presenterCreditCard.onEditCard(data)
                } else {
                    showError(permissionHelper.permissionError(requireContext()))
                }
            } catch (e: Exception) {
                Log.e("Plataforma", "Error: ", e)
                showError(PermissionHelper.defaultError(requireContext()))
            }
        }

        if (requestCode == 2) {
            refreshCards()
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The component supplies the presenters and the preference store; its builder result is
        // forced non-null below.
        val appComponent: AppComponent? = DaggerAppComponent.builder().contextModule(ContextModule(context)).build()
        presenterSession = AppHelper.createEncoder(appComponent!!.sessionDependency)
        presenterCreditCard = AppHelper.createCodec(appComponent.presenterDependency)
        preferenceHelper = appComponent.preferenceStore
        // Replaces the presenter set just above, so the component's creditCardPresenter is the one
        // rendered and used for onEditCard.
        presenterCreditCard = appComponent.creditCardPresenter
        rootView = inflater.inflate(R.layout.fragment_tab_card, container, false)
        // Binds this fragment as the presenter's view, so showSuccess, showError and showProgress
        // calls land here.
        presenterCreditCard.render(this)
        presenterCreditCard.attachContext(requireActivity())
        return rootView
    }

    override fun setProgress(b: Boolean) {

    }

    /**
     * Redraws on each return, picking up cards stored while the screen was away.
     */
    override fun onResume() {
        super.onResume()
        refreshCards()
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts empty; refreshCards below fills it from storage, which needs
        // preferenceHelper from onCreateView.
        recyclerView = view.findViewById<RecyclerView>(R.id.cards_list_recyclerview)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = mLayoutManager
        cardsAdapter = CreditCardAdapter(ArrayList(), view.context, this)
        recyclerView.adapter = cardsAdapter
        recyclerView.addItemDecoration(SpacingItemDecoration(10))
        refreshCards()

        requireView().findViewById<TextView>(R.id.tv_add_card_description).text =
            UiHelpers.helper.findLanguageElement(preferenceHelper, 72)?.title
        requireView().findViewById<MaterialButton>(R.id.bt_new_card).text =
            UiHelpers.helper.findLanguageElement(preferenceHelper, 67)?.title
        requireView().findViewById<MaterialButton>(R.id.bt_new_card).setOnClickListener(
            ClickHandler2(
                this,
                28
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
