package bike

import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.fragments.ticket.TabTicketActivity
import br.com.renvavex.plataformamobc.ui.fragments.wallet.SubTabTicketActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.AppStart

/**
 * The Tíquetes tab opens the user's tickets (TabTicketActivity: ws29 lists the passes); a row's switch
 * turns the renewal on (ws40), its take button's station prompt opens the station's bikes (ws28), a reserved row's button cancels the reservation (ws30), and the ticket screen's
 * switch (ClickHandler 27, confirmed in its dialog) turns the renewal off and its new-pass button opens the purchase.
 */
@RunWith(RobolectricTestRunner::class)
class TicketsTabTest {

    @Test
    fun ticketsAreListedRenewedAndAReservationCancelled() {
        val state = BikeApp.state()
        val account = state.createAccount("Rita Passe", "2798${System.nanoTime() % 10_000_000}", "${System.nanoTime()}@tiquete.com", "senha1")
        val pass = state.addPass(account, "BIKE_DAY")
        val reserved = state.addPass(account, "BIKE_DAY").apply { status = "RESERVED" }
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)

        AppStart.usageTile(main, 4)   // the Uso tab's tickets tile
        val tab = AppStart.follow(main, TabTicketActivity::class.java)
        val list = tab.findViewById<RecyclerView>(R.id.pass_list_recyclerview)
        list.measure(0, 0); list.layout(0, 0, 1080, 1200)
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(pass.rate.title, row.findViewById<TextView>(R.id.tv_title_ticket).text.toString())

        // the row's switch: renewal on
        val switch = row.findViewById<SwitchCompat>(R.id.sc_renew)
        assertFalse(switch.isChecked)
        switch.performClick()
        BikeApp.idle()
        assertTrue(pass.renew)

        // the row's take button asks the station number; its station (ws28) opens the station's bikes
        row.findViewById<View>(R.id.btn_retirar).performClick()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        (prompt.findViewById<android.widget.EditText>(android.R.id.edit) ?: findEdit(prompt.window!!.decorView)).setText("2")
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        BikeApp.idle()
        assertEquals(ChooseBikeActivity::class.java.name, shadowOf(tab).nextStartedActivity.component!!.className)

        // the reserved row's button: "no" keeps the reservation, "yes" cancels it
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btn_reservar).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        BikeApp.idle()
        assertEquals("RESERVED", reserved.status)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btn_reservar).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        BikeApp.idle()
        assertEquals("AVAILABLE", reserved.status)

        // the ticket screen (as the bike screen opens it) details the first pass; its switch asks first
        val screen = Robolectric.buildActivity(SubTabTicketActivity::class.java).setup().windowFocusChanged(true).get()
        for (i in 0 until 100) { BikeApp.idle(); if (screen.currentTicket != null) break; Thread.sleep(30) }
        val renew = screen.findViewById<View>(R.id.sc_renew_available)
        renew.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        BikeApp.idle()
        assertFalse(pass.renew)

        // its new-pass button opens the pass purchase
        screen.findViewById<View>(R.id.bt_new_pass).performClick()
        assertEquals(ConfirmBuyActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    private fun findEdit(view: View): android.widget.EditText = view as? android.widget.EditText
        ?: (0 until (view as android.view.ViewGroup).childCount).firstNotNullOf { runCatching { findEdit(view.getChildAt(it)) }.getOrNull() }
}
