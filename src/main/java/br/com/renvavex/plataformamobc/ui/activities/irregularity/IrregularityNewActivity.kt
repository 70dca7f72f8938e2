/*
 * Shows the signed-in user's irregularities with a payment summary and lets the user choose how to
 * pay. onCreate builds the injection component, attaches each injected presenter to this activity
 * as both view and context, then asks for the irregularity detail once PermissionHelper allows it.
 * Presenter callbacks such as showDetail fill the list and summary, and showCard sets the card
 * labels, selectedCard and paymentType. Tapping the summary footer opens the card picker, whose
 * result comes back through onActivityResult. showResponse and onResponse set resultReceived,
 * which changes how back navigation closes the screen.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.IrregularityAdapter
import api.request.ProductRequest
import app.auth.ProfilePresenter
import app.auth.ProfileView
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import com.google.android.material.button.MaterialButton
import app.adapters.SpacingItemDecoration
import app.di.component.AppComponent
import dialog.AlertDialogHelper
import enuns.TypePaymentEnum
import extensions.ViewUtils
import image.ImageLoader
import irregularity.presenter.IrregularityPresenter
import irregularity.presenter.IrregularityView
import javax.inject.Inject
import app.model2.ErrorMessage
import app.model2.Irregularity2
import model.PaymentOption
import app.model2.ScreenLanguages
import context.ContextModule
import navigation.FragmentNavigator
import app.payment.Constants.DIGIT_LIMIT
import app.payment.Constants.EXTRA_PAYMENT_KEY
import app.payment.Constants.REQUEST_PAYMENT_METHOD
import app.payment.Constants.SELECTED_CARD_TYPE_KEY
import app.payment.UiHelpers
import app.pix.PixPresenter
import app.pix.PixView
import app.parse.PreferenceStore
import app.request3.RequestParams
import app.response.CardResponse
import app.response.DebitUrlEnvelope
import app.response.IrregularityHistoryResponse
import app.response.IrregularityPaymentResponse
import app.response.IrregularityResponse
import app.response.PixResponseEnvelope
import app.subscription.LoginPresenter
import app.subscription.LoginView
import app.util.PermissionHelper
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity as CardPickerActivity

class IrregularityNewActivity : BaseActivity(), IrregularityView, PixView, LoginView,
    ProfileView, IrregularityAdapter.OnCancelSelectListener {

    /**
     * Source of the user, tokens and screen texts read in onCreate, and the place where
     * showResponse and onResponse write the user and the Pix response.
     */
    @Inject
    lateinit var appPreferenceHelper: PreferenceStore
    @Inject
    lateinit var generalPaymentPresenter: LoginPresenter
    @Inject
    lateinit var presenter: IrregularityPresenter
    @Inject
    lateinit var debitPresenter: ProfilePresenter
    @Inject
    lateinit var pixPresenter: PixPresenter
    /**
     * Assigned only in showDetail when the irregularity list is non-empty, so reading it before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: IrregularityAdapter
    lateinit var formatHelper: ProductRequest
    /**
     * Starts as CREDIT and is replaced by showCard for the default option or by the picker's
     * SELECTED_CARD_TYPE_KEY extra.
     */
    var paymentType: TypePaymentEnum = TypePaymentEnum.CREDIT
    var selectedCard: PaymentOption? = null
    /**
     * Entry named BUTTON_IRREGULARITY from the stored screen languages; its title is used for the
     * screen title and for the browser title in showProfile.
     */
    private var buttonIrregularity: ScreenLanguages? = null
    /**
     * Once true, onBackPressed calls finish() directly instead of the default back handling.
     */
    private var resultReceived = false
    /**
     * Never reassigned in this class, so picker results reach showCard with -1, which differs from
     * defaultRequestCode and takes the non-default branch.
     */
    private var cardRequestCode = -1

    /**
     * Marks the showCard call made from showDetail for the server's default option; only that call
     * recomputes paymentType.
     */
    private val defaultRequestCode = -2


    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Toggles the full-screen progressBarLayout overlay, unlike showLoading, which only swaps the
     * pay button's label for a spinner.
     */
    override fun setLoading(loading: Boolean) {
        if (loading)
            findViewById<View>(R.id.progressBarLayout).visibility = View.VISIBLE
        else
            findViewById<View>(R.id.progressBarLayout).visibility = View.GONE
    }

    /**
     * The irregularities list decides the layout: a null or empty list hides the list and summary
     * and shows the empty-state block, and a non-empty list shows the list, summary texts and
     * total value.
     */
    override fun showDetail(response: IrregularityResponse) {
        if (!response.irregularityResponse?.irregularities.isNullOrEmpty()) {
            findViewById<ConstraintLayout>(R.id.cl_list).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_resume_sum_obs).text =
                response.irregularityResponse?.layout?.description
            findViewById<TextView>(R.id.tv_resume_label_total_value).text =
                response.irregularityResponse?.layout?.totalValueByVehicle
            findViewById<MaterialButton>(R.id.bt_resume_regularize_now).text =
                response.irregularityResponse?.layout?.payButtonText
            // Only the first option with defaultOption == true is applied; if none is flagged, the
            // card labels keep their layout values and selectedCard stays null.
            response.irregularityResponse?.paymentOption?.firstOrNull { it.defaultOption == true }
                ?.let { showCard(defaultRequestCode, it) }
            findViewById<ConstraintLayout>(R.id.cl_no_irregularity)?.visibility = View.GONE
            findViewById<TextView>(R.id.tv_resume_value).text =
                response.irregularityResponse?.valueString.orEmpty()

            response.irregularityResponse?.irregularities?.let {
                // A new adapter is built on each call, with this activity passed as the listener
                // that receives onCancelSelect.
                adapter = IrregularityAdapter(it, this, this)
                findViewById<RecyclerView>(R.id.rv_list)?.adapter = adapter
                findViewById<RecyclerView>(R.id.rv_list)?.addItemDecoration(SpacingItemDecoration(8))
                findViewById<RecyclerView>(R.id.rv_list)?.itemAnimator =
                    DefaultItemAnimator()
                findViewById<RecyclerView>(R.id.rv_list)?.setHasFixedSize(true)
                findViewById<RecyclerView>(R.id.rv_list)?.layoutManager =
                    LinearLayoutManager(this)
                // The summary is shown only inside this block, after the RecyclerView is
                // configured.
                findViewById<ConstraintLayout>(R.id.cl_resume)?.visibility = View.VISIBLE
            }

        } else {
            findViewById<ConstraintLayout>(R.id.cl_list)?.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_resume)?.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_no_irregularity)?.visibility = View.VISIBLE

        }
    }

    /**
     * Saves the returned user, then shows an error dialog only when the response carries an error
     * and the window has focus; confirming the dialog finishes the screen.
     */
    override fun showResponse(response: CardResponse) {
        resultReceived = true
        appPreferenceHelper.setUser(response.getData()?.user)

        var errorDialog: AlertDialogHelper.CustomDialogBuilderParams? = null
        response.getData()?.error?.let {
            errorDialog = UiHelpers.helper.buildErrorDialogWithCallback(this, it) {
                finish()
            }
        }
        if (hasWindowFocus() && errorDialog != null)
            errorDialog?.show()
    }


    override fun showError(error: ErrorMessage) {
        // Removes FLAG_NOT_TOUCHABLE so the screen accepts touches again while the error is shown.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val mainDialog = UiHelpers.buildErrorDialog(this, error)

        // Shown unless the screen is finishing, also before the window first has focus.
        if (!isFinishing)
            mainDialog.show()

        // Re-enables the pay button and restores its label, undoing what showLoading(true)
        // cleared.
        ViewUtils.setEnabled(findViewById<MaterialButton>(R.id.bt_resume_regularize_now), true)
        findViewById<MaterialButton>(R.id.bt_resume_regularize_now).text =
            getString(R.string.regularizar_agora)

    }

    /**
     * Saves the Pix response in the preference store before opening PixActivity, and marks a
     * result as received.
     */
    override fun onResponse(response: PixResponseEnvelope) {
        resultReceived = true
        appPreferenceHelper.pix = response
        startActivityChecked(PixActivity::class.java)
    }

    override fun showLoading(loading: Boolean) {
        if (loading) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            // The label is cleared so the spinner sits on an empty button.
            findViewById<MaterialButton>(R.id.bt_resume_regularize_now).text = ""
        } else {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            findViewById<MaterialButton>(R.id.bt_resume_regularize_now).text =
                getString(R.string.regularizar_agora)
        }
    }

    override fun showStatus(response: IrregularityPaymentResponse) {
        // Nothing to show on this screen
    }

    override fun showReport(response: IrregularityHistoryResponse) {
        // Nothing to show on this screen
    }


    /**
     * Builds parallel lists of display labels and enum values from cardsAccepted, matching each
     * entry to the CREDIT or DEBIT code with case ignored and dropping anything else. For example,
     * if cardsAccepted holds the debit code and then the credit code, cardTypesValues becomes
     * [DEBIT, CREDIT]. For the default option, paymentType is then CREDIT when isLastUseCreditCard
     * is true and DEBIT otherwise.
     */
    fun showCard(requestCode: Int, card: PaymentOption) {
        this@IrregularityNewActivity.selectedCard = card

        if (card.isCard) {
            val cardTypes = arrayListOf<String>()
            val cardTypesValues = arrayListOf<TypePaymentEnum>()

            card.cardsAccepted?.forEach {
                if (it.lowercase() == TypePaymentEnum.CREDIT.code.lowercase()) {
                    cardTypes.add(getString(R.string.credit))
                    cardTypesValues.add(TypePaymentEnum.CREDIT)
                }
                if (it.lowercase() == TypePaymentEnum.DEBIT.code.lowercase()) {
                    cardTypes.add(getString(R.string.debit))
                    cardTypesValues.add(TypePaymentEnum.DEBIT)
                }
            }

            if (defaultRequestCode == requestCode) {
                // Credit is chosen when it was last used and is accepted. Otherwise the first
                // recognised entry in cardsAccepted is used, which needs at least one, or this throws.
                paymentType =
                    if (card.isLastUseCreditCard == true && TypePaymentEnum.CREDIT in cardTypesValues) TypePaymentEnum.CREDIT else cardTypesValues[0]
                val selectedType = paymentType
                findViewById<TextView>(R.id.tv_resume_card_type).text =
                    card.title
                this@IrregularityNewActivity.selectedCard = card
                findViewById<TextView>(R.id.tv_resume_card_last_numbers).text =
                    card.description
            } else {
                findViewById<TextView>(R.id.tv_resume_card_type).text =
                    card.title
                findViewById<TextView>(R.id.tv_resume_card_last_numbers).text =
                    card.description.toString()
            }
        } else {
            findViewById<TextView>(R.id.tv_resume_card_type).text =
                card.title
            findViewById<TextView>(R.id.tv_resume_card_last_numbers).text =
                card.description
        }
        // The flag image is loaded only when an icon is present; otherwise the previous image
        // stays.
        card.icon?.let {
            ImageLoader.get().load(it).into(findViewById<ImageView>(R.id.iv_resume_card_flag), null)
        }
    }

    /**
     * Opens the detail screen with the tapped irregularity under the "irregularityNew" extra key,
     * so the receiving screen must read that key.
     */
    override fun onCancelSelect(irregularity: Irregularity2) {
        val intent = Intent(
            this@IrregularityNewActivity,
            IrregularityNewDetailActivity::class.java
        )
        intent.putExtra("irregularityNew", irregularity)
        startActivity(intent)
    }


    /**
     * Opens the in-app browser on the returned debit URL. The title falls back to confirm_buy when
     * the stored button text has no title. DIGIT_LIMIT is the request code that onActivityResult
     * checks to close this screen.
     */
    override fun showProfile(response: DebitUrlEnvelope) {
        val bundle = Bundle().apply {
            putString(
                "url", response.debitUrlResponse?.url
            )
            putString(
                "title", if (buttonIrregularity?.title != null)
                    buttonIrregularity?.title
                else getString(R.string.confirm_buy)
            )
        }
        startActivityForResultWithExtras(
            BrowserActivity::class.java,
            DIGIT_LIMIT,
            bundle
        )
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (RESULT_OK == resultCode) {
            if (data?.hasExtra(EXTRA_PAYMENT_KEY) == true) {
                // The picked option replaces selectedCard and is shown through the non-default
                // showCard branch, so paymentType comes from SELECTED_CARD_TYPE_KEY. The cast
                // requires that extra to hold a TypePaymentEnum.
                selectedCard = data.getParcelableExtra(EXTRA_PAYMENT_KEY)

                selectedCard?.let {
                    showCard(cardRequestCode, it)
                }
                paymentType =
                    data.getSerializableExtra(SELECTED_CARD_TYPE_KEY) as TypePaymentEnum
            }

            // The browser is started with DIGIT_LIMIT: its OK result ends this screen with
            // RESULT_OK. The card picker's (REQUEST_PAYMENT_METHOD) only applies the card above.
            if (DIGIT_LIMIT == requestCode) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        if (!resultReceived)
            super.onBackPressed()
        else {
            finish()
        }
    }

    /**
     * Clears the irregularity presenter's view before the activity is torn down.
     */
    override fun onDestroy() {
        presenter.clearView()
        super.onDestroy()
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        setContentView(R.layout.activity_irregularity_new)

        // The component is built for this activity, and inject must run before any injected field
        // is read, including appPreferenceHelper a few lines below.
        val component = AppComponent.AppComponentBuilder()
            .contextModule(ContextModule(this))
            .build()

        component.inject(this)

        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }
        buttonIrregularity =
            appPreferenceHelper.screenLanguages?.firstOrNull {
                it.name == "BUTTON_IRREGULARITY"
            }
        FragmentNavigator.setTitle(
            this,
            buttonIrregularity?.title ?: getString(R.string.aviso_irregularidade)
        )

        // Every presenter is attached before requestIssueDetail runs, so its callbacks reach this
        // screen.
        generalPaymentPresenter.apply {
            attach(this@IrregularityNewActivity)
            attachContext(this@IrregularityNewActivity)
        }

        presenter.apply {
            attach(this@IrregularityNewActivity)
            attachContext(this@IrregularityNewActivity)
        }

        debitPresenter.apply {
            attachContext(this@IrregularityNewActivity)
            attach(this@IrregularityNewActivity)
        }

        pixPresenter.apply {
            attach(this@IrregularityNewActivity)
            attachContext(this@IrregularityNewActivity)
        }
        // The document defaults to an empty string when there is no stored user. userToken is used
        // unless it equals "", in which case accessToken is sent.
        val document = appPreferenceHelper.user?.document.orEmpty()
        val accessToken =
            if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
        val apiParams = RequestParams(accessToken, document)

        // Any exception from the permission check or the request start is logged and shown as the
        // default error, so the screen stays open.
        try {
            val permissionHelper = PermissionHelper
            if (permissionHelper.isGranted(this@IrregularityNewActivity)) {
                presenter.requestIssueDetail(apiParams)
            } else {
                showError(permissionHelper.getDeniedError(this@IrregularityNewActivity))
            }
        } catch (ex: Exception) {

            Log.e("Plataforma", "Error: ", ex)
            showError(PermissionHelper.getDefaultError(this@IrregularityNewActivity))
        }

        // The picker's result is handled in onActivityResult under REQUEST_PAYMENT_METHOD.
        findViewById<ConstraintLayout>(R.id.cl_resume_bottom).setOnClickListener {
            startActivityForResult(
                Intent(
                    this@IrregularityNewActivity,
                    CardPickerActivity::class.java
                ),
                REQUEST_PAYMENT_METHOD
            )
        }
        findViewById<MaterialButton>(R.id.bt_resume_regularize_now).setOnClickListener {
            Toast.makeText(
                this,
                "Esta funcionalidade vai ser implementada futuramente",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow closes the screen without the resultReceived check used by
            // back presses.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)

        }
    }
}
