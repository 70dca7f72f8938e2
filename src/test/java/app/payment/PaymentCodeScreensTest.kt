package app.payment

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import app.auth.LoginInteractorImpl
import app.auth.LoginPresenterImpl
import app.auth.LoginView
import app.feature.ActionInteractorImpl
import app.feature.ActionPresenterImpl
import app.feature.ActionView
import app.model2.ErrorMessage
import app.parse.PreferenceStore
import app.pix.PixInteractorImpl
import app.pix.PixPresenterImpl
import app.pix.PixView
import app.response.BoletoEnvelope
import app.response.PicPayResponse
import app.response.PixResponseEnvelope
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.picpay.PicPayActivity
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * J18-J20: the code screens show what the payment call left in the preferences (as the credits
 * screen stores it before opening them); the charge stays pending until the test pays it.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentCodeScreensTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val store = PreferenceStore(context)

    private fun clipboard() = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun pixScreenShowsAndCopiesTheCode() {
        val account = PayTestServer.loggedInAccount()
        val presenter = PixPresenterImpl(PixInteractorImpl())
        presenter.render(object : PixView {
            override fun showError(strError: ErrorMessage) = throw AssertionError(strError.message.userMessage)
            override fun showLoading(flag: Boolean) {}
            override fun onResponse(response: PixResponseEnvelope) { store.pix = response }
        })
        presenter.attachContext(context)
        presenter.submit(app.auth3.Credentials(account.accessToken, account.id, "15,00"))

        val activity = Robolectric.buildActivity(PixActivity::class.java).setup().get()
        assertEquals("R$ 15,00", activity.findViewById<TextView>(R.id.tv_purchase_value).text.toString())
        activity.findViewById<TextView>(R.id.bt_copy_paste).performClick()
        val charge = PayTestServer.server.state().lastCharge()
        assertTrue(clipboard().contains(charge.id))
        assertEquals("PENDING", charge.status)
        PayTestServer.server.state().markPaid(charge.id)
        assertEquals(1500L, account.balanceCents)
    }

    @Test
    fun boletoAndPicPayScreensShowTheirCharges() {
        val account = PayTestServer.loggedInAccount()
        val boleto = LoginPresenterImpl(LoginInteractorImpl())
        boleto.render(object : LoginView {
            override fun showLoading(show: Boolean) {}
            override fun showResponse(response: BoletoEnvelope) { store.boletoResponse = response }
            override fun showError(error: ErrorMessage) = throw AssertionError(error.message.userMessage)
        })
        boleto.attachContext(context)
        boleto.login(auth.Credentials(account.accessToken, account.id, "30,00"))

        val barcode = Robolectric.buildActivity(BarcodeActivity::class.java).setup().get()
        val line = barcode.findViewById<TextView>(R.id.tv_code_barcode).text.toString()
        assertTrue(line.isNotEmpty())
        barcode.findViewById<TextView>(R.id.btn_code_barcode).performClick()
        assertEquals(line, clipboard())

        val picPay = ActionPresenterImpl(ActionInteractorImpl())
        picPay.render(object : ActionView {
            override fun showLoading(visible: Boolean) {}
            override fun showError(error: ErrorMessage) = throw AssertionError(error.message.userMessage)
            override fun showInvalidResponse(response: PicPayResponse) { store.setPreferencePicPay(response) }
        })
        picPay.attachContext(context)
        picPay.loadAction(app.auth2.TokenStore(account.accessToken, account.id, "12,50"))
        val screen = Robolectric.buildActivity(PicPayActivity::class.java).setup().get()
        assertEquals("R$ 12,50", screen.findViewById<TextView>(R.id.tv_purchase_value).text.toString())
        assertEquals(0L, account.balanceCents)
    }
}
