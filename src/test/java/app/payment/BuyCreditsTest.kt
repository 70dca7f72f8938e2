/*
 * Drives a credit purchase under Robolectric from the map screen through the amount grid, the
 * confirm screen and the payment list to each method's result screen. The companion helpers run in
 * order: confirmScreen, then choose, then buy. CardsTest and ConfirmBuyCreditsTest reuse them.
 * Each test creates an account in the shared AppStart state, logs it in and starts from the splash
 * screen. It then checks both the screens and the charges and balance that this state records.
 */
package app.payment

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.map.MapsFragment
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.picpay.PicPayActivity
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.AppStart

/**
 * The buy screen (the map's buy button, ActionClickListener 23) offers the amounts of the calculator the info load (ws4) kept; its button
 * (ClickHandler2 4) opens the confirm screen, whose payment row (ActionClickListener3 2) opens the
 * payment list; the buy button (ClickHandler2 5) pays the picked amount by the chosen way and the
 * code screen shows the stand-in's pending charge.
 */
@RunWith(RobolectricTestRunner::class)
class BuyCreditsTest {

    /**
     * These steps sit in the companion object so that other test classes can call them as
     * BuyCreditsTest.confirmScreen, choose and buy.
     */
    companion object {
        /** The buy screen as the map's buy button opens it, its second amount (R$ 20,00) picked, and the confirm screen its button opens. */
        fun confirmScreen(main: MainActivity, checkAmount: Boolean = false): ConfirmBuyCreditsActivity {
            // The map must be the fragment shown in R.id.content; if another fragment is there,
            // the cast throws.
            val map = main.supportFragmentManager.findFragmentById(R.id.content) as MapsFragment
            map.requireView().findViewById<View>(R.id.btn_buy_credits).performClick()
            val screen = AppStart.follow(main, BuyCreditsActivity::class.java)
            val grid = screen.findViewById<RecyclerView>(R.id.recyclerid)
            // A RecyclerView creates its row views only after it is measured and laid out. Without
            // this step findViewHolderForAdapterPosition returns null, and the !! below throws.
            grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
            val confirm = screen.findViewById<MaterialButton>(R.id.bt_confirm_buy)
            // These optional checks look at the untouched screen: its title, three amounts, a
            // disabled confirm button and a zero total.
            if (checkAmount) {
                assertEquals("Comprar créditos", screen.findViewById<TextView>(R.id.tv_title).text.toString())
                assertEquals(3, grid.adapter!!.itemCount)
                assertFalse(confirm.isEnabled)
                assertTrue(screen.findViewById<TextView>(R.id.tv_display).text.toString().endsWith("0,00"))
            }
            // Adapter positions count from 0, so position 1 is the second amount.
            grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            assertEquals("R$ 20,00", screen.findViewById<TextView>(R.id.tv_display).text.toString())
            assertEquals("20 créditos", screen.findViewById<TextView>(R.id.tv_subdisplay).text.toString())
            assertTrue(confirm.isEnabled)
            confirm.performClick()
            // Returns the confirm activity that the button started, so callers go on working with
            // that same instance.
            return AppStart.follow(screen, ConfirmBuyCreditsActivity::class.java)
        }

        /** The confirm screen's payment row opens the payment list; [pick] taps there, and its result comes back. */
        fun choose(confirm: ConfirmBuyCreditsActivity, pick: (TurnCardActivity) -> Unit) {
            // The payment row starts the list for a result. Robolectric records that start but
            // does not run the activity, so the test builds the activity from the recorded intent.
            confirm.findViewById<View>(R.id.cv_card).performClick()
            val started = shadowOf(confirm).nextStartedActivityForResult
            val list = Robolectric.buildActivity(TurnCardActivity::class.java, started.intent).setup().get()
            pick(list)
            // The pick must have set a result and finished the list; if it did not, there is no
            // result to deliver.
            assertTrue(list.isFinishing)
            // Hands the list's result code and intent to the confirm screen, as the system would
            // when the user returns to it.
            shadowOf(confirm).receiveResult(started.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        }

        /**
         * Taps the buy button, then idles for two seconds so the purchase work the tap schedules
         * finishes before a caller looks for the next screen.
         */
        fun buy(confirm: ConfirmBuyCreditsActivity) {
            confirm.findViewById<View>(R.id.bt_buy_assinature).performClick()
            AppStart.idle(java.time.Duration.ofSeconds(2))
        }
    }

    /**
     * Returns the text of the first clipboard item; the !! throws when nothing was copied.
     */
    private fun clipboard() = (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun aPickedAmountIsBoughtWithPixAndItsCodeShown() {
        val st = AppStart.state()
        val account = st.createAccount("Caio Compra", "27977771234", "caio@compra.com", "segredo1")
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        val confirm = confirmScreen(main, checkAmount = true)

        // nothing chosen yet: the buy button stays inactive and nothing is charged
        assertFalse(confirm.findViewById<View>(R.id.bt_buy_assinature).isEnabled)
        choose(confirm) { it.findViewById<View>(R.id.cl_pix).performClick() }
        assertEquals("Pix: R$ 20,00", confirm.findViewById<TextView>(R.id.tv_label_card_active).text.toString())
        // Choosing a method on its own creates no charge for this account.
        assertTrue(st.charges().none { it.accountId == account.id })

        buy(confirm)
        val pix = AppStart.follow(confirm, PixActivity::class.java)
        // The newest charge in the state is the one this purchase just created.
        val charge = st.lastCharge()
        assertEquals(listOf(account.id, "pix", "PENDING"), listOf(charge.accountId, charge.method, charge.status))
        assertEquals("R$ 20,00", pix.findViewById<TextView>(R.id.tv_purchase_value).text.toString())
        assertEquals("Compartilhar QR Code", pix.findViewById<TextView>(R.id.bt_share).text.toString())
        // The copy button is checked through the clipboard: the copied text must carry this
        // charge's id.
        pix.findViewById<View>(R.id.bt_copy_paste).performClick()
        assertTrue(clipboard().contains(charge.id))
        // Marking the charge paid credits the amount that was picked: R$ 20,00 is 2000 cents.
        st.markPaid(charge.id)
        assertEquals(2000L, account.balanceCents)
    }

    @Test
    fun boletoAndPicPayOpenTheirScreensWithPendingCharges() {
        val st = AppStart.state()
        val account = st.createAccount("Dora Boleto", "27977779876", "dora@boleto.com", "segredo1")
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        // No optional checks here, because the first test already covers the untouched amount
        // screen.
        val confirm = confirmScreen(main)

        choose(confirm) { it.findViewById<View>(R.id.cl_billet).performClick() }
        assertEquals("Boleto: R$ 20,00", confirm.findViewById<TextView>(R.id.tv_label_card_active).text.toString())
        buy(confirm)
        val barcode = AppStart.follow(confirm, BarcodeActivity::class.java)
        val line = barcode.findViewById<TextView>(R.id.tv_code_barcode).text.toString()
        assertTrue(line.isNotEmpty())
        barcode.findViewById<View>(R.id.btn_code_barcode).performClick()
        // The copy button must copy exactly the digit line shown on the screen.
        assertEquals(line, clipboard())
        assertEquals("boleto", st.lastCharge().method)

        // The same confirm screen stays alive after the first buy and is reused for a second
        // purchase with another method, so a second charge follows.
        choose(confirm) { it.findViewById<View>(R.id.cl_picpay).performClick() }
        buy(confirm)
        val picPay = AppStart.follow(confirm, PicPayActivity::class.java)
        assertEquals("R$ 20,00", picPay.findViewById<TextView>(R.id.tv_purchase_value).text.toString())
        // Charges are listed in the order they were created, so the first method comes first.
        assertEquals(listOf("boleto", "picPay"), st.charges().filter { it.accountId == account.id }.map { it.method })
        assertTrue(st.charges().filter { it.accountId == account.id }.all { it.status == "PENDING" })
        // Neither charge was marked paid, so the balance stays at zero.
        assertEquals(0L, account.balanceCents)
    }
}
