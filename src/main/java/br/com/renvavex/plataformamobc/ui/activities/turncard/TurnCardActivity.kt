/*
 * Lets the user pick how to pay, from the stored cards, the balance panels, the bonus panel and
 * the cl_billet, cl_picpay and cl_pix panels, and hands the choice back to the calling screen as a
 * RESULT_OK intent before finishing. onCreate gets the presenters and the PreferenceStore from a
 * freshly built AppComponent, then decides each panel's visibility from the stored user, the
 * stored currentInfo flags and the launching intent's extras. The card list is always read from
 * the PreferenceStore: showSuccess writes fresh cards there and refreshCards reads them back into
 * the adapter. Card taps reach this class through the CreditCardActionListener and ResultCallback
 * methods, which either return a result, open a method-choice dialog, or send an edit request
 * through the card presenter.
 */
package br.com.renvavex.plataformamobc.ui.activities.turncard

import app.adapters.CreditCardAdapter
import app.adapters.SpacingItemDecoration
import dialog.AlertDialogHelper
import alertdialog.AlertDialogBuilder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.BuildConfig
import br.com.renvavex.bikevitoria.R
import app.callback.ResultCallback
import com.google.android.material.button.MaterialButton
import app.di.component.AppComponent
import app.creditcard.CreditCardPresenter
import app.creditcard.CreditCardView
import app.dialog.DismissibleDialogB
import app.model.PaymentMethod
import app.model.PaymentType
import app.model2.CreditCard
import app.model2.ErrorMessage
import app.model2.ValueTag
import context.ContextModule
import app.payment.Constants
import app.payment.UiHelpers
import app.parse.PreferenceStore
import app.payment2.CardTokenRequest
import app.response.CreditCardEnvelope
import session.SessionPresenter
import session.SessionView
import app.util.PermissionHelper
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity as BonusIdosoActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity as CardRegisterActivity

/**
 * Acts as the view for both presenters and as the adapter's listener, so presenter and adapter
 * callbacks land in the overrides below.
 */
class TurnCardActivity : BaseActivity(),
    SessionView,
    CreditCardView,
    CreditCardAdapter.CreditCardActionListener,
    ResultCallback
{
    // All lateinit fields are set at the start of onCreate, so no other method may run before it.
    private lateinit var presenterSession: SessionPresenter
    private lateinit var presenterCreditCard: CreditCardPresenter
    private lateinit var adapter: CreditCardAdapter
    lateinit var appPreferenceHelper: PreferenceStore

    private var cardList = ArrayList<CreditCard>()

    // Holds the credit or debit choice while the onCardDetails dialog is open; the OK button reads
    // it when building the result.
    @JvmField var selectedPaymentType: PaymentMethod = PaymentMethod.CREDIT
    // Keeps the last error dialog built by showError(ErrorMessage) even when it was not shown
    // because the window lacked focus.
    private var pendingErrorDialog: AlertDialogHelper.CustomDialogBuilderParams? = null

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_turn_card)

        // Dependency injection
        val builder = AppComponent.AppComponentBuilder()
        builder.contextModule = ContextModule(this)
        val appComponent = builder.build() as AppComponent.AppComponentImpl
        presenterCreditCard = appComponent.creditCardPresenter()
        presenterSession = appComponent.presenterSession()
        appPreferenceHelper = appComponent.preferenceStore()
        presenterCreditCard = appComponent.creditCardPresenter()
        // Both presenters get this activity as their view and context before any of the later
        // calls that can reach them.
        presenterCreditCard.render(this)
        presenterCreditCard.attachContext(this)
        presenterSession.render(this)
        presenterSession.attachContext(this)

        // The texts are looked up by the number passed to findLanguageElement; when none is found
        // the XML text stays.
        val languageItem = UiHelpers.findLanguageElement(appPreferenceHelper, 19)
        languageItem?.let { findViewById<TextView>(R.id.tv_title).text = it.title }

        adapter = CreditCardAdapter(cardList, this, this)
        // The adapter is told that cards on this screen cannot be removed.
        adapter.removableCards = false
        findViewById<RecyclerView>(R.id.turn_card_recyclerview).let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            it.addItemDecoration(SpacingItemDecoration(2))
        }
        // Fills the list at once; onResume calls refreshCards again on first start unless the
        // account type is 2.
        refreshCards()

        val user = appPreferenceHelper.user
        val currentInfo = appPreferenceHelper.currentInfo
        // When currentInfo, its infoResponse or the flag is null, the credit panel keeps its
        // layout visibility.
        currentInfo?.infoResponse?.balanceActived?.let {
            findViewById<ConstraintLayout>(R.id.cl_credito).visibility = if (!it) View.GONE else View.VISIBLE
        }

        findViewById<TextView>(R.id.tv_credits).text = user?.formattedBalance

        // The wallet panel hides for a value of zero or below, so 0 hides it while 2.5 shows it.
        user?.walletMobility?.value?.let {
            findViewById<ConstraintLayout>(R.id.cl_credito_renvavex).visibility =
                if (it.toDouble() <= 0.0) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_credits_renvavex).text = user?.walletMobility?.stringValue

        // EXTRA_TURN equal to 1 hides both balance panels and sets up the cl_billet, cl_picpay and
        // cl_pix panels; any other value, or DEFAULT_TURN when the int is missing, does nothing
        // here.
        if (intent.hasExtra("EXTRA_TURN")) {
            if (intent.getIntExtra("EXTRA_TURN", DEFAULT_TURN) == 1) {
                findViewById<ConstraintLayout>(R.id.cl_credito).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_credito_renvavex).visibility = View.GONE
                // A missing valueTag hides each of the three panels below whose feature flag is
                // present.
                val valueTag = intent.getParcelableExtra<ValueTag>("valueTag")
                currentInfo
                    ?.infoResponse
                    ?.paymentSlipActived
                    ?.let {
                        // The panel shows only when the feature flag is true and valueTag allows
                        // it, and its label then comes from valueTag.
                        findViewById<ConstraintLayout>(R.id.cl_billet).visibility =
                            if (!it || valueTag == null || !valueTag.paymentSlip) View.GONE
                            else {
                                findViewById<TextView>(R.id.tv_billet).text = valueTag.paymentSlipText
                                View.VISIBLE
                            }
                    }
                currentInfo
                    ?.infoResponse
                    ?.picPayActived
                    ?.let {
                        findViewById<ConstraintLayout>(R.id.cl_picpay).visibility =
                            if (!it || valueTag == null || !valueTag.picPay) View.GONE
                            else {
                                findViewById<TextView>(R.id.tv_picpay).text = valueTag.picPayText
                                View.VISIBLE
                            }
                    }
                currentInfo
                    ?.infoResponse
                    ?.pixActived
                    ?.let {
                        findViewById<ConstraintLayout>(R.id.cl_pix).visibility =
                            if (!it || valueTag == null || !valueTag.pix) View.GONE
                            else {
                                findViewById<TextView>(R.id.tv_pix).text = valueTag.pixText
                                View.VISIBLE
                            }
                    }
            }
        } else {
            // Without EXTRA_TURN the bonus panel shows only for a bonus above zero, with bonusText
            // as its label.
            user?.bonusValue?.let {
                findViewById<ConstraintLayout>(R.id.cl_bonus_idoso).visibility =
                    if (it.toDouble() <= 0.0) View.GONE else {
                        findViewById<TextView>(R.id.tv_bonus).text = user?.bonusText
                        View.VISIBLE
                    }
            }
        }

        // Runs after the EXTRA_TURN block, so BILLET_KEY equal to 1 overrides the earlier
        // cl_billet choice with paymentSlipActived alone.
        if (intent.hasExtra(Constants.BILLET_KEY)
            && intent.getIntExtra(Constants.BILLET_KEY, 0) == 1
        ) {
            currentInfo
                ?.infoResponse
                ?.paymentSlipActived
                ?.let { findViewById<ConstraintLayout>(R.id.cl_billet).visibility = if (it) View.VISIBLE else View.GONE }
        }

        findViewById<MaterialButton>(R.id.bt_new_card).text =
            UiHelpers.findLanguageElement(appPreferenceHelper, 67)?.title
        findViewById<MaterialButton>(R.id.bt_new_card).setOnClickListener { addNewCard() }
        findViewById<ImageButton>(R.id.iv_back).setOnClickListener { finish() }
        // The credit panel returns PaymentType.CREDIT straight away through selectPayment.
        findViewById<ConstraintLayout>(R.id.cl_credito).setOnClickListener { selectPayment(PaymentType.CREDIT) }
        findViewById<ConstraintLayout>(R.id.cl_credito_renvavex).setOnClickListener { showRenvavexToast() }
        findViewById<ConstraintLayout>(R.id.cl_bonus_idoso).setOnClickListener {
            // The stored user, which may be null, is passed under "extraUser".
            val intent = Intent(this, BonusIdosoActivity::class.java).apply {
                putExtra("extraUser", user)
            }
            startActivity(intent)
        }
        // These three panels get listener objects built with this activity and 1 rather than
        // inline lambdas.
        findViewById<ConstraintLayout>(R.id.cl_billet).setOnClickListener(app.callback.TurnCardRegisterListener(this, 1))
        findViewById<ConstraintLayout>(R.id.cl_picpay).setOnClickListener(app.callback.TurnCardActionListener(this, 1))
        findViewById<TextView>(R.id.tv_label_pix).text =
            UiHelpers.findLanguageElement(appPreferenceHelper, 66)?.title
        findViewById<ConstraintLayout>(R.id.cl_pix).setOnClickListener(app.callback.TurnCardPaymentListener(this, 1))

        // Checked last, so RemoveBill decides cl_billet over both earlier checks: with EXTRA_TURN
        // 1, an active slip and RemoveBill false, the panel ends hidden.
        if (intent.hasExtra("RemoveBill")) {
            val removeBill = intent.getBooleanExtra("RemoveBill", false)
            findViewById<ConstraintLayout>(R.id.cl_billet).visibility = if (removeBill) View.VISIBLE else View.GONE
        }
        findViewById<ImageView>(R.id.iv_interrogacao).setOnClickListener { showRenvavexToast() }
    }

    // The register screen is started without a request code; the list is refreshed by onResume
    // when this screen returns to the front.
    private fun addNewCard() =
        startActivity(Intent(this, CardRegisterActivity::class.java))

    // Returns only the payment type; no card is attached.
    private fun selectPayment(paymentType: PaymentType) {
        val intent = Intent()
        intent.putExtra(Constants.EXTRA_PAYMENT_KEY, paymentType)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Shared by the wallet panel and the help icon. It shows whatever text tv_credits_renvavex
    // currently holds.
    private fun showRenvavexToast() =
        Toast.makeText(
            this, findViewById<TextView>(R.id.tv_credits_renvavex).text, Toast.LENGTH_SHORT
        ).show()

    // An account type of 2 hides the new-card button, the list and the empty-list panel, and the
    // list is not refreshed; other types reload cards from preferences.
    override fun onResume() {
        super.onResume()
        val currentUser = appPreferenceHelper.user
        if (currentUser?.accountType == 2) {
            findViewById<MaterialButton>(R.id.bt_new_card).visibility = View.GONE
            findViewById<RecyclerView>(R.id.turn_card_recyclerview).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_without_card).visibility = View.GONE
        } else {
            refreshCards()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 2 triggers a reload; other codes are ignored.
        if (requestCode == 2) {
            refreshCards()
        }
    }

    override fun setProgress(value: Boolean) {}

    // A plain string error is not shown; the session presenter is asked to start a session with
    // the stored imei.
    override fun showError(message: String) {
        presenterSession.startSession(appPreferenceHelper.imei)
    }

    override fun showError(errorMessage: ErrorMessage) {
        pendingErrorDialog = UiHelpers.buildErrorDialog(this, errorMessage)
        // Without window focus the dialog is built and stored but not shown here.
        if (hasWindowFocus()) pendingErrorDialog?.show()
    }

    override fun showProgress(progress: Boolean) {
        findViewById<ProgressBar>(R.id.progressBar).visibility =
            if (progress) View.VISIBLE else View.GONE
    }

    override fun showSuccess(creditCardResponse: CreditCardEnvelope) {
        // Stores the presenter's card list, which may be null, then redraws from the store so the
        // screen and preferences agree.
        appPreferenceHelper
            .setCreditCards(creditCardResponse.creditCardResponse?.creditCard)
        refreshCards()
    }

    private fun refreshCards() {
        val creditCards = appPreferenceHelper.creditCards
        // A null or empty stored list shows the empty-list panel and hides the list.
        if (creditCards?.isNotEmpty() == true) {
            findViewById<ConstraintLayout>(R.id.cl_without_card).visibility = View.GONE
            findViewById<RecyclerView>(R.id.turn_card_recyclerview).visibility = View.VISIBLE
            // The adapter's list is cleared and refilled in place, then the whole list is redrawn.
            adapter.creditCards.clear()
            adapter.creditCards.addAll(creditCards)
            adapter.notifyDataSetChanged()
        } else {
            findViewById<ConstraintLayout>(R.id.cl_without_card).visibility = View.VISIBLE
            // The extra notice in the empty-list panel shows only in the "marica" build flavor.
            if (BuildConfig.FLAVOR == "marica") {
                findViewById<TextView>(R.id.aviso).visibility = View.VISIBLE
            }
            findViewById<RecyclerView>(R.id.turn_card_recyclerview).visibility = View.GONE
        }
    }

    override fun onResult(creditCard: CreditCard?) {
        // A missing user or CPF gives an empty string rather than null.
        val cpf = appPreferenceHelper.user?.cpf.orEmpty()
        // The request takes the card token as text, which becomes "null" when the card is null,
        // then userToken() or, when that returns an empty string, accessToken, then the CPF and
        // "1".
        val updateCardRequest =
            CardTokenRequest(
                creditCard?.cardToken.toString(),
                if (appPreferenceHelper.userToken() == "")
                    appPreferenceHelper.accessToken
                else appPreferenceHelper.userToken(),
                cpf,
                1.toString(),
            )
        try {
            // The edit request is sent only with the permission; otherwise, or on any exception,
            // an ErrorMessage goes through showError(ErrorMessage).
            if (PermissionHelper.hasPermission(this)) {
                presenterCreditCard.onEditCard(updateCardRequest)
            } else {
                val error = PermissionHelper.permissionError(this)
                showError(error)
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            val error = PermissionHelper.defaultError(this)
            showError(error)
        }
    }

    override fun onCardDetails(creditCard: CreditCard?) {
        val paymentMethod = PaymentMethod.CREDIT
        val homeReponse = appPreferenceHelper.currentInfo

        // Only an explicit false skips the dialog and returns the card as credit; a null flag or
        // missing currentInfo goes to the dialog.
        if (homeReponse?.infoResponse?.debitCardActived == false) {
            val resultIntent =
                Intent().apply {
                    putExtra(Constants.CREDIT_CARD_KEY, creditCard)
                    putExtra(Constants.CARD_TYPE_KEY, paymentMethod)
                    putExtra(Constants.EXTRA_PAYMENT_KEY, PaymentType.CARD)
                }
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        } else {
            // labels and items grow in step, so a tapped index in labels picks the matching method
            // in items: with both flags true, index 1 gives DEBIT.
            val labels = ArrayList<String>()
            val items = ArrayList<PaymentMethod>()
            if (homeReponse?.infoResponse?.creditCardActived == true) {
                labels.add(getString(R.string.credit))
                items.add(paymentMethod)
            }
            if (homeReponse?.infoResponse?.debitCardActived == true) {
                labels.add(getString(R.string.debit))
                items.add(PaymentMethod.DEBIT)
            }
            // Preset so that pressing OK without tapping an option returns the first listed
            // method. With neither the credit nor the debit flag true it falls back to credit.
            selectedPaymentType = items.firstOrNull() ?: paymentMethod
            var checkedItem = -1
            // With neither flag true the dialog has no options, and OK still returns credit
            // through selectedPaymentType.
            AlertDialogBuilder(this, R.style.AlertDialogStyle).run {
                params.title = getString(R.string.payment_option)
                setNegativeButton(getString(R.string.cancel))
                // OK returns the card, the chosen method and PaymentType.CARD, then finishes;
                // cancel only closes the dialog.
                setPositiveButton(getString(R.string.ok)) { _, _ ->
                    val resultIntent =
                        Intent().apply {
                            putExtra(Constants.CREDIT_CARD_KEY, creditCard)
                            putExtra(Constants.CARD_TYPE_KEY, selectedPaymentType)
                            putExtra(Constants.EXTRA_PAYMENT_KEY, PaymentType.CARD)
                        }
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }
                setSingleChoiceItems(labels.toTypedArray(), -1) { _, which ->
                    selectedPaymentType = items[which]
                    checkedItem = which
                }
                show()
            }
        }
    }

    // The confirmation dialog gets the card, the title and result code 1 in its arguments and is
    // shown under the "remove_card" tag.
    override fun onCardRemove(cartao: CreditCard?) {
        val supportFragmentManager: FragmentManager = supportFragmentManager
        val dialog = DismissibleDialogB()
        val bundle = Bundle()
        bundle.putParcelable("card", cartao)
        bundle.putString("title", getString(R.string.confirm_remove))
        bundle.putInt("resultCode", 1)
        dialog.arguments = bundle
        dialog.targetFragment
        dialog.show(supportFragmentManager, "remove_card")
    }

    companion object {
        /**
         * Default for EXTRA_TURN; it differs from 1, so it never takes the branch that changes the
         * payment panels.
         */
        const val DEFAULT_TURN = 0
    }
}
