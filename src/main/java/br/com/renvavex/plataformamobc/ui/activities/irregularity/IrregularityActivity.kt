/*
 * Shows the user's open irregularities by vehicle and lets them pay to regularize them. onCreate
 * injects the presenters, attaches this activity to each one, and asks the irregularity presenter
 * for the report. showStatus then fills the list and the total, and binds the default payment
 * option through bindCard. A card picked on another screen returns through onActivityResult. The
 * adapter calls back onCancel, which leads to sendRegularization and the payment call. Results
 * arrive in showResponse, in onResponse for Pix, or in showProfile, which opens a browser whose
 * CODE_SEVEN result closes this screen. paymentSent decides whether back simply finishes.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import com.google.android.material.button.MaterialButton
import javax.inject.Inject
import app.response.CardResponse
import app.response.DebitUrlEnvelope
import app.response.IrregularityHistoryResponse
import app.response.IrregularityPaymentResponse
import app.response.IrregularityResponse
import app.response.PixResponseEnvelope
import app.model2.Vehicle
import app.model2.ErrorMessage
import model.PaymentOption
import app.model2.Layout2
import app.model2.ClickHandler2
import app.model2.ScreenLanguages as BikeItem
import app.request3.RequestParamsCopy
import app.model.PaymentMethod
import app.clicks.ClickDispatcher
import app.session3.PaymentSession
import app.util.PermissionHelper
import app.payment.ViewHelper
import app.payment.Constants.EXTRA_PAYMENT_KEY
import app.payment.Constants.CODE_SEVEN
import app.payment.Constants.SELECTED_CARD_TYPE_KEY
import app.pix.PixPresenter
import app.pix.PixView
import app.auth.ProfilePresenter
import app.auth.ProfileView
import app.subscription.LoginPresenter
import app.subscription.LoginView
import app.adapters.IrregularityAdapter
import app.adapters.SpacingItemDecoration
import irregularity.presenter.IrregularityPresenter
import irregularity.presenter.IrregularityView
import api.request.ProductRequest
import images.ImageLoader
import dialog.AlertDialogHelper
import ui.base.BaseActivity
import logging.AppLogger
import extensions.setEnabledAlpha as enabled
import extensions.setEnabledAlpha as visibility
import navigation.FragmentNavigator.Companion.setTitle as view
import app.parse.PreferenceStore
import app.di.component.AppComponent
import context.ContextModule

class IrregularityActivity : BaseActivity(), IrregularityView, PixView, LoginView, ProfileView,
    IrregularityAdapter.IrregularityActionListener {
    /**
     * The screen-text entry named BUTTON_IRREGULARITY, found in onCreate. Its title replaces both
     * the toolbar title and the browser title in showProfile. It is null when the preferences list
     * has no such entry.
     */
    private var irregularityButton: BikeItem? = null
    /**
     * A marker index passed to bindCard from showStatus. Only a call with this value computes
     * paymentType. selectedIndex starts at -1, which differs from -2, so bindCard calls from
     * onActivityResult leave paymentType alone.
     */
    private val pendingRequestCode = -2
    private var selectedIndex = -1
    /**
     * Its token is sent as formPaymentToken by sendRegularization, and an empty string is sent
     * while it is null.
     */
    var selectedCard:PaymentOption? = null
    /**
     * Its code is sent as selectedCardType. It stays CREDIT until showStatus binds a default card
     * option or an activity result supplies a type.
     */
    var paymentType:PaymentMethod = PaymentMethod.CREDIT
    /**
     * Set once a Pix or card payment response arrives. After that, back finishes the screen
     * instead of taking the default back handling.
     */
    private var paymentSent = false

    @Inject
    lateinit var debitPresenter: ProfilePresenter
    @Inject
    lateinit var generalPaymentPresenter: LoginPresenter
    @Inject
    lateinit var pixPresenter: PixPresenter
    @Inject
    lateinit var presenter: IrregularityPresenter

    @Inject
    lateinit var appPreferenceHelper: PreferenceStore

    lateinit var extraHelper: ProductRequest

    lateinit var adapter: IrregularityAdapter

    /**
     * Only the irregularity presenter is detached here, before the superclass teardown.
     */
    override fun onDestroy() {
        presenter.clearView()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_irregularity)
        val i = AppComponent.AppComponentBuilder().contextModule(ContextModule(this)).build()
        i.inject(this@IrregularityActivity)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)



        // The fallback string is used both when no entry matches and when the matching entry has a
        // null title, because the let block then yields null and the run branch takes over.
        irregularityButton = appPreferenceHelper?.screenLanguages?.find { it.name.equals("BUTTON_IRREGULARITY") };
        // view is the import alias of FragmentNavigator's setTitle, so this sets the screen title.
        view(this,irregularityButton?.let {
            irregularityButton?.title } ?: run {
            getString(R.string.aviso_irregularidade)
        })

        generalPaymentPresenter.attach(this)
        generalPaymentPresenter.attachContext(this)
        presenter.attach(this)
        presenter.attachContext(this)
        debitPresenter.attachContext(this)
        debitPresenter.attach(this)
        pixPresenter.attach(this)
        pixPresenter.attachContext(this)


        // The user token is used unless it equals the empty string, in which case the access token
        // is used. A null user token is not equal to "", so access becomes null and then "" in the
        // params. A missing user id also becomes "".
        val users = appPreferenceHelper.user?.id ?: ""
        val access = if (appPreferenceHelper?.getUserToken() == "") {
            appPreferenceHelper?.getAccessToken()
        }else{
            appPreferenceHelper?.getUserToken()
        }
        val params = RequestParamsCopy(access ?: "", users)
        // Any exception from the network check or from starting the request is logged and shown as
        // the generic error dialog.
        try {
            if (PermissionHelper.hasNetwork(this)) {
                presenter.requestIssueReport(params)
            } else {
                showError(PermissionHelper.getNoNetworkError(this))
            }
        } catch (error: Exception) {
            AppLogger.Companion.e("Plataforma", "Error: ", error)
            showError(PermissionHelper.getErrorMessage(this))
        }

        findViewById<ConstraintLayout>(R.id.cl_resume_bottom)
            .setOnClickListener(ClickDispatcher(this@IrregularityActivity, 8))

        findViewById<MaterialButton>(R.id.bt_resume_regularize_now)
            .setOnClickListener(ClickHandler2(this@IrregularityActivity, 11))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A null body, irregularity or vehicle list counts as empty and shows only the no-irregularity
     * panel. Otherwise the first payment option with defaultOption true is bound with
     * pendingRequestCode, so its payment type is chosen too. A new adapter is built with this
     * activity as its action listener.
     */
    override fun showStatus(response: IrregularityPaymentResponse) {
        if (response.body?.irregularity?.vehicles?.isNotEmpty() == true) {
            findViewById<ConstraintLayout>(R.id.cl_list).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_resume_sum_obs).text = response.body?.layout?.description
            findViewById<TextView>(R.id.tv_resume_label_total_value).text = response.body?.layout?.totalValue
            findViewById<MaterialButton>(R.id.bt_resume_regularize_now).text = response.body?.layout?.buttonAccepted
            val method = response.body?.paymentOption?.find {
                it.defaultOption == true
            }
            method?.let {
                bindCard(pendingRequestCode, it)
            }
            // The no-irregularity panel is hidden here because a previous empty response may have
            // shown it.
            findViewById<ConstraintLayout?>(R.id.cl_no_irregularity)?.visibility = View.GONE
            findViewById<TextView>(R.id.tv_resume_value).text = response.body?.irregularity?.valueString ?: ""
            response.body?.irregularity?.vehicles?.let {
                adapter = IrregularityAdapter(
                    it,
                    this,
                    response.body?.layout ?: Layout2(),
                    this
                );
                findViewById<RecyclerView?>(R.id.rv_list)?.adapter = adapter
                findViewById<RecyclerView?>(R.id.rv_list)?.addItemDecoration(SpacingItemDecoration(8))
                findViewById<RecyclerView?>(R.id.rv_list)?.itemAnimator = DefaultItemAnimator()
                findViewById<RecyclerView?>(R.id.rv_list)?.setHasFixedSize(true)
                findViewById<RecyclerView?>(R.id.rv_list)?.layoutManager = LinearLayoutManager(this)
                findViewById<ConstraintLayout?>(R.id.cl_resume)?.visibility = View.VISIBLE
            }
        } else {
            findViewById<ConstraintLayout?>(R.id.cl_list)?.visibility = View.GONE
            findViewById<ConstraintLayout?>(R.id.cl_resume)?.visibility = View.GONE
            findViewById<ConstraintLayout?>(R.id.cl_no_irregularity)?.visibility = View.VISIBLE
        }
    }

    override fun showDetail(response: IrregularityResponse) {

    }

    override fun showReport(response: IrregularityHistoryResponse) {

    }

    /**
     * Clearing FLAG_NOT_TOUCHABLE lets the window take touches again after an error.
     */
    override fun showError(error: ErrorMessage) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        val alertDialog = ViewHelper.buildErrorDialog(this, error)
        // The dialog is shown unless the screen is finishing, and the button is restored below.
        if(!isFinishing) alertDialog.show()
        // visibility is the import alias of setEnabledAlpha, the same function sendRegularization
        // calls as enabled(false). Passing true therefore re-enables the button that a payment
        // attempt disabled.
        findViewById<MaterialButton>(R.id.bt_resume_regularize_now).visibility(true)
        findViewById<MaterialButton>(R.id.bt_resume_regularize_now).setText(getString(R.string.regularizar_agora))
    }

    /**
     * The button text is blanked while the progress bar shows and reset to the regularize label
     * afterwards.
     */
    override fun showLoading(loading: Boolean) {
        if (loading) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            findViewById<MaterialButton>(R.id.bt_resume_regularize_now).setText("")
        } else {
            // The progress bar is hidden when loading ends.
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            findViewById<MaterialButton>(R.id.bt_resume_regularize_now).setText(getString(R.string.regularizar_agora))
        }
    }

    /**
     * The Pix response is stored in preferences before PixActivity starts, and paymentSent makes
     * back close this screen afterwards.
     */
    override fun onResponse(response: PixResponseEnvelope) {
        paymentSent = true
        appPreferenceHelper?.setPix(response);
        startActivityChecked(PixActivity::class.java)
    }

    /**
     * This uses the progressBarLayout overlay, which is separate from the progressBar toggled by
     * showLoading.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            findViewById<View>(R.id.progressBarLayout).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.progressBarLayout).visibility = View.GONE
        }
    }

    /**
     * The browser gets the debit URL, which may be null, and a title taken from irregularityButton
     * or the confirm_buy string. Its result returns as CODE_SEVEN.
     */
    override fun showProfile(response: DebitUrlEnvelope) {
        val bundle = Bundle()
        bundle.putString("url", response.debitUrlResponse?.url)
        val title = when {
            irregularityButton?.title != null -> irregularityButton?.title
            else -> getString(R.string.confirm_buy)
        }
        bundle.putString("title", title)
        startActivityForResultWithExtras(
            BrowserActivity::class.java,
            CODE_SEVEN,
            bundle
        )
    }

    /**
     * The returned user is saved in every case. A dialog is built only when the body carries an
     * error, and its callback finishes the screen. It is shown only while the window has focus, so
     * an error arriving without focus shows nothing.
     */
    override fun showResponse(response: CardResponse) {
        paymentSent = true
        appPreferenceHelper.setUser(response.body?.user)
        var alertDialog:AlertDialogHelper.CustomDialogBuilderParams? = null
        response.body?.error?.let { error ->
            alertDialog = ViewHelper.buildErrorDialogWithCallback(this, error) {
                finish()
            }
        }
        if(hasWindowFocus() && alertDialog != null) alertDialog?.show()
    }

    /**
     * Any RESULT_OK carrying EXTRA_PAYMENT_KEY rebinds the card without choosing a type, then
     * takes paymentType from the extra. A RESULT_OK for CODE_SEVEN, the browser, passes RESULT_OK
     * back and closes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            if (data?.hasExtra(EXTRA_PAYMENT_KEY) == true) {
                selectedCard = data.getParcelableExtra(
                    EXTRA_PAYMENT_KEY
                )
                selectedCard?.let {
                    bindCard(selectedIndex, it);
                }
                // The cast throws if EXTRA_PAYMENT_KEY is present without SELECTED_CARD_TYPE_KEY,
                // because a null extra cannot be cast to PaymentMethod.
                paymentType = (data.getSerializableExtra(
                    SELECTED_CARD_TYPE_KEY
                ) as PaymentMethod)
            }

            when (requestCode) {
                CODE_SEVEN -> {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    /**
     * Matching of cardsAccepted is case-insensitive, and unknown entries are ignored. For example,
     * ["Credit", "pix"] gives the names [credit] and the types [CREDIT]. The name list is built
     * but not read afterwards in this method. Options that are not cards show only their title and
     * last numbers, and paymentType is left as it was.
     */
    fun bindCard(index: Int, paymentOption: PaymentOption) {
        this.selectedCard = paymentOption
        if (paymentOption.isCard == true) {
            val paymentsAcceptedName: ArrayList<String> = arrayListOf()
            val paymentsAcceptedType: ArrayList<PaymentMethod> = arrayListOf()
            paymentOption.cardsAccepted?.forEach {
                if (it.lowercase() == PaymentMethod.CREDIT.code.lowercase()) {
                    paymentsAcceptedName.add(getString(R.string.credit))
                    paymentsAcceptedType.add(PaymentMethod.CREDIT)
                }

                if (it.lowercase() == PaymentMethod.DEBIT.code.lowercase()) {
                    paymentsAcceptedName.add(getString(R.string.debit))
                    paymentsAcceptedType.add(PaymentMethod.DEBIT)
                }
            }
            if (pendingRequestCode == index) {
                // With lastUseCreditCard true this picks CREDIT when it is accepted, otherwise the
                // first accepted type, in the order cardsAccepted lists them. For example,
                // ["debit", "credit"] with lastUseCreditCard true gives CREDIT. The list needs at
                // least one entry when CREDIT is not picked, or this throws.
                val type = if (paymentOption.lastUseCreditCard == true && paymentsAcceptedType.contains(PaymentMethod.CREDIT)) PaymentMethod.CREDIT else paymentsAcceptedType[0]
                paymentType = type
                findViewById<TextView>(R.id.tv_resume_card_type).text = paymentOption.title
                selectedCard = paymentOption
                findViewById<TextView?>(R.id.tv_resume_card_last_numbers)?.text = paymentOption.lastNumbers
            } else {
                findViewById<TextView>(R.id.tv_resume_card_type).text = paymentOption.title
                findViewById<TextView?>(R.id.tv_resume_card_last_numbers)?.text = paymentOption.lastNumbers.toString()
            }
        } else {
            findViewById<TextView>(R.id.tv_resume_card_type).text = paymentOption.title
            findViewById<TextView?>(R.id.tv_resume_card_last_numbers)?.text = paymentOption.lastNumbers
        }

        // The flag image is loaded only when the option has an icon URL. Otherwise the previous
        // image stays.
        paymentOption.icon?.let { url ->
            ImageLoader.get().load(url).into(findViewById<ImageView>(R.id.iv_resume_card_flag), null)
        }
    }

    /**
     * Once a payment response has arrived, back finishes directly.
     */
    override fun onBackPressed() {
        if (paymentSent) finish() else super.onBackPressed()
    }

    /**
     * The adapter calls this with the vehicle from its row. Nothing is sent when the vehicle or
     * its license plate is null.
     */
    override fun onCancel(selectedVehicle: Vehicle?) {
        selectedVehicle?.licensePlate?.let { plate ->
            sendRegularization(plate)
        }
    }

    /**
     * The button is disabled first, and showError re-enables it on failure. The token rule matches
     * onCreate. The plate is sent as productToken together with the selected card token and the
     * code of paymentType.
     */
    fun sendRegularization(plate:String) {
        findViewById<MaterialButton>(R.id.bt_resume_regularize_now).enabled(false)
        val users = appPreferenceHelper.user?.id ?: ""
        val access = if (appPreferenceHelper?.getUserToken() == ""){
            appPreferenceHelper?.getAccessToken()
        } else {
            appPreferenceHelper?.getUserToken()
        }
        val params = PaymentSession(access ?: "",users, formPaymentToken = selectedCard?.token ?: "", productToken = plate, selectedCardType = paymentType.code)
        try {
            if (PermissionHelper.hasNetwork(this)) {
                generalPaymentPresenter.login(params)
            } else {
                showError(PermissionHelper.getNoNetworkError(this))
            }
        } catch (error: Exception) {
            AppLogger.Companion.e("Plataforma", "Error: ", error)
            showError(PermissionHelper.getErrorMessage(this))
        }
    }

    companion object{ const val NO_VALUE_CODE = 0 }
}
