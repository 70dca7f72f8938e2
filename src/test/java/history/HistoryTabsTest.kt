/*
 * Drives TabHistoryActivity against the StubServer. Each test seeds server state for a fresh
 * account, replays earlier app calls with post, then opens the screen and waits with idle before
 * reading views. Rides taken with ws53 and returned through the state are listed by
 * UsageHistoryFragment, and codes redeemed with ws45 are listed as purchases by
 * PurchaseHistoryFragment. A TabHistoryFragment added over the screen reacts to items set on the
 * activity's PassViewModel. setUp must run before post, since post reads the account it creates.
 */
package history

import android.content.Intent
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import app.history.PurchaseHistoryFragment
import app.history.TabHistoryFragment
import app.payment.PassViewModel
import app.response.VehicleEnvelope
import android.widget.ProgressBar
import app.history.UsageExtractFragment
import app.history.UsageHistoryFragment
import app.payment.Constants
import backend.StubServer
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import testutil.AppStart
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/**
 * The history screen shows the user's bike rides (ws33; a tap opens the ride in detail) or
 * the purchases (ws35) of the chosen period; the purchases page also shows the whole history that a statement
 * page of the same screen stores and shares (ws7, DispatchingCallback case 11).
 */
@RunWith(RobolectricTestRunner::class)
class HistoryTabsTest {

    /**
     * This is a getter, so each access asks AppStart for the server instead of holding one
     * instance in the test.
     */
    private val server: StubServer get() = AppStart.server()
    private lateinit var account: backend.State.Account

    @Before
    fun setUp() {
        server.state()
        // post sends the same "hist-test" value as sessionId, so the replayed calls carry the id
        // given here.
        testutil.AppStart.session("hist-test")
        // The phone and e-mail include System.nanoTime() so that accounts created in the same
        // state get different values. The modulo keeps at most seven digits after the prefix: for
        // example, 123456789012 gives 6789012 and the phone 27976789012.
        account = server.state().createAccount("Ana Pedal", "2797${System.nanoTime() % 10_000_000}", "${System.nanoTime()}@x.com", "senha1")
        AppStart.loggedIn(account)
    }

    /** A call the app's earlier steps made (taking a bike, redeeming a code). */
    private fun post(ws: String, vararg params: Pair<String, String>) {
        // The base fields come first, so a param with the same key replaces them in the map. Only
        // the values are URL-encoded: ("code" to "HIST5") adds code=HIST5.
        val form = (mapOf("wsMethod" to ws, "sessionId" to "hist-test", "userToken" to account.accessToken) + params)
            .entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
        val c = URL(server.url() + "getRequest.aspx").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.outputStream.use { it.write(form.toByteArray()) }
        // Reading the whole response makes the call complete before the test goes on. An HTTP
        // error status makes inputStream throw, which fails the test.
        c.inputStream.use { it.readBytes() }
    }

    private fun idle() = AppStart.idle(Duration.ofSeconds(1))

    private fun open(extra: String?): TabHistoryActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), TabHistoryActivity::class.java)
        // Without the extra the screen opens on the page the purchases tests find as
        // PurchaseHistoryFragment.
        if (extra != null) intent.putExtra("MY_FRAGMENT", extra)
        val screen = Robolectric.buildActivity(TabHistoryActivity::class.java, intent).setup().get()
        idle()
        return screen
    }

    private fun <T : View> laidOut(view: T): T {
        // A RecyclerView creates view holders only during layout, so the view is measured and laid
        // out at 1080x1920 before rows are looked up.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        return view
    }

    @Test
    fun ridesAreListedAndATapOpensTheRide() {
        // Two rides, each taken from station 1 with its own new BIKE_DAY pass, one returned to
        // station 2 and one to station 3.
        for (station in listOf("2", "3")) {
            val pass = server.state().addPass(account, "BIKE_DAY")
            post("ws53", "ticketToken" to pass.token, "stationId" to "1")
            server.state().returnBike(account, pass.token, station)
        }

        val screen = open("TabUsageCytaDorFragment")
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<UsageHistoryFragment>().single()
        val list = laidOut(fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView))
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        // Row 1 must show the bike number of the account's second ride, so the list follows the
        // order the rides were stored in.
        assertEquals(account.rides[1].bikeNumber, row.findViewById<TextView>(R.id.tv_plate_number).text.toString())
        assertEquals("Dúvidas sobre uma viagem? Fale com o suporte.", fragment.requireView().findViewById<TextView>(R.id.tv_trip_resume).text.toString())

        row.findViewById<View>(R.id.cl_layout).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(DetailHistoricBikeActivity::class.java.name, next.component!!.className)
        // The detail screen gets the period as the string "30" under DAYS_COUNT_KEY.
        assertEquals("30", next.getStringExtra(Constants.DAYS_COUNT_KEY))
    }

    @Test
    fun purchasesOfThePeriodAreListedAndAWiderPeriodShowsTheOlderOne() {
        server.state().addPromoCode("HIST5", 500)
        server.state().addPromoCode("HIST7", 700)
        post("ws45", "code" to "HIST5")
        post("ws45", "code" to "HIST7")
        // Moves the first purchase 40 days back (40 × 86,400,000 ms). That puts it outside the
        // period the screen opens with, so only the R$ 7,00 purchase is listed until dias_60 is
        // chosen.
        account.purchases[0].date -= 40L * 86_400_000L

        val screen = open(null)
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<PurchaseHistoryFragment>().single()
        val list = laidOut(fragment.requireView().findViewById<ExpandableListView>(R.id.expList_purchases))
        assertEquals(1, list.expandableListAdapter.groupCount)
        // With a null convertView the adapter builds a new row view, so its text can be read
        // without the list drawing it.
        val group = list.expandableListAdapter.getGroupView(0, false, null, list)
        assertEquals("R$ 7,00", group.findViewById<TextView>(R.id.tv_cad).text.toString())

        // Calls the menu handler directly with a fake item carrying dias_60. idle then lets the
        // reload for the wider period finish.
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.dias_60))
        idle()
        assertEquals(2, list.expandableListAdapter.groupCount)
    }

    /**
     * The history tabs (TabHistoryFragment) hand an item the shared model publishes on to the model's
     * selection (CallbackAdapter kind 1). In this bike build only the menu's unlisted option 2 opens them, in
     * MainActivity, where their purchases page refuses its host; they are shown here over the history screen,
     * a host that page takes. Nothing in the app publishes the item yet: the test does, as a publisher would.
     */
    @Test
    fun anItemTheSharedModelPublishesTurnsTheHistoryTabsToTheirFirstPageAndIsSelected() {
        val screen = open(null)
        val history = TabHistoryFragment()
        // commitNow attaches the fragment synchronously, so its viewPager exists for the next
        // assertion.
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, history, "TabHistoryFragment").commitNow()
        idle()
        assertEquals(1, history.viewPager!!.adapter!!.count)

        // This provider is scoped to the activity, so it returns the same PassViewModel instance
        // that any owner scoped to this activity receives.
        val model = ViewModelProvider(screen)[PassViewModel::class.java]
        val first = VehicleEnvelope()
        model.itemLiveData.value = first
        idle()
        assertEquals(0, history.viewPager!!.currentItem)
        // assertSame requires the selection to be the very object that was published.
        assertSame(first, model.selectedItemEvent.value)
        val second = VehicleEnvelope()
        model.itemLiveData.value = second
        idle()
        // A second item replaces the selection, so the reaction is not limited to the first value.
        assertSame(second, model.selectedItemEvent.value)
    }

    @Test
    fun thePurchasesPageShowsTheHistoryTheStatementPageShares() {
        server.state().addPromoCode("HIST9", 900)
        server.state().addPromoCode("HIST3", 300)
        post("ws45", "code" to "HIST9")
        post("ws45", "code" to "HIST3")
        // Same 40-day shift as in the previous purchases test, so only one purchase falls in the
        // opening period.
        account.purchases[0].date -= 40L * 86_400_000L

        val screen = open(null)
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<PurchaseHistoryFragment>().single()
        val list = laidOut(fragment.requireView().findViewById<ExpandableListView>(R.id.expList_purchases))
        assertEquals(1, list.expandableListAdapter.groupCount)

        // the statement page (as the two-page history holds it) loads ws7, stores the history and shares it
        screen.supportFragmentManager.beginTransaction().add(UsageExtractFragment(), "extract").commitNow()
        // Once the statement page has loaded, the purchases list grows from 1 group to 2,
        // including the 40-day-old purchase.
        idle()
        assertEquals(2, list.expandableListAdapter.groupCount)
        // The texts are compared as a set because the test does not fix the order of the two
        // groups.
        assertEquals(setOf("R$ 9,00", "R$ 3,00"), (0..1).map { list.expandableListAdapter.getGroupView(it, false, null, list)
            .findViewById<TextView>(R.id.tv_cad).text.toString() }.toSet())
        assertEquals(View.GONE, fragment.requireView().findViewById<ProgressBar>(R.id.progressBar).visibility)
    }
}
