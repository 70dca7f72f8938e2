package app.payment

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.wallet.SaldoRenvavexActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.AppStart
import java.time.Duration

/**
 * By card: the amount picked on the buy screen, a saved card picked on the payment list (credit),
 * then the buy button (ClickHandler2 5) asks the security code: an empty one is refused, a typed one
 * buys the credits with ws11 (the stand-in's card charge approved) and the screen closes with the
 * refreshed user, whose balance the main screen and the Uso tab's balance tile show.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmBuyCreditsTest {

    private fun securityCode(screen: Activity, code: String) {
        val dialog = (screen as androidx.fragment.app.FragmentActivity).supportFragmentManager
            .findFragmentByTag("isSecurityCodeDynamic") as DialogFragment
        dialog.requireView().findViewById<EditText>(R.id.et_security_code).setText(code)
        dialog.requireView().findViewById<View>(R.id.btn_yes).performClick()
        AppStart.idle(Duration.ofSeconds(5))
    }

    @Test
    fun payingByCardCreditsTheBalance() {
        val st = AppStart.state()
        val account = st.createAccount("Cora Cartão", "27977775678", "cora@cartao.com", "segredo1")
        st.addCard(account, "4111111111111234", "CORA CARTAO")
        AppStart.loggedIn(account)
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppStart.startSplash()).nextStartedActivity).setup()
        val main = home.get()
        AppStart.idle(Duration.ofSeconds(2))
        assertEquals("R$ 0,00", main.findViewById<TextView>(R.id.btn_price).text.toString())
        val screen = BuyCreditsTest.confirmScreen(main)
        assertEquals("Forma de pagamento", screen.findViewById<TextView>(R.id.tv_brand).text.toString())

        BuyCreditsTest.choose(screen) { list ->
            val cards = list.findViewById<RecyclerView>(R.id.turn_card_recyclerview)
            cards.measure(0, 0); cards.layout(0, 0, 1080, 1920)
            cards.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cv_pass).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            AppStart.idle(Duration.ofSeconds(1))
        }
        assertEquals("**** **** **** 1234 - Crédito", screen.findViewById<TextView>(R.id.tv_label_card_active).text.toString())

        BuyCreditsTest.buy(screen)
        securityCode(screen, "")
        assertEquals("Você precisa passar o seu CVV", ShadowToast.getTextOfLatestToast())
        assertTrue(st.charges().none { it.accountId == account.id })

        st.approveNextCardCharge()
        BuyCreditsTest.buy(screen)
        securityCode(screen, " 123 ")
        val charge = st.lastCharge()
        assertEquals(account.id, charge.accountId)
        assertEquals("PAID", charge.status)
        assertEquals(2000L, account.balanceCents)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(1, shadowOf(screen).resultIntent.getIntExtra("VOLTAR", 0))

        // back on the main screen (its refresh, ws27, by the stored user) and on the Uso tab's balance tile
        home.pause().resume()
        AppStart.idle(Duration.ofSeconds(2))
        assertEquals("R$ 20,00", main.findViewById<TextView>(R.id.btn_price).text.toString())
        AppStart.usageTile(main, 11)
        val balance = AppStart.follow(main, SaldoRenvavexActivity::class.java)
        assertEquals("R$ 20,00", balance.findViewById<TextView>(R.id.tv_credits_renvavex).text.toString())
    }
}
