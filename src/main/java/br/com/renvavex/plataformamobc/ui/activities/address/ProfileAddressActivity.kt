/*
 * Lets the user edit the address stored on their account and send it through the user presenter.
 * onCreate registers this activity as the presenter's UserView, fills the form from the account
 * cached in the PreferenceStore, and on save checks the fields before calling setAddress. The
 * presenter answers through the UserView callbacks: setLoading switches the progress bar and the
 * save button, showError opens an alert that cannot be cancelled, and showUserResponse stores the
 * returned account and closes the screen.
 */
package br.com.renvavex.plataformamobc.ui.activities.address

import dialog.AlertDialogHelper
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import app.di.component.AppComponent as DaggerAppComponent
import app.model2.ErrorMessage
import context.ContextModule
import app.parse.PreferenceStore
import app.response.AddressResponse
import app.login4.UserInteractorImpl
import app.login4.UserPresenter
import app.login4.UserPresenterImpl
import app.login4.UserView
import views.ViewUtils

class ProfileAddressActivity : BaseActivity(), UserView {

    lateinit var presenterUserUpdateAddress: UserPresenter
    lateinit var appPreferenceHelper: PreferenceStore
    var addressId = ""

    /**
     * Null titles or descriptions become empty strings, so the dialog is still built. The dialog
     * is kept in errorDialog but shown only while the window has focus, so an error that arrives
     * while another window covers the activity is never displayed.
     */
    override fun showError(error: ErrorMessage) {
        val d: Drawable? = ContextCompat.getDrawable(this, R.drawable.ic_alert_message)
        val title = error.message.title ?: ""
        val message = error.message.description ?: ""

        errorDialog = AlertDialogHelper.CustomDialogBuilderParams(this)
            .apply {
                reset()
                setup()
                icon = d
                this.title = title
                this.message = message
                applyStyle()
                applyLayout()
                // With both flags false, neither the back key nor a tap outside dismisses the
                // dialog.
                isCancelable = false
                isCanceledOnTouchOutside = false
            }
        if (hasWindowFocus()) {
            errorDialog?.show()
        }
    }

    /**
     * While a request runs, the save button is disabled and its label cleared, which blocks a
     * second submit. When loading ends, the label goes back to the save string and ViewUtils
     * re-enables the button with its animation.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            findViewById<ProgressBar>(R.id.progressBar).apply {
                visibility = View.VISIBLE
            }
            findViewById<MaterialButton>(R.id.bt_update_edit).apply {
                isEnabled = false
                text = ""
            }
        } else {
            findViewById<ProgressBar>(R.id.progressBar).apply {
                visibility = View.GONE
            }
            findViewById<MaterialButton>(R.id.bt_update_edit).apply {
                isEnabled = true
                text = getString(R.string.salvar)
            }
            ViewUtils.setButtonEnabledWithAnimation(findViewById(R.id.bt_update_edit), true)
        }
    }

    /**
     * The returned account info, when present, replaces the cached user, so later getUser calls
     * see the new address. The screen closes even when the body is null, and the cache then keeps
     * the old data.
     */
    override fun showUserResponse(response: AddressResponse) {
        response.body?.accountInfo?.let {
            appPreferenceHelper.setUser(it)
        }
        finish()
    }

    private var currentText = ""
    private var errorDialog: AlertDialogHelper.CustomDialogBuilderParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = DaggerAppComponent
            .builder()
            .contextModule(ContextModule(this))
            .build()

        presenterUserUpdateAddress = component.provideUserPresenter()
        appPreferenceHelper = component.preferenceStore()
        presenterUserUpdateAddress =
            UserPresenterImpl(UserInteractorImpl())
        presenterUserUpdateAddress.render(this)
        presenterUserUpdateAddress.attachContext(this)
        setContentView(R.layout.activity_profile_address)

        // Nothing is prefilled when there is no cached user or the user has no address.
        appPreferenceHelper.getUser()?.let { accountInfo ->
            accountInfo.address?.apply {
                findViewById<TextInputEditText>(R.id.ed_address_profile).setText(address)
                findViewById<TextInputEditText>(R.id.ed_state_profile).setText(state)
                findViewById<TextInputEditText>(R.id.ed_city_profile).setText(city)
                findViewById<TextInputEditText>(R.id.ed_number_profile).setText(number)
                findViewById<TextInputEditText>(R.id.ed_district_profile).setText(district)
                findViewById<TextInputEditText>(R.id.ed_zipcode_profile).setText(zipcode)
                findViewById<TextInputEditText>(R.id.ed_addinfo_profile)
                    .setText(additionalInformation)
            }
        }

        findViewById<ImageButton>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<MaterialButton>(R.id.bt_update_edit).setOnClickListener {

            // Every field is read as plain text at click time, so the values sent are whatever the
            // user has typed.
            val address = findViewById<TextInputEditText>(R.id.ed_address_profile).text.toString()
            val number = findViewById<TextInputEditText>(R.id.ed_number_profile).text.toString()
            val district = findViewById<TextInputEditText>(R.id.ed_district_profile).text.toString()
            val zipcode = findViewById<TextInputEditText>(R.id.ed_zipcode_profile).text.toString()
            val info = findViewById<TextInputEditText>(R.id.ed_addinfo_profile).text.toString()
            // The complement is always sent empty. The additional-information field travels as the
            // separate info argument.
            val complement = ""
            val state = findViewById<TextInputEditText>(R.id.ed_state_profile).text.toString()
            val city = findViewById<TextInputEditText>(R.id.ed_city_profile).text.toString()

            // Example: all fields filled except additional information passes the check and is
            // sent. A number made only of spaces counts as blank, so nothing is sent.
            if (isFormValid(address, number, state, city, info, district, zipcode)) {
                presenterUserUpdateAddress.setAddress(
                    address,
                    number,
                    district,
                    zipcode,
                    complement,
                    info,
                    state,
                    city,
                    1,
                    "",
                    "textfield"
                )
            }

        }

    }

    /** The form can be sent when every field but the additional information is filled. */
    private fun isFormValid(address: String, number: String, state: String, city: String, info: String, district: String, zipcode: String) =
        listOf(address, number, state, city, district, zipcode).none { it.isBlank() }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
