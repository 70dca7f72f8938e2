/*
 * Shows the detail screen for one irregularity passed in the launching intent's extras and lets
 * the user pick how to pay for it. onCreate builds a dependency component, hands this activity as
 * context and view to four presenters, fills the summary views and a one-item list, and preselects
 * the payment option flagged as last used with a credit card. Presenter callbacks drive the rest:
 * showLoading and setLoading toggle progress views, showError re-enables the pay button,
 * onResponse stores a Pix response and opens PixActivity, and showProfile opens BrowserActivity
 * with a debit URL. A RESULT_OK result carrying EXTRA_PAYMENT_KEY updates paymentOption and
 * paymentMethod, and a RESULT_OK browser result closes this screen with RESULT_OK.
 * responseReceived, set by the Pix and card callbacks, makes Back call finish directly.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import app.adapter.IrregularityDetailAdapter
import android.app.Activity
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
import app.auth.ProfilePresenter
import app.auth.ProfileView
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import br.com.renvavex.plataformamobc.utils.enuns.TypePaymentEnum
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso
import app.adapters.SpacingItemDecoration
import app.di.component.AppComponent.Component as AppComponent
import app.di.component.AppComponent.AppComponentBuilder
import dialog.AlertDialogHelper.CustomDialogBuilderParams
import extensions.setEnabledAlpha as visible
import irregularity.presenter.IrregularityPresenter
import irregularity.presenter.IrregularityView
import app.ui.listeners2.ClickDispatcher
import app.model2.ActionClickListener
import app.model2.ErrorMessage
import app.model2.Irregularity2
import model.PaymentOption
import app.model2.ScreenLanguages
import context.ContextModule
import navigation.FragmentNavigator
import app.pix.PixPresenter
import app.pix.PixView
import app.parse.PreferenceStore
import api.request.ProductRequest
import app.response.CardResponse
import app.response.DebitUrlEnvelope
import app.response.IrregularityHistoryResponse
import app.response.IrregularityPaymentResponse
import app.response.IrregularityResponse
import app.response.PixResponseEnvelope
import app.subscription.LoginPresenter
import app.subscription.LoginView
import app.payment.UiHelpers.Companion.helper as AlertDialogHelper
import app.payment.Constants
import java.util.ArrayList
import java.util.Locale

class IrregularityNewDetailActivity : BaseActivity(), IrregularityView, PixView,LoginView, ProfileView {

    /**
     * Set to true by onResponse and showResponse; once true, onBackPressed calls finish() instead
     * of the default back handling.
     */
    private var responseReceived: Boolean = false
    /**
     * Stays -1 in this class, so onActivityResult passes -1 to showPaymentOption and takes its
     * non-preselection branch.
     */
    private var position = -1
    /**
     * Marks the call from onCreate as the preselection; it differs from position's -1, so
     * showPaymentOption can tell the two callers apart.
     */
    private val defaultRequestCode = -2
    /**
     * Starts as CREDIT and is replaced either by showPaymentOption's preselection or by the card
     * type returned to onActivityResult.
     */
    var paymentMethod: TypePaymentEnum = TypePaymentEnum.CREDIT
    var paymentOption: PaymentOption? = null
    /**
     * The stored screen-language entry named BUTTON_IRREGULARITY; when it has a title, that title
     * is used for the screen and for the browser instead of the string resources.
     */
    private var irregularityButton: ScreenLanguages? = null
    /**
     * These lateinit properties are assigned in onCreate from the component, so reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    private lateinit var presenter: IrregularityPresenter
    lateinit var generalPaymentPresenter: LoginPresenter
    lateinit var debitPresenter: ProfilePresenter
    lateinit var pixPresenter: PixPresenter

    /**
     * Assigned only when the intent carries an irregularity; otherwise it stays uninitialized.
     */
    private lateinit var adapter: IrregularityDetailAdapter
    lateinit var productRequest: ProductRequest

    override fun showReport(response: IrregularityHistoryResponse) {
    }

    override fun showDetail(response: IrregularityResponse) {
    }

    override fun showStatus(response: IrregularityPaymentResponse) {
    }

    /**
     * Clears FLAG_NOT_TOUCHABLE so the window takes touches again. The dialog is shown only while
     * the window has focus, and the pay button gets its enabled look and the default label back
     * either way.
     */
    override fun showError(error: ErrorMessage) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val builder = AlertDialogHelper.buildErrorDialog(this, error)
        if (hasWindowFocus()) {
            builder.show()
        }
        findViewById<MaterialButton>(R.id.bt_resume_regularize_now).visible(true)
        findViewById<MaterialButton>(R.id.bt_resume_regularize_now).text =
            getString(R.string.regularizar_agora)
    }

    /**
     * The button label is blanked while the progress bar shows and is restored as
     * regularizar_agora, not as the payButtonText that onCreate set from the layout data.
     */
    override fun showLoading(loading: Boolean) {
        if (loading) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            findViewById<MaterialButton>(R.id.bt_resume_regularize_now).text = ""
        } else {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            findViewById<MaterialButton>(R.id.bt_resume_regularize_now).text =
                getString(R.string.regularizar_agora)
        }
    }

    /**
     * The Pix response is saved to preferences before PixActivity starts, and responseReceived
     * makes a later Back press finish this screen.
     */
    override fun onResponse(response: PixResponseEnvelope) {
        this.responseReceived = true
        appPreferenceHelper.setPix(response)

        startActivityChecked(PixActivity::class.java)
    }

    /**
     * Toggles progressBarLayout, which is a different view from the progressBar that showLoading
     * toggles.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            findViewById<View>(R.id.progressBarLayout).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.progressBarLayout).visibility = View.GONE
        }
    }

    /**
     * The returned user is always saved. A dialog whose callback finishes the activity is built
     * only when data carries an error, and it is shown only if the window has focus.
     */
    override fun showResponse(response: CardResponse) {
        this.responseReceived = true
        appPreferenceHelper.user = response.data?.user
        var builder: CustomDialogBuilderParams? = null
        if (response.data?.error != null) {
            builder = AlertDialogHelper.buildErrorDialogWithCallback(this, response.data!!.error) {
                finish()
            }
        }
        if (hasWindowFocus() && builder != null)
        {
            builder.show()
        }
    }

    /**
     * Shows the [PaymentOption] information on the view.
     *
     * @param position [defaultRequestCode] when the option is the one preselected on screen creation.
     * @param paymentOption The [PaymentOption] to show the information contained.
     */
    fun showPaymentOption(position: Int, paymentOption: PaymentOption?) {
        this.paymentOption = paymentOption
        if (paymentOption?.isCard == true) {
            // Each cardsAccepted entry is compared case-insensitively with the toString() of
            // CREDIT and DEBIT. Matches append a label to types and the enum to enumsCard in the
            // same order, and entries that match neither are skipped.
            var types: MutableList<String> = ArrayList()
            val enumsCard: MutableList<TypePaymentEnum?> = java.util.ArrayList<TypePaymentEnum?>()
            for (cardType in paymentOption.cardsAccepted.orEmpty()) {
                if (cardType.lowercase(Locale.getDefault()) == TypePaymentEnum.CREDIT.toString()
                        .lowercase(Locale.getDefault())
                ) {
                    types.add(getString(R.string.credit))
                    enumsCard.add(TypePaymentEnum.CREDIT)
                }
                if (cardType.lowercase(Locale.getDefault()) == TypePaymentEnum.DEBIT.toString()
                        .lowercase(Locale.getDefault())
                ) {
                    types.add(getString(R.string.debit))
                    enumsCard.add(TypePaymentEnum.DEBIT)
                }
            }
            // Only the preselection call chooses a card type; other calls just show the title and
            // description and leave paymentMethod to the caller.
            if (defaultRequestCode == position) {
                var which = 0
                if(paymentOption.lastUseDebit == true && enumsCard.contains(TypePaymentEnum.DEBIT)) {
                    which = enumsCard.indexOf(TypePaymentEnum.DEBIT)
                }
                // Index 0 is the first accepted card type, in the order of cardsAccepted; the DEBIT
                // index is picked when the option was last used as debit and debit is accepted. For
                // example, ["credit", "debit"] gives [CREDIT, DEBIT], and lastUseDebit = true selects DEBIT.
                paymentMethod = enumsCard.getOrNull(which) ?: paymentMethod
                val selectedItem = enumsCard.getOrNull(which)

                findViewById<TextView>(R.id.tv_resume_card_type).text = paymentOption.title
                this.paymentOption = paymentOption
                findViewById<TextView>(R.id.tv_resume_card_last_numbers).text =
                    paymentOption.description
            } else {
                findViewById<TextView>(R.id.tv_resume_card_type).text = paymentOption.title
                findViewById<TextView>(R.id.tv_resume_card_last_numbers).text =
                    paymentOption.description.toString()
            }
        }else{
            findViewById<TextView>(R.id.tv_resume_card_type).text = paymentOption?.title
            findViewById<TextView>(R.id.tv_resume_card_last_numbers).text =
                paymentOption?.description
        }
        // Picasso loads the flag image only when icon is non-null, so a null icon leaves whatever
        // image the view already had.
        val icon = paymentOption?.icon
        if (icon != null) {
            val cardFlag =
                findViewById<ImageView>(R.id.iv_resume_card_flag)
            Picasso
                .get()
                .load(icon)
                .into(cardFlag, null)
        }
    }

    override fun showProfile(response: DebitUrlEnvelope) {
        // url is null when debitUrlResponse is null, and it is passed on unchanged.
        val debitUrlEnvelope = response.debitUrlResponse
        var url: String? = debitUrlEnvelope?.url

        val params = Bundle()
        params.putString("url", url)
        val title =
            if (irregularityButton?.title != null) irregularityButton?.title else getString(R.string.confirm_buy)
        params.putString("title", title)
        // Started with request code Constants.DIGIT_LIMIT, which onActivityResult checks to close
        // this screen.
        startActivityForResultWithExtras(
            BrowserActivity::class.java,
            Constants.DIGIT_LIMIT,
            params
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only RESULT_OK results are handled; any other result code leaves the screen unchanged.
        if (Activity.RESULT_OK == resultCode) {
            // A payment result replaces the option, redisplays it with position -1, and takes the
            // card type from the SELECTED_CARD_TYPE_KEY extra.
            if (intent?.hasExtra(Constants.EXTRA_PAYMENT_KEY) == true) {
                paymentOption = intent.getParcelableExtra(Constants.EXTRA_PAYMENT_KEY)
                if (paymentOption != null) {
                    showPaymentOption(position, paymentOption)
                }
                paymentMethod = intent.getSerializableExtra(Constants.SELECTED_CARD_TYPE_KEY) as TypePaymentEnum
            }
            // A RESULT_OK result from the browser request finishes this screen and reports
            // RESULT_OK to its caller.
            if (Constants.DIGIT_LIMIT == requestCode) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        if (responseReceived) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Only the irregularity presenter is detached here; the other three presenters are not
        // cleared in this method.
        presenter.clearView()
        super.onDestroy()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_irregularity_new)

        // A new component is built for each activity instance, with this activity as its
        // ContextModule.
        val component: AppComponent = AppComponentBuilder().apply {
            contextModule = ContextModule(this@IrregularityNewDetailActivity)
        }.build()

        // The preference store is fetched before inject and is read below for the screen
        // languages.
        appPreferenceHelper = component.preferenceStore()
        component.inject(this)
        generalPaymentPresenter = component.generalPaymentPresenter()
        presenter = component.irregularityPresenter()
        debitPresenter = component.debitPresenter()
        pixPresenter = component.pixPresenter()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The first entry named BUTTON_IRREGULARITY wins; with no match or no stored list, the
        // title falls back to aviso_irregularidade.
        irregularityButton =
            appPreferenceHelper.screenLanguages?.find { it.name == "BUTTON_IRREGULARITY" }
        val title =
            irregularityButton?.title ?: getString(R.string.aviso_irregularidade)
        FragmentNavigator.addFragment(this, title)

        // Each of the four presenters receives this activity as both context and view before the
        // screen is filled.
        generalPaymentPresenter.attachContext(this)
        generalPaymentPresenter.render(this)
        presenter.attachContext(this)
        presenter.render(this)
        debitPresenter.render(this)
        debitPresenter.attachContext(this)
        pixPresenter.attachContext(this)
        pixPresenter.render(this)

        var irregularityNew: Irregularity2?;

        // With no extras or no "irregularityNew" parcelable, the summary and list keep the
        // visibility and text defined in the layout.
        intent.extras?.let {
            irregularityNew = it.getParcelable("irregularityNew") as Irregularity2?
            if(irregularityNew != null) {
                findViewById<ConstraintLayout>(R.id.cl_list).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_resume_sum_obs).text = irregularityNew?.layout?.description
                findViewById<TextView>(R.id.tv_resume_label_total_value).text = irregularityNew?.layout?.totalValueByVehicle
                findViewById<MaterialButton>(R.id.bt_resume_regularize_now).text = irregularityNew?.layout?.payButtonText
                // Passing defaultRequestCode makes showPaymentOption choose CREDIT or DEBIT for
                // the first option flagged lastUseCreditCard; with no flagged option, nothing is
                // preselected.
                irregularityNew?.paymentOption?.find { it.lastUseCreditCard == true }?.let {
                    showPaymentOption(defaultRequestCode, it) }

                findViewById<ConstraintLayout>(R.id.cl_no_irregularity)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_resume_value).text = irregularityNew?.valueString ?: ""
                // The list always holds just this one irregularity.
                val irregularityNewList: ArrayList<Irregularity2> = ArrayList()
                irregularityNewList.add(irregularityNew!!)
                adapter = IrregularityDetailAdapter(irregularityNewList, this)
                findViewById<RecyclerView>(R.id.rv_list)?.adapter = adapter
                findViewById<RecyclerView>(R.id.rv_list)?.addItemDecoration(SpacingItemDecoration(8))
                findViewById<RecyclerView>(R.id.rv_list)?.itemAnimator = DefaultItemAnimator()
                findViewById<RecyclerView>(R.id.rv_list)?.setHasFixedSize(true)
                findViewById<RecyclerView>(R.id.rv_list)?.layoutManager = LinearLayoutManager(this)
                findViewById<ConstraintLayout>(R.id.cl_resume)?.visibility = View.VISIBLE
            }
        }


        // Clicks on the summary row and on the pay button go to ClickDispatcher and
        // ActionClickListener, each built with this activity and a fixed int.
        findViewById<ConstraintLayout>(R.id.cl_resume_bottom)
            .setOnClickListener(
                ClickDispatcher(
                    this,
                    4
                )
            )

        findViewById<MaterialButton>(R.id.bt_resume_regularize_now)
            .setOnClickListener(
                ActionClickListener(
                    this,
                    8
                )
            )
    }

    /**
     * Base method that handles the menu item click events according to its id.
     *
     * @param item The selected item.
     * @return true if the item is handled, false otherwise.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // The Up arrow finishes the activity; any other item is left to the base class.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> {
            }
        }

        return super.onOptionsItemSelected(item)
    }

}
