/*
 * Form screen that registers a payment card. onCreate builds the dependency component, takes the
 * card presenter and preference store from it and binds this view to the presenter. It fills the
 * labels from stored screen-language entries, shows the stored card brands in a horizontal list,
 * and puts mask watchers on the number and expiry fields. Those watchers update numberValid and
 * expiryValid and call onRefresh, which sets the submit button's state. submitCard builds a
 * CreditCardRequest from the fields and preferences and sends it when a network is connected. The
 * presenter answers through showProgress, showSuccess or showError, and onDestroy detaches the
 * view.
 */
package br.com.renvavex.plataformamobc.ui.activities.registercard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CardBrandAdapter
import app.binding.ItemBinder
import app.creditcard.CardNumberWatcher
import app.creditcard.CreditCardPresenter
import app.creditcard.CreditCardView
import app.creditcard.HideKeyboardOnFocusListener
import app.di.component.AppComponent as DaggerAppComponent
import app.model2.CreditCardBrand
import app.model2.ErrorMessage
import app.model2.ScreenLanguages
import context.ContextModule
import app.parse.PreferenceStore
import app.payment.MaskUtils.RefreshCallback
import app.payment.MaskUtils.ValidatingMaskWatcher
import app.payment.UiHelpers
import app.payment2.CreditCardRequest
import app.response.CreditCardEnvelope
import session.SessionPresenter
import app.ui.FocusIconListener
import app.codec.ViewUtils
import br.com.renvavex.bikevitoria.R
import kotlinx.android.synthetic.main.activity_register_card.*
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import ui.base.BaseActivity

class RegisterCardActivity : BaseActivity(), CreditCardView, TextView.OnEditorActionListener,
    ItemBinder<CreditCardBrand>, RefreshCallback {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: CardBrandAdapter

    var appComponent: SessionPresenter? = null
    lateinit var presenterCreditCard: CreditCardPresenter
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Holds the request built by the latest submitCard call.
     */
    var creditCardRequest: CreditCardRequest? = null

    var screenLanguages : ArrayList<ScreenLanguages> = ArrayList()

    /**
     * onRefresh needs this flag together with both validity flags.
     */
    var uiReady = false

    /**
     * The mask watchers receive these AtomicBoolean objects and write validity into them, so
     * onRefresh reads the current state.
     */
    val numberValid = AtomicBoolean(false)
    val expiryValid = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_card)

        // initialize dependency injection
        val builder = DaggerAppComponent.AppComponentBuilder()
        // The context module must be set before build() so the component can supply objects that
        // need this activity.
        builder.contextModule = ContextModule(this)
        val appComponent = builder.build() as DaggerAppComponent.AppComponentImpl

        this.appComponent = appComponent.presenterSession()

        this.presenterCreditCard = appComponent.creditCardPresenter()

        appPreferenceHelper = appComponent.preferenceStore()

        presenterCreditCard = appComponent.creditCardPresenter()
        presenterCreditCard.render(this)
        presenterCreditCard.attachContext(this)

        val screenLanguages = appPreferenceHelper.screenLanguages

        // When the stored list is null or has no entry with the name, card or cvv is null: the
        // title and description keep their layout text, and cb_cvv's text is set to null.
        val card = screenLanguages?.let { it.firstOrNull { screen -> screen.name == "ADD_CARD" } }

        val cvv = screenLanguages?.let { it.firstOrNull { screen -> screen.name == "CVV_TITLE" } }

        if (card != null) {
            tv_title.text = card.title
            tv_description.text = card.description
        }

        cb_cvv.text = cvv?.title

        recyclerView = rv_cards
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setHasFixedSize(true)

        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager

        adapter = CardBrandAdapter(ArrayList(), this, this)
        recyclerView.adapter = adapter

        // The label is looked up by numeric id among the stored language elements; a missing
        // element leaves the text null.
        bt_register_card.text = UiHelpers.helper.findLanguageElement(appPreferenceHelper, 69)?.title
        bt_register_card.setOnClickListener {
            submitCard()
        }

        iv_back.setOnClickListener {

            finish()
        }

        // Sets the button state once before any input.
        onRefresh()

        til_card_name.hint = UiHelpers.helper.findLanguageElement(appPreferenceHelper, 70)?.title

        tiedit_name_card.addTextChangedListener(
            CardNumberWatcher(this))

        til_card_number.hint = UiHelpers.helper.findLanguageElement(appPreferenceHelper, 71)?.title

        // The mask groups digits in fours; submitCard strips the spaces, so "4111 1111 1111 1111"
        // is sent as "4111111111111111".
        tiedit_number_card.addTextChangedListener(
            ValidatingMaskWatcher(
                "#### #### #### #############",
                tiedit_number_card,
                numberValid,
                this,
                this
            )
        )

        // The expiry is sent as typed, slash included, for example "08/27".
        tiedit_expires.addTextChangedListener(
            ValidatingMaskWatcher(
                "##/##",
                tiedit_expires,
                expiryValid,
                this,
                this
            )
        )

        cl_toolbar.onFocusChangeListener = HideKeyboardOnFocusListener(this)

        val creditCards = appPreferenceHelper.creditCardBrands

        // The adapter list is replaced only when stored brands exist; otherwise it stays empty.
        if (creditCards != null) {
            adapter.items.clear()
            adapter.items.addAll(creditCards)
            adapter.notifyDataSetChanged()
        }

        tiedit_name_card.onFocusChangeListener = FocusIconListener(tiedit_name_card, R.drawable.ic_perfil_nome)
        tiedit_number_card.onFocusChangeListener = FocusIconListener(tiedit_number_card, R.drawable.ic_card)
        tiedit_expires.onFocusChangeListener = FocusIconListener(tiedit_expires, R.drawable.ic_calendar_visa)
        tiedit_security_code.onFocusChangeListener = FocusIconListener(tiedit_security_code, R.drawable.ic_login_senha)
        // The keyboard's done action on the security code field submits the form.
        tiedit_security_code.setOnEditorActionListener(this)
    }

    override fun onDestroy() {
        // Detaching first keeps the presenter from calling into a view that is being destroyed.
        presenterCreditCard.clearView()
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun submitCard() {
        // hide keyboard
        val imm : InputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(tiedit_expires.windowToken, 0)

        // prevent multiples submits
        ViewUtils.setButtonEnabled(bt_register_card, false)

        // Each checkbox is sent as the string "1" or "0".
        val defaultCard = if(cb_default_card.isChecked) 1 else 0
        val companyCard = if(cb_corporative_card.isChecked) 1 else 0
        // The access token is used when the user token is an empty string.
        val token : String = if (appPreferenceHelper.getUserToken() == "")
            appPreferenceHelper.getAccessToken()
        else appPreferenceHelper.getUserToken()

        val user = appPreferenceHelper.getUser()
        // With no stored user, globalid is sent as an empty string.
        val userId = user?.userId ?: ""

        val digits : String = tiedit_number_card.text.toString().replace(" ", "")

        creditCardRequest = CreditCardRequest(
            name = tiedit_name_card.text.toString(),
            creditCardNumber = digits,
            expires = tiedit_expires.text.toString(),
            securityCode = tiedit_security_code.text.toString(),
            defaultCard = "$defaultCard",
            isCorporative = "$companyCard",
            userToken = token,
            globalid = userId,
            isSecurityCodeDynamic = cb_cvv.isChecked.toString()
        )

        val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo

        // A null active network counts as disconnected.
        val isConnected = activeNetwork?.isConnected == true

        if (isConnected) {
            presenterCreditCard.onAddCard(creditCardRequest!!)
        } else {
            // Going through showError also enables the submit button again.
            showError(
                ErrorMessage().apply {
                    message.text = getString(R.string.message_internet_connection)
                }
            )

        }
    }

    override fun showProgress(showProgress: Boolean) {
        if (showProgress) {
            progressBar.visibility = View.VISIBLE
            // The button text is cleared while the progress bar is visible.
            bt_register_card.text = ""

        } else {
            progressBar.visibility = View.GONE
            bt_register_card.text = getString(R.string.cadatrar_card)

        }
    }

    override fun showSuccess(creditCardResponse: CreditCardEnvelope) {
        // Stores the returned card list, then returns RESULT_OK with the intent that launched this
        // screen.
        appPreferenceHelper.setCreditCards(creditCardResponse.creditCardResponse?.creditCard)
        val intent = intent
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showError(error : ErrorMessage) {
        ViewUtils.setButtonEnabled(bt_register_card, true)

        val errorDialog = UiHelpers.helper.buildErrorDialog(this, error)

        // Without window focus the dialog is not shown, though the button has already been enabled
        // again.
        if (this.hasWindowFocus()) {
            errorDialog.show()
        }

        bt_register_card.text = getString(R.string.cadatrar_card)

    }

    override fun onRefresh() {

        // Passes false only when uiReady and both masked fields are valid, and true in every other
        // case.
        if (uiReady && numberValid.get() && expiryValid.get()) {
            UiHelpers.helper.setButtonState(this, bt_register_card, false)
        } else {
            UiHelpers.helper.setButtonState(this, bt_register_card, true)
        }

    }

    override fun onEditorAction(textView: TextView?, id: Int, keyEvent: KeyEvent?): Boolean {
        // Only IME_ACTION_DONE is consumed; other actions return false so the default handling
        // runs.
        if (id == EditorInfo.IME_ACTION_DONE) {
            submitCard()
            return true
        }
        return false
    }

    /**
     * Both ItemBinder hooks are empty, so the adapter's views are shown without extra binding.
     */
    override fun bindView(view: View, element: CreditCardBrand) {

    }

    override fun updateView(view: View, element: CreditCardBrand) {

    }
}
