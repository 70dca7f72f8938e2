/*
 * Hosts the message inbox screen. onCreate injects dependencies, hands this activity to the
 * presenter as both view and context, titles the screen from stored screen-language entries and
 * adds the inbox fragment. The presenter reports back through showError and showResponse, and
 * onDestroy detaches the view before teardown.
 */
package br.com.renvavex.plataformamobc.ui.activities.message

import android.os.Bundle
import android.view.MenuItem
import app.di.component.AppComponent
import context.ContextModule
import app.model2.ErrorMessage
import app.navigation.FragmentNavigator
import app.notifications.MessageInboxFragment
import app.parse.PreferenceStore
import app.payment.UiHelpers
import app.response.WsResponse
import br.com.renvavex.bikevitoria.R
import messagecontract.MessageContract
import messagecontract.MessageView
import ui.base.BaseActivity
import javax.inject.Inject

class MessageActivity : BaseActivity(), MessageView {

    @Inject lateinit var messagePresenter: MessageContract

    @Inject lateinit var appPreferenceHelper: PreferenceStore

    override fun setLoading(state: Boolean) {}

    override fun showError(error: ErrorMessage) {
        // The dialog is always built, but it is shown only while this window has focus; otherwise
        // it is dropped.
        val errorDialog = UiHelpers.buildErrorDialog(this, error)
        if (hasWindowFocus()) {
            errorDialog.show()
        }
    }

    override fun showResponse(response: WsResponse) {
        val serverError = response.wsResponse?.error
        // A dialog appears only when the response carries an error flagged as an error; a
        // successful response produces no visible output.
        if (serverError?.isError!!) {
            val errorDialog = UiHelpers.buildErrorDialog(this, serverError)
            if (hasWindowFocus()) {
                errorDialog.show()
            }
        }
    }

    override fun onDestroy() {
        // The view is cleared before super.onDestroy so the presenter stops holding this activity.
        messagePresenter.clearView()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_message)

        val mainComponent = AppComponent.builder()
                .contextModule(ContextModule(this))
                .build()

        // Injection must run before the presenter or preference store is touched below, because
        // reading either lateinit field earlier throws.
        mainComponent.inject(this)

        messagePresenter.render(this)
        messagePresenter.attachContext(this)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The title is the entry named BUTTON_MESSAGES; when the list or the entry is missing, the
        // title falls back to an empty string.
        FragmentNavigator.setTitle(
                this,
                appPreferenceHelper.getScreenLanguages()?.find {
                    screenLanguages
                    ->screenLanguages.name == "BUTTON_MESSAGES"
                }?.title
                        ?: ""
        )

        // The inbox is added only on a fresh start, not when the activity is recreated with saved
        // state.
        if (savedInstanceState == null) {
            FragmentNavigator.addFragment(this, MessageInboxFragment())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
