package app.payment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testutil.AppStart

/**
 * J17, first step: the buy screen offers the amounts of the calculator the info load (ws4) kept;
 * nothing is bought until one is picked, and picking one shows it and enables the confirm button.
 */
@RunWith(RobolectricTestRunner::class)
class BuyCreditsTest {

    @Test
    fun pickingAnAmountShowsItAndEnablesTheConfirm() {
        val account = AppStart.state().createAccount("Caio Compra", "27977771234", "caio@compra.com", "segredo1")
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)

        val screen = Robolectric.buildActivity(BuyCreditsActivity::class.java, Intent(main, BuyCreditsActivity::class.java)).setup().get()
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerid)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        val confirm = screen.findViewById<MaterialButton>(R.id.bt_confirm_buy)
        assertEquals("Comprar créditos", screen.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(3, grid.adapter!!.itemCount)
        assertFalse(confirm.isEnabled)
        assertTrue(screen.findViewById<TextView>(R.id.tv_display).text.toString().endsWith("0,00"))

        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("R$ 20,00", screen.findViewById<TextView>(R.id.tv_display).text.toString())
        assertEquals("20 créditos", screen.findViewById<TextView>(R.id.tv_subdisplay).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_subdisplay).visibility)
        assertTrue(confirm.isEnabled)
        assertTrue(AppStart.state().charges().none { it.accountId == account.id })
    }
}
