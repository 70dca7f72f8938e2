/*
 * Shows a popup built from the stored user's irregularity data: header image and texts, one
 * inflated card per vehicle, and the default payment option. onCreate takes three presenters from
 * an AppComponent and attaches this activity to each as view and context, so their results come
 * back through showError, showLoading, showResponse, onResponse and showProfile. Clicks go to
 * listener objects created with this activity and a numeric code. Submitting builds a
 * PaymentSession from preferences, selectedPaymentOption and paymentType and passes it to
 * generalPaymentPresenter.login. onActivityResult updates the selected option and closes the popup
 * after the browser flow.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.auth.ProfilePresenter
import app.auth.ProfileView
import app.clicks.ClickDispatcher
import app.codec.ViewUtils
import dialog.AlertDialogHelper
import app.image.ImageLoader
import app.clicks.ClickDispatcher as SwitchClickListener
import app.model.PaymentMethod
import app.model2.ActionClickListener
import app.model2.ClickHandler
import app.model2.DialogClickListener
import app.model2.ErrorMessage
import app.model2.PaymentOption
import app.parse.PreferenceStore
import app.payment.Constants
import app.payment.UiHelpers
import app.pix.PixPresenter
import app.pix.PixView
import app.response.CardResponse
import app.response.DebitUrlEnvelope
import app.response.PixResponseEnvelope
import app.session3.PaymentSession
import app.subscription.LoginPresenter
import app.subscription.LoginView
import app.util.PermissionHelper
import api.request.ProductRequest
import app.di.component.AppComponent
import context.ContextModule
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import com.google.android.material.button.MaterialButton
import ui.base.BaseActivity

/**
 * The deprecated getParcelableExtra, getSerializableExtra and onActivityResult calls below fall
 * under this suppression.
 */
@Suppress("DEPRECATION")
class IrregularityPopupActivity : BaseActivity(), LoginView, PixView,
    ProfileView {

    /**
     * All three presenters are lateinit and set only in onCreate, so touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var generalPaymentPresenter: LoginPresenter
    lateinit var debitPresenter: ProfilePresenter
    lateinit var pixPresenter: PixPresenter

    /**
     * Set by bindPaymentOptions and onActivityResult; its token becomes formPaymentToken, and when
     * it is null the token sent is empty.
     */
    var selectedPaymentOption: PaymentOption? = null
    /**
     * Its code is sent as selectedCardType; stays CREDIT unless the default binding or an activity
     * result changes it.
     */
    var paymentType: PaymentMethod = PaymentMethod.CREDIT
    /**
     * Position marker passed by onCreate for the default option, so that only that call enters the
     * branch that picks paymentType.
     */
    val pixRequestCode: Int = -2
    var active = true
    /**
     * Passed as the position from onCreate's counterpart in onActivityResult; since -1 differs
     * from pixRequestCode (-2), that rebinding only relabels the row.
     */
    var selectedIndex = -1
    var paymentHelper: ProductRequest? = null
    lateinit var appPreferenceHelper: PreferenceStore
    companion object {
        /**
         * REQUEST_CODE and DEFAULT_CODE are aliases of this value, so all three equal 0.
         */
        const val DEFAULT_INDEX = 0
        /** The companion's constant under the names the click knots read (ClickHandler 8, DialogClickListener 6). */
        const val REQUEST_CODE = DEFAULT_INDEX
        const val DEFAULT_CODE = DEFAULT_INDEX
    }

    /**
     * Activity life cycle start from here
     * check for user in preference helper and
     * setting up view for user
     */
    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(br.com.renvavex.bikevitoria.R.layout.fragment_dialog_irregularity_popup)


        val component = AppComponent.builder()
            .contextModule(ContextModule(this))
            .build()
        // The second set of assignments replaces these, so the presenters used afterwards come
        // from generalPaymentPresenter(), profilePresenter() and pixPresenter().
        appPreferenceHelper = component.preferenceStore()
        generalPaymentPresenter = component.loginPresenterSource()
        debitPresenter = component.profilePresenter()
        pixPresenter = component.pixPresenterSource()

        generalPaymentPresenter = component.generalPaymentPresenter()
        debitPresenter = component.profilePresenter()
        pixPresenter = component.pixPresenter()

        // Attachment happens before any click can trigger a request, so callbacks always find this
        // activity.
        generalPaymentPresenter.attachView(this)
        generalPaymentPresenter.attachContext(this)
        debitPresenter.attachView(this)
        debitPresenter.attachContext(this)
        pixPresenter.attachView(this)
        pixPresenter.attachContext(this)

        // Null when there is no user or popup data; every text then becomes empty and no cards or
        // payment option are bound.
        val irregularity = appPreferenceHelper.user?.irregularityPopup

        val urlImage = irregularity?.urlImage.orEmpty()
        // The image loads only for a non-empty URL, and any loading exception is swallowed so the
        // texts still show.
        if (urlImage.isNotEmpty()) {
            try {
                ImageLoader.instance().
                load(urlImage).into(findViewById<ImageView>(R.id.iv_header_image), null)
            } catch (e: Exception) {

            }
        }

        findViewById<TextView>(R.id.tv_header_title).text = irregularity?.title.orEmpty()
        findViewById<TextView>(R.id.tv_header_body).text = irregularity?.subtitle.orEmpty()
        findViewById<TextView>(R.id.bt_resume_regularize_now).text = irregularity?.buttonAccepted.orEmpty()
        findViewById<TextView>(R.id.tv_resume_button_not_now).text = irregularity?.buttonDenied.orEmpty()
        findViewById<TextView>(R.id.tv_irregularity_total_label).text = irregularity?.totalValueByVehicle.orEmpty()
        findViewById<TextView>(R.id.tv_irregularity_value).text = irregularity?.irregularity?.valueString.orEmpty()

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?

        irregularity?.irregularity?.vehicles?.forEach {
            // Inflated with a null parent, as allowed by the InflateParams suppression, then
            // appended to the card list.
            val view: ConstraintLayout = inflater?.inflate(br.com.renvavex.bikevitoria.R.layout.item_irregularity_card_middle, null) as ConstraintLayout
            view.findViewById<TextView>(R.id.tv_irregularity_irregularities_number).text = it.quantity
            view.findViewById<TextView>(R.id.tv_irregularity_plate).text =it.licensePlate
            view.findViewById<TextView>(R.id.tv_irregularity_total_value).text = it.valueString
            view.findViewById<TextView>(R.id.tv_cancel_irregularity).text = irregularity.cancelButtonLabel.orEmpty()
            // Hidden only when hasCancelButton is exactly false; a null value keeps the cancel
            // label visible.
            view.findViewById<TextView>(R.id.tv_cancel_irregularity).visibility = if (it.hasCancelButton == false) View.GONE else View.VISIBLE
            // Each cancel label gets its own listener carrying that vehicle item and code 6.
            view.findViewById<TextView>(R.id.tv_cancel_irregularity).setOnClickListener(DialogClickListener(this, it, 6))
            // The safe call skips adding the card if the list container is missing from the
            // layout.
            findViewById<LinearLayout>(R.id.cl_irregularity_card_list)?.addView(view)
        }

        irregularity?.paymentOption?.apply {
            // Picks the first option whose defaultOption is true, treating null as false; with
            // none, the payment row keeps its layout defaults.
            this.firstOrNull { ( it.defaultOption ?: false) }?.let { giveBackOption ->
                bindPaymentOptions(pixRequestCode, giveBackOption)
            }
        }

        findViewById<ConstraintLayout>(R.id.cl_resume).setOnClickListener(ClickHandler(this, 8))
        // ClickDispatcher and SwitchClickListener are the same class, so the bottom card and the
        // "not now" label both get code 10.
        findViewById<ConstraintLayout>(R.id.cl_irregularity_card_bottom).setOnClickListener(ClickDispatcher(this, 10))
        findViewById<MaterialButton>(br.com.renvavex.bikevitoria.R.id.bt_resume_regularize_now).setOnClickListener(ActionClickListener(this, 9))
        findViewById<TextView>(R.id.tv_resume_button_not_now).setOnClickListener(SwitchClickListener(this, 10))
    }

    /**
     * Builds the payment session from the stored user and the selected
     * payment option and sends it when the permission check passes
     *
     * @param companyCode : code sent along with the payment session
     */
    fun submitRegularization(companyCode: String) {

        // The button is hidden during submission; showError restores its state and text.
        val progress  =   findViewById<MaterialButton>(R.id.bt_resume_regularize_now)

        ViewUtils.setVisible(progress, false)

        val documentNumber =  (appPreferenceHelper.user)?.document.orEmpty()
        // The user token is used unless it is empty, in which case the access token is sent.
        val userToken = if(appPreferenceHelper.userToken == "")
            appPreferenceHelper.accessToken
        else appPreferenceHelper.userToken
        val token = selectedPaymentOption?.token.orEmpty()

        val session = PaymentSession(userToken, documentNumber, formPaymentToken = token, buCode = companyCode, selectedCardType = paymentType.code)
        try {
            val permissionHelper = PermissionHelper.instance
            // The request is sent only when the permission check passes; otherwise the permission
            // error is shown and no session is sent.
            if (permissionHelper.isGranted(this)) {

                generalPaymentPresenter.login(session)
            } else {
                showError(permissionHelper.permissionError(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(
                PermissionHelper.defaultError(this)
            )
        }
    }

    /**
     * Used to show error message
     */
    override fun showError(error: ErrorMessage) {
        // Touches are re-enabled in case the window was made untouchable during the request.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val dialog = UiHelpers.helper.buildErrorDialog(this, error)
        // The dialog is shown only while the window has focus, but the button is restored either
        // way.
        if (this.hasWindowFocus()){
            dialog.show()
        }
        ViewUtils.toggle(findViewById<MaterialButton>(R.id.bt_resume_regularize_now), true)
        findViewById<MaterialButton>(R.id.bt_resume_regularize_now).text = this.getString(R.string.regularizar_agora)
    }

    /**
     * Shows or hides the loading progress
     */
    override fun showLoading(loading: Boolean) {
        if (loading) {
            // Clearing the button text leaves room for the progress bar while loading.
            findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
            findViewById<MaterialButton>(R.id.bt_resume_regularize_now).text = ""
        } else {
            findViewById<View>(R.id.progressBar).visibility = View.GONE
            findViewById<MaterialButton>(R.id.bt_resume_regularize_now).text = this.getString(R.string.regularizar_agora)
        }
    }

    override fun showResponse(cardResponse: CardResponse) {
        // The stored user is replaced by the response's account; a null body stores null.
        appPreferenceHelper.user = cardResponse.body?.account()
        var alert:AlertDialogHelper.CustomDialogBuilderParams? = null
        // A dialog is built only when the body carries an error; dismissing it shows the progress
        // layout and closes the popup.
        cardResponse.body?.error?.let {
            alert =  UiHelpers.helper.buildErrorDialogWithCallback(this, it) {
                findViewById<View>(R.id.progressBarLayout).visibility = View.VISIBLE
                finish()
            }
        }
        // Without focus, or without an error, nothing is shown and the activity stays open.
        if(this.hasWindowFocus()){
            alert?.let { check ->
                val builtAlert = check
                builtAlert.show()
            }
        }
    }

    /** [submitRegularization] under the name ActionClickListener case 9 calls for a card payment. */
    fun bindPaymentOptions(companyCode: String) = submitRegularization(companyCode)

    /**
     * Records the option and fills the payment row; for card options it maps cardsAccepted to
     * labels and PaymentMethod values, and only the default binding (position equal to
     * pixRequestCode) sets paymentType.
     */
    fun bindPaymentOptions(position: Int, option: PaymentOption) {
        selectedPaymentOption = option
        if (option.isCard) {
            val opts: MutableList<String> = mutableListOf()
            var paymentTypes : MutableList<PaymentMethod> = mutableListOf()

            option.cardsAccepted?.forEach {
                // Matching ignores case, so "Credit" and "CREDIT" both add CREDIT; entries that
                // are neither credit nor debit add nothing.
                if(it.lowercase() ==  "credit".lowercase()){
                    opts.add(this.getString(br.com.renvavex.bikevitoria.R.string.credit))
                    paymentTypes.add(PaymentMethod.CREDIT)
                }

                if(it.lowercase() ==  "debit".lowercase()){
                    opts.add(this.getString(br.com.renvavex.bikevitoria.R.string.debit))
                    paymentTypes.add(PaymentMethod.DEBIT)
                }
            }

            if (pixRequestCode == position ) {

                // paymentTypes follows the order of cardsAccepted and must hold at least one
                // entry, or the lookup throws. With lastUseCreditCard true, CREDIT is picked
                // wherever it sits; otherwise, or when it is absent, the first entry is used.
                val creditInitialOption = option.lastUseCreditCard ?: false
                // Example: cardsAccepted ["debit", "credit"] gives [DEBIT, CREDIT];
                // lastUseCreditCard true gives index 1 (CREDIT), false gives index 0 (DEBIT).
                val index = if (creditInitialOption) paymentTypes.indexOf(PaymentMethod.CREDIT).coerceAtLeast(0) else 0

                paymentType = paymentTypes[index]

                val selectedType = paymentTypes[index]

                findViewById<TextView>(R.id.tv_label_card_pay).text = option.title
                selectedPaymentOption = option
                findViewById<TextView>(R.id.tv_label_pay).text = option.description

            } else {
                // Non-default positions only relabel; paymentType is left for the caller to set.
                findViewById<TextView>(R.id.tv_label_card_pay).text = option.title
                findViewById<TextView>(R.id.tv_label_pay).text = "${option.description}"
            }

        } else {
            findViewById<TextView>(R.id.tv_label_card_pay).text = option.title
            findViewById<TextView>(R.id.tv_label_pay).text = option.description
        }
        // The icon is replaced only when the option has one; unlike the header image, a load
        // failure here is not caught.
        option.icon?.let { data ->
            val icon: ImageView = findViewById<ImageView>(R.id.iv_option_pay)
            ImageLoader.instance()
                .load(data)
                .into(icon, null)
        }
    }

    /**
     * Saves the generated PIX in preferences and opens the PIX screen
     */
    override fun onResponse(response: PixResponseEnvelope) {
        // The response is stored in preferences before PixActivity is started.
        appPreferenceHelper.pix = response
        appPreferenceHelper.pix = response
        this.startActivityChecked(PixActivity::class.java)
    }


    override fun showProfile(response: DebitUrlEnvelope) {
        // A missing URL is put into the bundle as null.
        val url = response.debitUrlResponse?.url
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("title", this.getString(R.string.aviso_irregularidade))
        // This request code is the one onActivityResult matches to finish with RESULT_OK.
        startActivityForResultWithExtras(BrowserActivity::class.java, Constants.DIGIT_LIMIT, bundle)
    }

    override fun onPause() {
        super.onPause()
        // Only the PIX presenter's view is cleared on pause; the other two presenters stay
        // attached.
        pixPresenter.clearView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results other than RESULT_OK are ignored.
        if (Activity.RESULT_OK == resultCode) {
            // When the payment extra is present, SELECTED_CARD_TYPE_KEY must be present too, or
            // the cast below throws.
            if (data != null && data.hasExtra(Constants.EXTRA_PAYMENT_KEY)) {
                selectedPaymentOption = data.getParcelableExtra(Constants.EXTRA_PAYMENT_KEY)
                // Rebinding with selectedIndex -1 skips the card-type pick, so the paymentType
                // read on the next line is the one kept.
                selectedPaymentOption?.let { bindPaymentOptions(selectedIndex, it) }
                paymentType = data.getSerializableExtra(Constants.SELECTED_CARD_TYPE_KEY) as PaymentMethod
            }

            // Both blocks can run for the same result; a browser result sets RESULT_OK and closes
            // the popup.
            if (Constants.DIGIT_LIMIT == requestCode) {
                this.setResult(Activity.RESULT_OK)
                findViewById<View>(R.id.progressBarLayout).visibility = View.VISIBLE
                finish()
            }
        }
    }
}
