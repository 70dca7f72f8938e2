package bike

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.api.ticket.FirebaseParams
import app.cytador.CytaDorPresenterImpl
import app.cytador.LoginModel
import app.cytador.StationView
import app.dialog.BikeReturnSuccessDialog
import app.login.LoginInteractor
import app.login.LoginPresenter
import app.login.WalletView
import app.map.MapsFragment
import app.model.BikeStatus
import app.model2.ErrorMessage
import app.network.RequestService.RequestParams
import app.parse.PreferenceStore
import app.response.StationEnvelope
import app.response.TicketsEnvelope
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.fragments.ticket.TabTicketActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import org.robolectric.shadows.ShadowDialog
import testutil.AppStart

/** A pass takes a bike at a station's position from the bike screen (ws53), once, or reserves one (ws31); from the tickets tab too. */
@RunWith(RobolectricTestRunner::class)
class ChooseBikeTest {

    @Test
    fun passTakesABikeAtAStationOnce() {
        val account = BikeApp.loggedInAccount("Bia Bike")
        val pass = BikeApp.state().addPass(account, "BIKE_DAY")
        val screen = open(account, BikeStatus.AVAILABLE)
        assertTrue(AppStart.texts(screen).contains("Estação 2\nParque Moscoso"))
        val pager = screen.findViewById<ViewPager2>(R.id.view_pager_bikes)
        val button = screen.findViewById<MaterialButton>(R.id.bt_retirar_reservar)

        // An empty dock (position 3) cannot be taken: the button is off.
        pager.setCurrentItem(2, false)
        assertFalse(button.isEnabled)

        pager.setCurrentItem(0, false)
        BikeApp.idle()
        assertEquals("Retirar bicicleta", button.text.toString())
        // A tap on the position's page asks the same as the button (DialogClickListener case 2).
        confirm((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView)
        val success = screen.supportFragmentManager.findFragmentByTag(BikeReturnSuccessDialog::class.java.name) as DialogFragment
        assertEquals("Bicicleta liberada com sucesso!", success.requireView().findViewById<TextView>(R.id.tv_title_message).text.toString())
        assertEquals("TRIP", pass.status)
        assertEquals("2", pass.stationId)
        assertEquals(1L, pass.position)
        assertEquals("EMPTY", BikeApp.state().station("2").docks[1L])

        // The same pass again: the server refuses, the screen shows why and lets the user try again
        // (the confirmation turned the button off while the request ran).
        success.dismissNow()
        assertFalse(button.isEnabled)
        confirm(button)
        val error = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Este passe já está em viagem.", error.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(button.isEnabled)
    }

    /** A station's reserve action (StationsTest) opens the screen to reserve: the pass holds the bike at its dock (ws31). */
    @Test
    fun passReservesABikeAtItsPosition() {
        val account = BikeApp.loggedInAccount("Rui Reserva")
        val pass = BikeApp.state().addPass(account, "BIKE_DAY")
        BikeApp.state().station("2").docks[2L] = "AVAILABLE"
        val screen = open(account, BikeStatus.RESERVED)
        val pager = screen.findViewById<ViewPager2>(R.id.view_pager_bikes)
        pager.setCurrentItem(1, false)
        BikeApp.idle()
        assertEquals("Reservar bicicleta", screen.findViewById<MaterialButton>(R.id.bt_retirar_reservar).text.toString())
        confirm(screen.findViewById(R.id.bt_retirar_reservar))
        val success = screen.supportFragmentManager.findFragmentByTag(BikeReturnSuccessDialog::class.java.name) as DialogFragment
        assertEquals("Bicicleta reservada com sucesso!", success.requireView().findViewById<TextView>(R.id.tv_title_message).text.toString())
        assertEquals("RESERVED", pass.status)
        assertEquals(2L, pass.position)
        assertEquals("RESERVED", BikeApp.state().station("2").docks[2L])
    }

    /**
     * From the start, for a user who never opened the stations list or the tickets screen: a station's marker shows its
     * card, whose take action opens its bikes with the user's pass and "Sim" takes one (ws53); the other station's
     * marker then shows its own card, whose reserve action opens its bikes to reserve.
     */
    @Test
    fun stationMarkersCardTakesABikeWithThePass() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val account = BikeApp.loggedInAccount("Rui Card")
        val pass = BikeApp.state().addPass(account, "BIKE_DAY")
        // A bike docked at the station the other tests leave alone.
        BikeApp.state().station("3").apply { docks[1L] = "AVAILABLE"; bikes[1L] = 301L }
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        val map = main.supportFragmentManager.findFragmentById(R.id.content) as MapsFragment
        fun card(station: String): View {
            map.map!!.clickMarker(map.map!!.markers.first { it.title == station })
            BikeApp.idle()
            val card = map.vehiclePager.getChildAt(0)
            assertEquals(BikeApp.state().station(station).name, card.findViewById<TextView>(R.id.text_view_name).text.toString())
            return card
        }
        card("3").findViewById<View>(R.id.tv_take_station_bike).performClick()
        val screen = Robolectric.buildActivity(ChooseBikeActivity::class.java, shadowOf(main).nextStartedActivity).setup().windowFocusChanged(true).get()
        BikeApp.idle()
        assertEquals("Estação 3", screen.findViewById<TextView>(R.id.tv_title).text.toString())
        confirm(screen.findViewById(R.id.bt_retirar_reservar))
        assertEquals(listOf("TRIP", "3", 301L), listOf(pass.status, pass.stationId, pass.bikeNumber))

        card("1").findViewById<View>(R.id.tv_reserve_station_bike).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(BikeStatus.RESERVED, next.getParcelableExtra<BikeStatus>("RESERVAR_RETIRAR_STATION_BIKE"))
        val reserve = Robolectric.buildActivity(ChooseBikeActivity::class.java, next).setup().get()
        assertEquals(BikeApp.state().station("1").name, reserve.findViewById<TextView>(R.id.tv_subtitle).text.toString())
    }

    /**
     * From the start through the tickets tab (Uso, Tíquetes), without opening the ticket screen first: the row's take
     * button and its station prompt open the station's bikes, whose confirmation shows the tickets reply's picture.
     */
    @Test
    fun passTakesABikeFromTheTicketsTab() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val account = BikeApp.state().createAccount("Tito Tíquete", "2798${System.nanoTime() % 10_000_000}", "${System.nanoTime()}@tiquete.com", "senha1")
        val pass = BikeApp.state().addPass(account, "BIKE_DAY")
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        AppStart.usageTile(main, 4)   // the Uso tab's tickets tile
        val tab = AppStart.follow(main, TabTicketActivity::class.java)
        val list = tab.findViewById<RecyclerView>(R.id.pass_list_recyclerview)
        list.measure(0, 0); list.layout(0, 0, 1080, 1200)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_retirar).performClick()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        edit(prompt.window!!.decorView)!!.setText("1")
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        BikeApp.idle()

        val screen = Robolectric.buildActivity(ChooseBikeActivity::class.java, shadowOf(tab).nextStartedActivity).setup().windowFocusChanged(true).get()
        BikeApp.idle()
        confirm(screen.findViewById(R.id.bt_retirar_reservar))
        assertEquals(listOf("TRIP", "1"), listOf(pass.status, pass.stationId))
    }

    /** The bike screen as the ticket screens open it, with the pass and the station they leave stored. */
    private fun open(account: backend.State.Account, status: BikeStatus): ChooseBikeActivity {
        // Android starts the manifest's providers with the app (Picasso's gives it its context); Robolectric on first use.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val context = RuntimeEnvironment.getApplication()
        val prefs = PreferenceStore(context)
        // What the ticket screens leave before they open the bike screen: the tickets (ws29) and
        // the station typed in the station prompt (ws28).
        LoginPresenter(LoginInteractor()).apply {
            attachView(object : WalletView {
                override fun showLoading(show: Boolean) {}
                override fun showWallet(envelope: TicketsEnvelope) = prefs.setTicketsResponse(envelope)
                override fun showError(error: ErrorMessage) {}
                override fun onError(error: ErrorMessage) {}
            })
            attachContext(context)
            showStatement(FirebaseParams("", account.accessToken, "", ""))
        }
        CytaDorPresenterImpl(LoginModel()).apply {
            render(object : StationView {
                override fun showError(error: ErrorMessage) {}
                override fun showLoading(show: Boolean) {}
                override fun onError(error: ErrorMessage) {}
                override fun onStationsLoaded(response: StationEnvelope) = prefs.setStations(response)
                override fun onStationsRefreshed(response: StationEnvelope) = prefs.setStations(response)
            })
            attachContext(context)
            fetchStationList(RequestParams("", account.accessToken, "", "2", "null", "null"))
        }
        BikeApp.idle()
        val intent = Intent(context, ChooseBikeActivity::class.java)
            .putExtra("RESERVAR_RETIRAR_STATION_BIKE", status as android.os.Parcelable)
            .putExtra("EXTRA_TICKET_TOKEN", prefs.getTicketsResponse().ticketsResponse.tickets[0])
        val screen = Robolectric.buildActivity(ChooseBikeActivity::class.java, intent).setup().windowFocusChanged(true).get()
        BikeApp.idle()
        return screen
    }

    /** Clicks the button (or page) and, once its confirmation (with the server's picture) shows, says yes. */
    private fun confirm(button: android.view.View) {
        val before = ShadowDialog.getLatestDialog()
        button.performClick()
        var dialog = ShadowDialog.getLatestDialog()
        for (i in 0 until 100) {
            if (dialog != before && dialog != null) break
            Thread.sleep(30)
            BikeApp.idle()
            dialog = ShadowDialog.getLatestDialog()
        }
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        BikeApp.idle()
    }
}
