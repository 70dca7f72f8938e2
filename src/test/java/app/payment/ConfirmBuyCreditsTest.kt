package app.payment

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.CreditCard
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.utils.enuns.TypePaymentEnum
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testutil.AppStart

/**
 * J17, confirm step: the amount picked on the buy screen (its extras as the confirm button builds them), a
 * card chosen on the cards screen, then the security code: an empty one is refused, a typed one buys the
 * credits with ws11 (the stand-in's card charge approved) and the screen closes with the refreshed user.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmBuyCreditsTest {

    @Test
    fun payingByCardCreditsTheBalance() {
        val st = AppStart.state()
        val account = st.createAccount("Cora Cartão", "27977775678", "cora@cartao.com", "segredo1")
        val card = st.addCard(account, "4111111111111234", "CORA CARTAO")
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)

        val buy = Robolectric.buildActivity(BuyCreditsActivity::class.java, Intent(main, BuyCreditsActivity::class.java)).setup().get()
        val grid = buy.findViewById<RecyclerView>(R.id.recyclerid)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val extras = Intent(buy, ConfirmBuyCreditsActivity::class.java)
            .putExtra("valueTag", buy.selectedItem)
            .putExtra("ticket", buy.calculator.toString())
            .putExtra("value", buy.calculator.toString().toDouble())

        val controller = Robolectric.buildActivity(ConfirmBuyCreditsActivity::class.java, extras).setup()
        val screen = controller.get()
        val confirm = screen.findViewById<MaterialButton>(R.id.bt_buy_assinature)
        assertEquals("Forma de pagamento", screen.findViewById<TextView>(R.id.tv_brand).text.toString())
        assertFalse(confirm.isEnabled)

        screen.onActivityResult(1, Activity.RESULT_OK, Intent()
            .putExtra(Constants.CREDIT_CARD_KEY, CreditCard(number = "**** 1234", cardToken = card.token))
            .putExtra(Constants.CARD_TYPE_KEY, TypePaymentEnum.CREDIT))
        assertEquals("**** 1234 - Crédito", screen.findViewById<TextView>(R.id.tv_label_card_active).text.toString())
        assertTrue(confirm.isEnabled)

        screen.onResult("")
        assertEquals("Você precisa passar o seu CVV", ShadowToast.getTextOfLatestToast())
        assertTrue(st.charges().none { it.accountId == account.id })

        st.approveNextCardCharge()
        screen.onResult(" 123 ")
        AppStart.idle(java.time.Duration.ofSeconds(5))
        val charge = st.lastCharge()
        assertEquals(account.id, charge.accountId)
        assertEquals("PAID", charge.status)
        assertEquals(2000L, account.balanceCents)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(1, shadowOf(screen).resultIntent.getIntExtra("VOLTAR", 0))
    }
}
