/*
 * Opens IrregularityHistoryActivity for accounts logged in by writing their tokens straight into
 * preferences, without the log-in screen. One test seeds two notices for the user's car, one of
 * them paid, and a third notice for another plate. It then checks the list, the first row and the
 * detail screen that row opens. The other test checks the empty state for a user with no notices.
 */
package irregularity

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.StubServer
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.AppStart
import java.time.Duration

/**
 * The irregularity history (ws72) lists the notices of the user's vehicles; a tap opens the
 * entry in detail. A user with no vehicle that has a notice sees the empty state.
 */
@RunWith(RobolectricTestRunner::class)
class IrregularityHistoryTest {

    /**
     * A getter, so every use asks AppStart for the server again.
     */
    private val server: StubServer get() = AppStart.server()

    @Before
    fun setUp() {
        server.state()
        testutil.AppStart.session("hist-test")
    }

    /**
     * The phone is "2799" plus up to seven digits of nanoTime and the email also comes from
     * nanoTime, so each call makes a new account. The same token goes under both preference keys,
     * and commit() writes them before the screen is built.
     */
    private fun logIn(name: String): backend.State.Account {
        val account = server.state().createAccount(name, "2799${System.nanoTime() % 10_000_000}", "${System.nanoTime()}@x.com", "senha1")
        RuntimeEnvironment.getApplication().getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE).edit()
            .putString("PREF_KEY_USER_TOKEN", account.accessToken).putString("PREF_KEY_ACCESS_TOKEN", account.accessToken).commit()
        return account
    }

    private fun idle() = AppStart.idle(Duration.ofSeconds(1))

    @Test
    fun historyListsTheVehiclesNoticesAndOpensOneInDetail() {
        val account = logIn("Rui Placa")
        server.state().addVehicle(account, "ABC1D23", "C")
        // Amounts are in cents: 1250 shows as "R$ 12,50" below.
        server.state().addIrregularity("ABC1D23", 1250, "Rua Sete, 10")
        server.state().addIrregularity("ABC1D23", 800, "Av. Jerônimo Monteiro, 200").paid = true
        // ZZZ9Z99 is not on this account, so its notice must not be listed.
        server.state().addIrregularity("ZZZ9Z99", 500, "Outro carro")

        val screen = Robolectric.buildActivity(IrregularityHistoryActivity::class.java).setup().get()
        idle()

        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Two rows come from the three seeded notices, and the first is the 1250-cent one on
        // ABC1D23.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cl_list).visibility)
        assertEquals("Histórico de irregularidades", screen.supportActionBar!!.title)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("ABC1D23", row.findViewById<TextView>(R.id.tv_irregularity_plate).text.toString())
        assertEquals("R$ 12,50", row.findViewById<TextView>(R.id.tv_irregularity_total_value).text.toString())

        row.findViewById<View>(R.id.cl_irregularity_card_middle).performClick()
        // The tap starts the detail activity, and its intent is reused below to build that
        // activity.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(IrregularityHistoryDetailActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(IrregularityHistoryDetailActivity::class.java, next).setup().get()
        val rows = detail.findViewById<RecyclerView>(R.id.rv_list)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        val item = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Rua Sete, 10", item.findViewById<TextView>(R.id.tv_address_irregularities_detail).text.toString())
        // The open notice's status shows as Pendente.
        assertEquals("Pendente", item.findViewById<TextView>(R.id.tv_estado_aviso_irregularities).text.toString())
    }

    @Test
    fun userWithoutNoticesSeesTheEmptyState() {
        logIn("Sem Multa")
        val screen = Robolectric.buildActivity(IrregularityHistoryActivity::class.java).setup().get()
        idle()
        // With no notices the empty view is shown and the list container is hidden.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cl_no_irregularity).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.cl_list).visibility)
    }
}
