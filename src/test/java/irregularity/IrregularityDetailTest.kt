/*
 * Seeds one car with one notice, opens IrregularityActivity while logged in and lays out its list.
 * It then taps the row's detail toggle twice, checking each time that the details block and the
 * toggle's text change together.
 */
package irregularity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testutil.AppStart
import java.time.Duration

/** A car's row on the irregularity screen (ws54) shows its notice's dates under its detail toggle. */
@RunWith(RobolectricTestRunner::class)
class IrregularityDetailTest {

    @Test
    fun theDetailToggleShowsAndHidesTheDates() {
        val state = AppStart.state()
        AppStart.session("irreg-detail")
        val account = state.createAccount("Caio Datas", "27988880041", "caio@example.com", "segredo1")
        state.addVehicle(account, "DET1A11", "C")
        state.addIrregularity("DET1A11", 1000, "Rua Um, 1")
        AppStart.loggedIn(account)

        // Built without an intent. windowFocusChanged(true) reports window focus once setup is
        // done.
        val screen = Robolectric.buildActivity(IrregularityActivity::class.java).setup().windowFocusChanged(true).get()
        AppStart.idle(Duration.ofSeconds(2))
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Position 0 is the only car seeded.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val toggle = row.findViewById<TextView>(R.id.tv_irregularity_detail)
        val details = row.findViewById<View>(R.id.cl_detalhes)
        assertEquals("Detalhes", toggle.text.toString())
        // The details start out hidden.
        assertEquals(View.GONE, details.visibility)

        // The toggle acts on the click itself, so no idling is needed before these checks.
        toggle.performClick()
        assertEquals(View.VISIBLE, details.visibility)
        assertEquals("Ocultar", toggle.text.toString())
        assertEquals("Vencimento", row.findViewById<TextView>(R.id.tv_label_expiration_text).text.toString())
        // A second click brings back the starting state.
        toggle.performClick()
        assertEquals(View.GONE, details.visibility)
        assertEquals("Detalhes", toggle.text.toString())
    }
}
