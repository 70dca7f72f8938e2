/*
 * Checks the ticket screen for an account with two passes of the same rate, the first reserved
 * beforehand by a direct ws31 request. The test polls until the screen's first refresh lists both
 * passes. It then taps rows to change which pass is detailed and answers the cancel dialog both
 * ways, reading the pass and dock status from the shared state after each answer. post() sends the
 * request the app would have made earlier, and tapRow() binds and clicks a row without any layout
 * pass.
 */
package pay

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.ui.fragments.wallet.SubTabTicketActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testutil.AppStart
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/**
 * The ticket screen the bike screen opens after a take or reserve: it lists the passes (ws29),
 * details the first, a row's tap details that one, and a reservation is cancelled (ws30).
 */
@RunWith(RobolectricTestRunner::class)
class TicketScreenTest {

    /**
     * Each call gives the app one second of idling; the polling loop and the dialog steps use it
     * to let queued work run.
     */
    private fun idle() = AppStart.idle(Duration.ofSeconds(1))

    /** A call the app's earlier steps made (the bike screen's reserve, ws31). */
    private fun post(token: String, ws: String, vararg params: Pair<String, String>) {
        // The form is wsMethod, then sessionId taken from the application's session data under the
        // key "sessioId" (empty when there is no session), then userToken, then params. Params are
        // added last, so a param with a base key replaces it. Only values are URL-encoded:
        // "ticketToken" to "a b" is sent as ticketToken=a+b.
        val form = (mapOf("wsMethod" to ws, "sessionId" to (PlataformaMobcApplication.sessionData?.get("sessioId") ?: ""), "userToken" to token) + params)
            .entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
        // The request goes to getRequest.aspx under the test server's base URL.
        val c = URL(AppStart.server().url() + "getRequest.aspx").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.outputStream.use { it.write(form.toByteArray()) }
        // Reading the whole reply makes the call wait until the server has handled the request, so
        // the pass is already reserved when the screen opens.
        c.inputStream.use { it.readBytes() }
    }

    private fun tapRow(rows: RecyclerView, position: Int) {
        // The cast lets createViewHolder and bindViewHolder accept a plain ViewHolder.
        @Suppress("UNCHECKED_CAST") val adapter = rows.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The holder is created with view type 0 and bound by hand, so it never joins the list.
        // This works because the list is never measured or laid out here.
        val row = adapter.createViewHolder(rows, 0)
        adapter.bindViewHolder(row, position)
        row.itemView.findViewById<View>(R.id.cl_buy).performClick()
    }

    @Test
    fun listsThePassesAndCancelsTheReservation() {
        val state = AppStart.state()
        val account = state.createAccount("Tito Passe", "2795${System.nanoTime() % 10_000_000}", "${System.nanoTime()}@passe.com", "senha1")
        AppStart.loggedIn(account)
        AppStart.startSplash()
        val reserved = state.addPass(account, "BIKE_DAY")
        val other = state.addPass(account, "BIKE_DAY")
        // Reserves the first pass at station 2, dock position 1; the other pass is left as it is.
        post(account.accessToken, "ws31", "ticketToken" to reserved.token, "stationId" to "2", "positionNumber" to "1")
        assertEquals("RESERVED", reserved.status)

        val screen = Robolectric.buildActivity(SubTabTicketActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SubTabTicketActivity::class.java)).setup().windowFocusChanged(true).get()
        val rows = screen.findViewById<RecyclerView>(R.id.rv_ticket_bike)
        // the first refresh (ws29) runs at once on the interval's thread and lands on the main thread
        for (i in 0 until 100) { idle(); if (rows.adapter!!.itemCount == 2) break; Thread.sleep(30) }
        // Fails if the list still lacks two rows after 100 tries, each an idle plus a 30 ms sleep.
        assertEquals(2, rows.adapter!!.itemCount)
        // The reserved pass is detailed first, so the reserved card shows with its rate's title.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cv_ticket_reserved).visibility)
        assertEquals(reserved.rate.title, screen.findViewById<TextView>(R.id.tv_title_reserved).text.toString())

        // a tap on the second row details that pass (it becomes the first)
        tapRow(rows, 1)
        assertEquals(other.token, screen.currentTicket!!.ticketToken)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cv_ticket_available).visibility)
        // The tapped pass moved to the front, so position 1 now holds the reserved pass and the
        // same tap switches back to it.
        tapRow(rows, 1)
        assertEquals(reserved.token, screen.currentTicket!!.ticketToken)

        // cancel the reservation: "no" keeps it, "yes" frees the bike
        screen.findViewById<View>(R.id.btn_cancel_reservar).performClick()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Deseja cancelar a reserva?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // The negative answer leaves the reservation in place.
        assertEquals("RESERVED", reserved.status)
        screen.findViewById<View>(R.id.btn_cancel_reservar).performClick()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("AVAILABLE", reserved.status)
        // Docks are keyed by Long, so 1L is the positionNumber "1" sent in the ws31 request.
        assertEquals("AVAILABLE", state.station("2").docks[1L])
        // Once cancelled, the detailed pass is shown on the available card.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cv_ticket_available).visibility)
    }
}
