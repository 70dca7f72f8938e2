/*
 * Robolectric tests that buy a pass on the purchase screen and then check the simulated backend
 * from BikeApp.state(). Each test seeds that backend with a new account, a saved card and a
 * balance. Every test runs in the same order: monthPassChosen, then card or choosePayment to set
 * the payment, then the buy button. Robolectric only records a screen started for a result, so
 * each one is built from the recorded intent and its result is passed back with receiveResult.
 */
package bike

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.buypass.BuyPassActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import br.com.renvavex.plataformamobc.ui.fragments.ticket.TabTicketActivity
import backend.State
import dialog.SecurityCodeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.AppStart

/**
 * The tickets tab's new-pass button opens the purchase with the default bike pass (not a parking rate); its
 * pass card (ClickHandler2 case 6) opens the pass list, the chosen pass comes back shown, the payment row picks a
 * card, and the buy button (ActionClickListener case 4) pays: debit on the bank's page (ws42), credit after the
 * security code (ws9).
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmBuyPassTest {

    /**
     * Measuring and laying the list out at exactly 1080 by 1920 makes it bind its rows. A position
     * that is not bound gives null from findViewHolderForAdapterPosition, so the !! throws.
     */
    private fun row(list: RecyclerView, i: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** The purchase as the tickets tab opens it, with the month pass chosen on the pass list. */
    private fun monthPassChosen(name: String, dynamicCode: Boolean = true, balanceCents: Long = 0): Pair<ConfirmBuyActivity, State.Account> {
        // The phone is "2797" plus System.nanoTime() mod 10,000,000, with no zero padding. A
        // nanoTime of 123456789012 leaves 6789012 and gives 27976789012, but a remainder of 42
        // gives only 279742.
        val account = BikeApp.state().createAccount(name, "2797${System.nanoTime() % 10_000_000}", "${System.nanoTime()}@passe.com", "senha1")
        // dynamicCode decides whether buying by credit asks for the security code: true brings up
        // the code dialog, false pays without it.
        BikeApp.state().addCard(account, "4111111111111111", name).dynamicCode = dynamicCode
        BikeApp.state().setBalance(account, balanceCents)
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        AppStart.usageTile(main, 4)   // the Uso tab's tickets tile
        val tab = AppStart.follow(main, TabTicketActivity::class.java)
        tab.findViewById<View>(R.id.bt_new_pass).performClick()
        val screen = AppStart.follow(tab, ConfirmBuyActivity::class.java)
        val title = screen.findViewById<TextView>(R.id.tv_title_ticket)
        // The same title view is read again after the pass list returns, so it first shows
        // BIKE_DAY's title and later the chosen pass.
        assertEquals(BikeApp.state().rate("BIKE_DAY").title, title.text.toString())

        screen.findViewById<View>(R.id.cl_buy).performClick()
        val started = shadowOf(screen).nextStartedActivityForResult
        val passes = Robolectric.buildActivity(BuyPassActivity::class.java, started.intent).setup().get()
        // Row 1 of the pass list is the month pass, as the following assertions confirm; tapping
        // it sets the list's result.
        row(passes.findViewById(R.id.buy_pass_recyclerview), 1).findViewById<View>(R.id.cv_pass).performClick()
        // The purchase screen updates its title and price from the result code and intent handed
        // back here.
        shadowOf(screen).receiveResult(started.intent, shadowOf(passes).resultCode, shadowOf(passes).resultIntent)
        val month = BikeApp.state().rate("BIKE_MONTH")
        assertEquals(month.title, title.text.toString())
        assertEquals("R$ 20,00", screen.findViewById<TextView>(R.id.tv_price_rate).text.toString())
        return Pair(screen, account)
    }

    /** The payment row opens the payment list; the saved card is picked as [choice] (0 credit, 1 debit). */
    private fun card(screen: ConfirmBuyActivity, choice: Int) = choosePayment(screen) { list ->
        row(list.findViewById(R.id.turn_card_recyclerview), 0).findViewById<View>(R.id.cv_pass).performClick()
        // The card tap opens a single-choice dialog; the item click at choice selects the method,
        // and the positive button confirms it.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, choice, choice.toLong())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        BikeApp.idle()
    }

    @Test
    fun chosenPassIsBoughtByDebitOnTheBanksPage() {
        val (screen, account) = monthPassChosen("Clara Passe")
        card(screen, 1)
        assertTrue(screen.findViewById<TextView>(R.id.tv_label_pay).text.toString().endsWith("Débito"))

        // A debit buy does not grant the pass yet. It records a pending debit charge and starts
        // BrowserActivity with a URL ending in that charge's id.
        screen.findViewById<View>(R.id.bt_buy_assinature).performClick()
        BikeApp.idle()
        val page = shadowOf(screen).nextStartedActivityForResult
        assertEquals(BrowserActivity::class.java.name, page.intent.component!!.className)
        val charge = BikeApp.state().lastCharge()
        assertEquals(listOf(account.id, "debit", "PENDING"), listOf(charge.accountId, charge.method, charge.status))
        assertTrue(page.intent.getStringExtra("url")!!.endsWith("pay.aspx?charge=" + charge.id))
        assertTrue(account.passes.isEmpty())
        // The pass is granted only once the charge is marked paid: before this the account has
        // none, afterwards exactly one BIKE_MONTH pass.
        BikeApp.state().markPaid(charge.id)
        assertEquals("BIKE_MONTH", account.passes.single().rate.token)
    }

    @Test
    fun creditCardPaysAfterTheSecurityCodeOnceTheBankApproves() {
        val (screen, account) = monthPassChosen("Davi Passe")
        card(screen, 0)
        // Each attempt finds the dialog by the tag "isSecurityCodeDynamic", enters "123" and
        // confirms; the cast throws if no dialog was added.
        fun buyWithCode() {
            screen.findViewById<View>(R.id.bt_buy_assinature).performClick()
            BikeApp.idle()
            val code = screen.supportFragmentManager.findFragmentByTag("isSecurityCodeDynamic") as SecurityCodeDialog
            code.requireView().findViewById<EditText>(R.id.et_security_code).setText("123")
            code.requireView().findViewById<View>(R.id.btn_yes).performClick()
            BikeApp.idle()
        }
        // Without approveNextCardCharge the charge is declined, so nothing is bought and the buy
        // button stays enabled for another try.
        buyWithCode()
        assertTrue("declined: nothing bought", account.passes.isEmpty())
        assertTrue(screen.findViewById<View>(R.id.bt_buy_assinature).isEnabled)

        // Approval applies to the next charge, so it is set just before the second attempt, which
        // grants the pass and finishes the screen.
        BikeApp.state().approveNextCardCharge()
        buyWithCode()
        assertEquals("BIKE_MONTH", account.passes.single().rate.token)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun creditCardWithItsCodeKeptPaysWithoutAsking() {
        val (screen, account) = monthPassChosen("Edu Passe", dynamicCode = false)
        card(screen, 0)
        BikeApp.state().approveNextCardCharge()
        screen.findViewById<View>(R.id.bt_buy_assinature).performClick()
        BikeApp.idle()
        assertNull(screen.supportFragmentManager.findFragmentByTag("isSecurityCodeDynamic"))
        assertEquals("BIKE_MONTH", account.passes.single().rate.token)
    }

    @Test
    fun myCreditsPayThePassFromTheBalance() {
        // A balance of 2500 cents: after "Usar meus créditos" the payment row shows this balance,
        // R$ 25,00, rather than the price.
        val (screen, account) = monthPassChosen("Fabi Passe", balanceCents = 2500)
        choosePayment(screen) { it.findViewById<View>(R.id.cl_credito).performClick() }
        assertEquals("Usar meus créditos", screen.findViewById<TextView>(R.id.tv_label_card_pay).text.toString())
        assertEquals("R$ 25,00", screen.findViewById<TextView>(R.id.tv_label_pay).text.toString())

        screen.findViewById<View>(R.id.bt_buy_assinature).performClick()
        BikeApp.idle()
        assertEquals("BIKE_MONTH", account.passes.single().rate.token)
        // 2500 minus the 2000-cent month pass leaves 500 cents, and no card charge is recorded for
        // the account.
        assertEquals(500L, account.balanceCents)
        assertTrue("no card charged", BikeApp.state().charges().none { it.accountId == account.id })
        assertTrue(screen.isFinishing)
    }
}

/** The purchase's payment row opens the payment list (TurnCardActivity); what [pick] taps there comes back to it. */
internal fun choosePayment(screen: ConfirmBuyActivity, pick: (TurnCardActivity) -> Unit) {
    screen.findViewById<View>(R.id.cl_option_pay).performClick()
    val started = shadowOf(screen).nextStartedActivityForResult
    // pick must set the payment list's result before receiveResult hands it back to the purchase
    // screen.
    val list = Robolectric.buildActivity(TurnCardActivity::class.java, started.intent).setup().get()
    pick(list)
    shadowOf(screen).receiveResult(started.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
}
