/*
 * Exercises saved cards under Robolectric, each test starting from the splash screen with an
 * account whose cards are kept in the AppStart state. One test picks a card for a purchase,
 * through BuyCreditsTest's confirm screen, and reads the result that the pick screen sends back.
 * Others remove a card from the cards tab behind a confirm dialog, register a card from the pick
 * screen, and show what a company account sees. The rows helper lays out a list before its item
 * views are read.
 */
package app.payment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.model2.CreditCard
import app.ui.listeners.CreditCardsFragment
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import app.model.PaymentMethod
import app.model.PaymentType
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
 * Picking a saved card for a purchase, seeing and removing saved cards on the cards tab, and adding one through the
 * card pick screen, each from the app's start with the stand-in keeping the account's cards.
 */
@RunWith(RobolectricTestRunner::class)
class CardsTest {

    /**
     * Lays the list out at a fixed size so that row views exist, then returns one item view per
     * adapter position. A row that is not laid out makes the !! throw.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    @Test
    fun aCardPickedForAPurchaseGoesBackWithItsType() {
        val st = AppStart.state()
        val account = st.createAccount("Caio Cartões", "27988881234", "caio@cartoes.com", "segredo1")
        // addCard returns the stored card; its token is compared later with the card that the
        // result carries.
        st.addCard(account, "4111111111111111", "CAIO")
        val second = st.addCard(account, "5555555555554444", "CAIO")
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)

        // The confirm step of a credit purchase (20 reais); its payment row opens the pick screen (ActionClickListener3 2).
        val confirm = BuyCreditsTest.confirmScreen(main)
        confirm.findViewById<View>(R.id.cv_card).performClick()
        // The pick screen is followed directly rather than through choose, so the test can look at
        // it before anything is tapped.
        val pick = AppStart.follow(confirm, TurnCardActivity::class.java)

        val cards = rows(pick.findViewById(R.id.turn_card_recyclerview))
        val shown = AppStart.texts(pick)
        // The collected texts are the failure message, so a failing run shows what the screen did
        // display.
        assertTrue(shown, shown.contains("**** **** **** 1111") && shown.contains("**** **** **** 4444"))
        // For a personal account the credit row stays hidden; the company test below expects the
        // opposite.
        assertEquals(View.GONE, pick.findViewById<View>(R.id.cl_credito).visibility)
        assertEquals(View.VISIBLE, pick.findViewById<View>(R.id.cl_billet).visibility)
        // The boleto text on the pick screen must match the confirm screen's ticketInfo, since it
        // is carried over from there.
        assertEquals(confirm.ticketInfo.paymentSlipText, pick.findViewById<TextView>(R.id.tv_billet).text.toString())

        // A tap on the second card asks credit or debit; debit is picked.
        cards[1].findViewById<View>(R.id.cv_pass).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 1 is the second entry in the dialog's list; the positive button then confirms
        // that choice.
        dialog.listView.performItemClick(null, 1, 1)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppStart.idle(Duration.ofSeconds(1))
        assertTrue(pick.isFinishing)
        val result = shadowOf(pick).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(pick).resultCode)
        // The result marks the payment as a card and carries the CreditCard whose token is the
        // second card's.
        assertEquals(PaymentType.CARD, result.getSerializableExtra(Constants.EXTRA_PAYMENT_KEY))
        assertEquals(second.token, result.getParcelableExtra<CreditCard>(Constants.CREDIT_CARD_KEY)!!.cardToken)

        // The result is passed straight to onActivityResult with request code 1. From it the
        // screen must derive DEBIT and the "- Débito" label.
        confirm.onActivityResult(1, Activity.RESULT_OK, result)
        assertEquals(PaymentMethod.DEBIT, confirm.paymentType)
        assertEquals("**** **** **** 4444 - Débito", confirm.findViewById<TextView>(R.id.tv_label_card_active).text.toString())
    }

    @Test
    fun theCardsTabRemovesACardOnlyOnceConfirmed() {
        val st = AppStart.state()
        val account = st.createAccount("Rita Remove", "27988885678", "rita@cartoes.com", "segredo1")
        val first = st.addCard(account, "4111111111111111", "RITA")
        st.addCard(account, "5555555555554444", "RITA")
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        // The wallet's cards tab, in the main screen as its tabs host it.
        val tab = CreditCardsFragment()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.cards_list_recyclerview)
        assertEquals(2, rows(list).size)

        // "Não" keeps the card.
        rows(list)[0].findViewById<View>(R.id.iv_remove_card).performClick()
        AppStart.idle(Duration.ofSeconds(1))
        // The dialog is found by its "remove_card" tag; the !! fails if the tap did not show it.
        var dialog = main.supportFragmentManager.findFragmentByTag("remove_card")!!
        assertEquals("**** **** **** 1111", dialog.requireView().findViewById<TextView>(R.id.tv_number_card).text.toString())
        dialog.requireView().findViewById<View>(R.id.btn_no).performClick()
        AppStart.idle(Duration.ofSeconds(1))
        // Declining leaves both cards on the account.
        assertEquals(2, account.cards.size)

        // The rows are read again because the list may have been rebound after the dialog closed.
        rows(list)[0].findViewById<View>(R.id.iv_remove_card).performClick()
        AppStart.idle(Duration.ofSeconds(1))
        dialog = main.supportFragmentManager.findFragmentByTag("remove_card")!!
        dialog.requireView().findViewById<View>(R.id.btn_yes).performClick()
        // Two seconds of idling give the removal call time to finish before the account and the
        // list are checked.
        AppStart.idle(Duration.ofSeconds(2))
        assertTrue(account.cards.none { it.token == first.token })
        // Only the second card is left, so its last four digits are the only ones listed.
        assertEquals(listOf("4444"), rows(list).map { it.findViewById<TextView>(R.id.tv_number_card).text.toString().takeLast(4) })
    }

    @Test
    fun aCardAddedFromThePickScreenIsListedOnReturn() {
        val st = AppStart.state()
        val account = st.createAccount("Nina Nova", "27988889012", "nina@cartoes.com", "segredo1")
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        // The controller is kept so that the pick screen's lifecycle can be driven after the form
        // closes.
        val controller = Robolectric.buildActivity(TurnCardActivity::class.java, Intent(main, TurnCardActivity::class.java)).setup()
        val pick = controller.get()
        // With no cards saved, the empty-state view is shown.
        assertEquals(View.VISIBLE, pick.findViewById<View>(R.id.cl_without_card).visibility)

        pick.findViewById<View>(R.id.bt_new_card).performClick()
        val form = AppStart.follow(pick, RegisterCardActivity::class.java)
        form.findViewById<EditText>(R.id.tiedit_name_card).setText("NINA NOVA")
        form.findViewById<EditText>(R.id.tiedit_number_card).setText("4111111111111111")
        form.findViewById<EditText>(R.id.tiedit_expires).setText("12/39")
        form.findViewById<EditText>(R.id.tiedit_security_code).setText("123")
        form.findViewById<View>(R.id.bt_register_card).performClick()
        AppStart.idle(Duration.ofSeconds(2))
        assertTrue(form.isFinishing)
        // single() fails unless exactly one card was saved, so a duplicate registration would be
        // caught here.
        assertEquals("1111", account.cards.single().lastDigits)

        // Pausing and resuming makes the pick screen reload, so the new card appears without the
        // screen being rebuilt.
        controller.pause().resume()
        assertEquals(View.GONE, pick.findViewById<View>(R.id.cl_without_card).visibility)
        assertEquals(listOf("**** **** **** 1111"),
            rows(pick.findViewById(R.id.turn_card_recyclerview)).map { it.findViewById<TextView>(R.id.tv_number_card).text.toString() })
    }

    @Test
    fun aCompanyAccountGetsNoCardsOnThePickScreen() {
        val st = AppStart.state()
        val account = st.createAccount("Frota Ltda", "27988883456", "frota@cartoes.com", "segredo1")
        // The company flag is set before login, so the screens read it from the start.
        account.company = true
        st.addCard(account, "4111111111111111", "FROTA")
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        val pick = Robolectric.buildActivity(TurnCardActivity::class.java, Intent(main, TurnCardActivity::class.java)).setup().get()
        // For a company account the card list, the new-card button and the empty-state view are
        // all gone, even though a card is saved.
        for (id in intArrayOf(R.id.turn_card_recyclerview, R.id.bt_new_card, R.id.cl_without_card))
            assertEquals(View.GONE, pick.findViewById<View>(id).visibility)
        assertEquals(View.VISIBLE, pick.findViewById<View>(R.id.cl_credito).visibility)
    }
}
