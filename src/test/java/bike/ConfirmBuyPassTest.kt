package bike

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.model.PaymentMethod
import app.model.PaymentType
import app.model2.CreditCard
import app.payment.Constants
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.buypass.BuyPassActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import dialog.SecurityCodeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J26: a pass picked on BuyPassActivity comes back to ConfirmBuyActivity, paid by card after the security code (ws9). */
@RunWith(RobolectricTestRunner::class)
class ConfirmBuyPassTest {

    @Test
    fun passIsBoughtWithTheCardAfterTheSecurityCode() {
        val account = BikeApp.loggedInAccount("Clara Passe")
        val card = BikeApp.state().addCard(account, "4111111111111111", "Clara")
        BikeApp.state().approveNextCardCharge()
        val screen = Robolectric.buildActivity(ConfirmBuyActivity::class.java).setup().get()
        BikeApp.idle()

        // The pass list answers the screen's request (CODE_NINE) with the picked rate.
        val passes = Robolectric.buildActivity(BuyPassActivity::class.java).setup().get()
        BikeApp.idle()
        passes.findViewById<RecyclerView>(R.id.buy_pass_recyclerview).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<android.view.View>(R.id.cv_pass).performClick()
        shadowOf(screen).callOnActivityResult(Constants.CODE_NINE, Activity.RESULT_OK, shadowOf(passes).resultIntent)
        val title = BikeApp.state().rate("BIKE_DAY").title
        assertEquals(title, screen.findViewById<android.widget.TextView>(R.id.tv_title_ticket).text.toString())

        // The payment row opens the picker (TurnCardActivity); its answer: the credit card.
        screen.findViewById<android.view.View>(R.id.cl_option_pay).performClick()
        assertEquals("TurnCardActivity", shadowOf(screen).nextStartedActivityForResult.intent.component!!.shortClassName.substringAfterLast('.'))
        val picked = Intent().putExtra(Constants.EXTRA_PAYMENT_KEY, PaymentType.CARD)
            .putExtra(Constants.CREDIT_CARD_KEY, CreditCard(number = "**** " + card.lastDigits, cardToken = card.token))
            .putExtra(Constants.CARD_TYPE_KEY, PaymentMethod.CREDIT)
        shadowOf(screen).callOnActivityResult(Constants.CODE_SEVEN, Activity.RESULT_OK, picked)

        screen.findViewById<android.view.View>(R.id.bt_buy_assinature).performClick()
        BikeApp.idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag("isSecurityCodeDynamic") as SecurityCodeDialog
        dialog.requireView().findViewById<EditText>(R.id.et_security_code).setText("123")
        dialog.requireView().findViewById<android.view.View>(R.id.btn_yes).performClick()
        BikeApp.idle()

        assertEquals(1, account.passes.size)
        assertEquals(title, account.passes[0].rate.title)
        assertTrue(screen.isFinishing)
    }
}
