/*
 * Pays irregularity notices through the after-login popup, IrregularityActivity and
 * IrregularityNewActivity, with the stub server's state as the record of what was paid. Each test
 * seeds an account, cars, notices in cents and a balance, drives the screens, and then checks the
 * seeded notices' paid flags, the balance and the last charge. Screens started for a result are
 * built by hand from the recorded intent. choose passes PaymentsActivity's result back with
 * receiveResult, so a picked payment reaches the caller only after that call. Pix and debit
 * charges stay pending until markPaid, while balance payments are settled on the click.
 */
package irregularity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewDetailActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.AppStart
import java.time.Duration

/**
 * The irregularity notices (and the log-in's after-login step): a user whose cars have notices gets the irregularity popup after
 * logging in and pays a car's notices with the default option (the balance), or, with an option picked on
 * the payment list, by PIX (its code shown), a saved credit card or on the bank's debit page; the irregularity screen
 * (ws54, the Uso tab's tile) lists the cars, pays one of them, and pays the rest by the payment picked on its list; the new
 * screen (ws69) lists each notice and opens it.
 */
@RunWith(RobolectricTestRunner::class)
class IrregularityPayTest {

    /**
     * Two seconds of idling after each step let the server calls and their dialogs finish.
     */
    private fun idle() = AppStart.idle(Duration.ofSeconds(2))

    /**
     * "2798" plus up to seven digits of nanoTime, padded with zeros to 11 characters: 12345 gives
     * "279812345", which is padded to "27981234500".
     */
    private fun phone() = "2798${System.nanoTime() % 10_000_000}".padEnd(11, '0')

    /**
     * Reads the message of the latest dialog, and fails with an exception if no dialog was shown.
     */
    private fun lastDialogText(): String =
        ShadowDialog.getLatestDialog()!!.findViewById<TextView>(android.R.id.message).text.toString()

    /**
     * Measures and lays out the view at 1080 by 1920 so that a RecyclerView binds its visible
     * rows, and returns the same view.
     */
    private fun <T : View> laidOut(view: T): T {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        return view
    }

    /** Logs in as the app starts it, with the phone [number]. */
    private fun logIn(number: String): LoginActivity {
        // The splash screen runs first. Then LoginActivity is built and given the phone and the
        // password shared by every account in these tests.
        AppStart.startSplash()
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java))
            .setup().windowFocusChanged(true).get()
        idle()
        login.findViewById<EditText>(R.id.tiedit_telefone).setText(number)
        login.findViewById<EditText>(R.id.tie_senha).setText("segredo1")
        login.findViewById<View>(R.id.bt_login).performClick()
        // Idling after the click lets the log-in call finish and the next screen get started.
        idle()
        return login
    }

    @Test
    fun afterLogInThePopupPaysACarsNoticesFromTheBalance() {
        val state = AppStart.state()
        val number = phone()
        val account = state.createAccount("Ana Multa", number, "${System.nanoTime()}@x.com", "segredo1")
        state.addVehicle(account, "QRS1T23", "C")
        val first = state.addIrregularity("QRS1T23", 1250, "Rua Sete, 10")
        val second = state.addIrregularity("QRS1T23", 800, "Av. Beira Mar, 5")
        state.setBalance(account, 1000)

        val login = logIn(number)

        // The log-in starts the popup for a result with request code 110, and the popup is then
        // built from that intent.
        val started = shadowOf(login).nextStartedActivityForResult
        assertEquals(110, started.requestCode)
        val popup = Robolectric.buildActivity(IrregularityPopupActivity::class.java, started.intent).setup().windowFocusChanged(true).get()
        assertEquals("Irregularidades", popup.findViewById<TextView>(R.id.tv_header_title).text.toString())
        // 1250 + 800 = 2050 cents, shown as R$ 20,50.
        assertEquals("R$ 20,50", popup.findViewById<TextView>(R.id.tv_irregularity_value).text.toString())
        assertEquals("Saldo", popup.findViewById<TextView>(R.id.tv_label_card_pay).text.toString())
        val cards = popup.findViewById<LinearLayout>(R.id.cl_irregularity_card_list)
        assertEquals(1, cards.childCount)
        assertEquals("QRS1T23", cards.getChildAt(0).findViewById<TextView>(R.id.tv_irregularity_plate).text.toString())

        // the car's pay button with too little balance: the server refuses and nothing is paid
        cards.getChildAt(0).findViewById<View>(R.id.tv_cancel_irregularity).performClick()
        idle()
        // A balance of 1000 cents is less than 2050, so the server refuses and the dialog starts
        // with the balance.
        assertTrue(lastDialogText(), lastDialogText().startsWith("Seu saldo é R$ 10,00"))
        assertFalse(first.paid || second.paid)

        // With 5000 cents the same button pays both notices, leaving 5000 - 2050 = 2950.
        state.setBalance(account, 5000)
        cards.getChildAt(0).findViewById<View>(R.id.tv_cancel_irregularity).performClick()
        idle()
        assertTrue(first.paid && second.paid)
        assertEquals(2950, account.balanceCents)

        // "not now" closes the popup (cancelled) and the log-in goes on to the home screen
        popup.findViewById<View>(R.id.tv_resume_button_not_now).performClick()
        assertTrue(popup.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(popup).resultCode)
        // The popup reports RESULT_CANCELED. Handing that back to the log-in with receiveResult
        // lets it start MainActivity.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    /** The irregularity popup the log-in with [number] opens. */
    private fun popupAfterLogIn(number: String): IrregularityPopupActivity =
        Robolectric.buildActivity(IrregularityPopupActivity::class.java, shadowOf(logIn(number)).nextStartedActivityForResult.intent)
            .setup().windowFocusChanged(true).get()

    /** The payment row [opener] (the popup's, ClickHandler 8) opens the payment list; a tap on its row [row] (and [choice] of a card's dialog) comes back. */
    private fun choose(popup: Activity, row: Int, choice: Int = -1, opener: Int = R.id.cl_resume) {
        // Tapping the opener starts PaymentsActivity for a result, and the recorded intent is used
        // to build the list screen.
        popup.findViewById<View>(opener).performClick()
        val started = shadowOf(popup).nextStartedActivityForResult
        val list = Robolectric.buildActivity(PaymentsActivity::class.java, started.intent).setup().get()
        val rows = laidOut(list.findViewById<RecyclerView>(R.id.rv_list_payment))
        // The list has three rows in every test here. Callers pick row 1 for the saved card and
        // row 2 for Pix.
        assertEquals(3, rows.adapter!!.itemCount)
        rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.cl_rate).performClick()
        // A card row opens a Crédito/Débito dialog, where choice 0 is Crédito and 1 is Débito, and
        // OK confirms the choice.
        if (choice >= 0) {
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(listOf("Crédito", "Débito"), (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() })
            dialog.listView.performItemClick(null, choice, choice.toLong())
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
        }
        // Picking a row closes the list. Its result code and intent are then handed to the caller,
        // which is how the pick reaches the popup or screen.
        assertTrue(list.isFinishing)
        shadowOf(popup).receiveResult(started.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
    }

    @Test
    fun thePopupPaysTheNoticesByPixOrOnTheBanksDebitPage() {
        val state = AppStart.state()
        val number = phone()
        val account = state.createAccount("Lia Pix", number, "${System.nanoTime()}@x.com", "segredo1")
        state.addVehicle(account, "PIX1A23", "C")
        val notice = state.addIrregularity("PIX1A23", 1300, "Rua do Pix, 1")
        val popup = popupAfterLogIn(number)

        choose(popup, 2)
        assertEquals("Pix", popup.findViewById<TextView>(R.id.tv_label_card_pay).text.toString())
        // 1300 cents shows as R$ 13,00 on the Pix screen.
        regularizeByPix(popup, "R$ 13,00", account)
        // A Pix charge is only pending, so the notice stays unpaid.
        assertFalse(notice.paid)

        // the card row asks credit or debit; debit opens the bank's page for a debit charge
        choose(popup, 1, choice = 1)
        assertEquals("Pague com cartão cadastrado - Débito", popup.findViewById<TextView>(R.id.tv_label_pay).text.toString())
        popup.findViewById<View>(R.id.bt_resume_regularize_now).performClick()
        idle()
        // Debit starts the browser for a result on the bank's page.
        val page = shadowOf(popup).nextStartedActivityForResult
        assertEquals(BrowserActivity::class.java.name, page.intent.component!!.className)
        val debit = state.lastCharge()
        assertEquals("debit", debit.method)
        // The page's url ends with the id of the debit charge just created.
        assertTrue(page.intent.getStringExtra("url")!!.endsWith("pay.aspx?charge=" + debit.id))
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, page.intent).setup().get()
        assertEquals(page.intent.getStringExtra("url"), shadowOf(browser.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
        // Marking that charge paid on the server pays the notice.
        state.markPaid(debit.id)
        assertTrue(notice.paid)
    }

    /** "Regularizar agora" with Pix picked: the Pix screen shows [value], the account's Pix charge pending. */
    private fun regularizeByPix(screen: Activity, value: String, account: backend.State.Account): backend.State.Charge {
        // Clicks Regularizar agora, follows to PixActivity and checks the value. It then checks
        // that the newest charge is this account's pending Pix charge and returns it so the caller
        // can mark it paid.
        screen.findViewById<View>(R.id.bt_resume_regularize_now).performClick()
        idle()
        val pix = AppStart.follow(screen, PixActivity::class.java)
        assertEquals(value, pix.findViewById<TextView>(R.id.tv_purchase_value).text.toString())
        val charge = AppStart.state().lastCharge()
        assertEquals(listOf(account.id, "pix", "PENDING"), listOf(charge.accountId, charge.method, charge.status))
        return charge
    }

    /** The Uso tab's irregularity notice tile (IrregularityActivity, ws54), opened from the main screen. */
    private fun irregularityScreen(main: MainActivity): IrregularityActivity {
        // AppStart.usageTile is given 8, and the next line expects IrregularityActivity to have
        // been started.
        AppStart.usageTile(main, 8)
        return AppStart.follow(main, IrregularityActivity::class.java)
    }

    @Test
    fun theIrregularityScreenPaysOneCarThenTheRestByAPickedPayment() {
        val state = AppStart.state()
        val account = state.createAccount("Beto Placa", phone(), "${System.nanoTime()}@x.com", "segredo1")
        state.addVehicle(account, "AAA1A11", "C")
        state.addVehicle(account, "BBB2B22", "C")
        val a = state.addIrregularity("AAA1A11", 1000, "Rua Um, 1")
        val b = state.addIrregularity("BBB2B22", 1500, "Rua Dois, 2")
        state.setBalance(account, 3000)
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)

        val screen = irregularityScreen(main)
        // 1000 + 1500 = 2500 cents, shown as R$ 25,00, with the balance as the default payment.
        assertEquals("R$ 25,00", screen.findViewById<TextView>(R.id.tv_resume_value).text.toString())
        assertEquals("Saldo", screen.findViewById<TextView>(R.id.tv_resume_card_type).text.toString())
        val list = laidOut(screen.findViewById<RecyclerView>(R.id.rv_list))
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("BBB2B22", row.findViewById<TextView>(R.id.tv_irregularity_plate).text.toString())

        // Paying row 1 (BBB2B22) from the balance leaves 3000 - 1500 = 1500 cents, and AAA1A11
        // stays open.
        row.findViewById<View>(R.id.tv_cancel_irregularity).performClick()
        idle()
        assertTrue(b.paid)
        assertFalse(a.paid)
        assertEquals(1500, account.balanceCents)

        // again from the tile: Pix picked on the payment list (ClickDispatcher 8) shows on the row, and
        // "Regularizar agora" (ClickHandler2 11) charges the open notices by Pix
        val again = irregularityScreen(main)
        assertEquals("R$ 10,00", again.findViewById<TextView>(R.id.tv_resume_value).text.toString())
        choose(again, 2, opener = R.id.cl_resume_bottom)
        assertEquals("Pix", again.findViewById<TextView>(R.id.tv_resume_card_type).text.toString())
        assertTrue(again.findViewById<View>(R.id.bt_resume_regularize_now).isEnabled)
        val charge = regularizeByPix(again, "R$ 10,00", account)
        assertFalse(a.paid)
        state.markPaid(charge.id)
        assertTrue(a.paid)
        // The Pix charge is paid outside the balance, which stays at 1500.
        assertEquals(1500, account.balanceCents)
    }

    @Test
    fun aNoticeGivenAfterTheUserWasStoredWithNothingDueIsPaidFromTheScreen() {
        val state = AppStart.state()
        val account = state.createAccount("Rui Depois", phone(), "${System.nanoTime()}@x.com", "segredo1")
        state.addVehicle(account, "DEP1A23", "C")
        state.setBalance(account, 2000)
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        // The notice is added after the app has reached MainActivity, and the screen opened below
        // must still find it.
        val notice = state.addIrregularity("DEP1A23", 1200, "Rua Nova, 9")

        // "Regularizar agora" with the balance pays what is open now
        val screen = irregularityScreen(main)
        screen.findViewById<View>(R.id.bt_resume_regularize_now).performClick()
        idle()
        // 2000 - 1200 = 800 cents are left.
        assertTrue(notice.paid)
        assertEquals(800, account.balanceCents)
    }

    @Test
    fun theNewScreenListsEachNoticeAndOpensOne() {
        val state = AppStart.state()
        AppStart.session("irreg-test")
        val account = state.createAccount("Caio Aviso", phone(), "${System.nanoTime()}@x.com", "segredo1")
        state.addVehicle(account, "CCC3C33", "C")
        state.addIrregularity("CCC3C33", 700, "Rua Três, 3")
        state.addIrregularity("CCC3C33", 900, "Rua Quatro, 4")
        AppStart.loggedIn(account)

        // Built directly, without going through MainActivity.
        val screen = Robolectric.buildActivity(IrregularityNewActivity::class.java).setup().get()
        idle()
        val list = laidOut(screen.findViewById<RecyclerView>(R.id.rv_list))
        // One row for each of the two notices.
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        // Row 1 is the 900-cent notice.
        assertEquals("R$ 9,00", row.findViewById<TextView>(R.id.tv_irregularity_total_value).text.toString())

        row.findViewById<View>(R.id.cl_irregularity_card_middle).performClick()
        val next = shadowOf(screen).nextStartedActivity
        val detail = Robolectric.buildActivity(IrregularityNewDetailActivity::class.java, next).setup().get()
        // The detail screen opened from that row shows the same amount.
        assertEquals("R$ 9,00", detail.findViewById<TextView>(R.id.tv_resume_value).text.toString())
    }

    @Test
    fun aPaymentPickedOnTheNewScreenLeavesItOpen() {
        val state = AppStart.state()
        val account = state.createAccount("Nina Aviso", phone(), "${System.nanoTime()}@x.com", "segredo1")
        state.addVehicle(account, "NIN1A23", "C")
        state.addIrregularity("NIN1A23", 500, "Rua Um, 1")
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        AppStart.usageTile(main, 7)
        val screen = AppStart.follow(main, IrregularityNewActivity::class.java)
        // Pix is picked from the new screen's bottom row, and the screen stays open after the
        // result is handed back.
        choose(screen, 2, opener = R.id.cl_resume_bottom)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun thePopupPaysTheNoticesByASavedCreditCard() {
        val state = AppStart.state()
        val number = phone()
        val account = state.createAccount("Caio Cred", number, "${System.nanoTime()}@x.com", "segredo1")
        // A saved card is added to the account before the log-in.
        state.addCard(account, "4111111111114321", "CAIO CRED")
        state.addVehicle(account, "CRD1A23", "C")
        val notice = state.addIrregularity("CRD1A23", 1300, "Rua do Cartao, 1")
        val popup = popupAfterLogIn(number)
        // Row 1 with choice 0 picks the saved card for credit.
        choose(popup, 1, choice = 0)
        assertEquals("Pague com cartão cadastrado - Crédito", popup.findViewById<TextView>(R.id.tv_label_pay).text.toString())

        // the billing declines the first charge; an approved one pays the notice
        popup.findViewById<View>(R.id.bt_resume_regularize_now).performClick()
        // The stub billing declines the first card charge, so the notice stays open.
        idle()
        assertFalse(notice.paid)
        // This lets the next card charge pass, so the second click pays the notice.
        state.approveNextCardCharge()
        popup.findViewById<View>(R.id.bt_resume_regularize_now).performClick()
        idle()
        // The success dialog names the total, R$ 13,00 from 1300 cents.
        assertEquals("Irregularidades (R$ 13,00) foi pago.", lastDialogText())
        assertEquals(listOf("card", "PAID"), state.lastCharge().let { listOf(it.method, it.status) })
        assertTrue(notice.paid)
    }
}
