package app.payment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.model.PaymentMethod
import app.model2.PaymentOption
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.AppStart
import java.time.Duration

/**
 * J24: the irregularity screens open the payment list on the options the user refresh (ws27) stored;
 * a plain option returns at once, a card option asks credit or debit first.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentsListTest {

    private fun open(main: MainActivity): PaymentsActivity {
        val screen = Robolectric.buildActivity(PaymentsActivity::class.java, Intent(main, PaymentsActivity::class.java)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_list_payment)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return screen
    }

    private fun row(screen: PaymentsActivity, position: Int) =
        screen.findViewById<RecyclerView>(R.id.rv_list_payment).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun pixReturnsAtOnceAndCardAsksCreditOrDebit() {
        val account = AppStart.state().createAccount("Bia Lista", "27988881234", "bia@lista.com", "segredo1")
        AppStart.state().setBalance(account, 500)
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)

        val screen = open(main)
        assertEquals(6, screen.findViewById<RecyclerView>(R.id.rv_list_payment).adapter!!.itemCount)
        assertEquals("Saldo: R$ 5,00", row(screen, 0).findViewById<TextView>(R.id.tv_description).text.toString())
        assertEquals("Pix", row(screen, 2).findViewById<TextView>(R.id.tv_title).text.toString())
        row(screen, 2).findViewById<android.view.View>(R.id.cl_rate).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val pix = shadowOf(screen).resultIntent
        assertEquals("pix", pix.getStringExtra(Constants.FORM_PAYMENT_KEY))
        assertEquals(PaymentMethod.PIX, pix.getSerializableExtra(Constants.SELECTED_CARD_TYPE_KEY))

        val second = open(main)
        row(second, 1).findViewById<android.view.View>(R.id.cl_rate).performClick()
        assertTrue(!second.isFinishing)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("Crédito", "Débito"), (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() })
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle(Duration.ofSeconds(1))
        assertTrue(second.isFinishing)
        val card = shadowOf(second).resultIntent
        assertEquals("C", card.getStringExtra(Constants.FORM_PAYMENT_KEY))
        assertEquals(PaymentMethod.CREDIT, card.getSerializableExtra(Constants.SELECTED_CARD_TYPE_KEY))
        assertEquals("Pague com cartão cadastrado - Crédito",
            card.getParcelableExtra<PaymentOption>(Constants.EXTRA_PAYMENT_KEY)!!.description)
        assertEquals(500, AppStart.state().account("bia@lista.com").balanceCents)
    }
}
