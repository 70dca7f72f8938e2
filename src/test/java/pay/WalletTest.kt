package pay

import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.main.MainMenuFragment
import app.ui.listeners.CreditCardsFragment
import app.ui.listeners.GeneralTabFragment
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import org.robolectric.Shadows.shadowOf
import app.ui.listeners.WalletTabsFragment
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.AppStart
import java.time.Duration

/**
 * The menu's cards entry (MainMenuFragment item 9, the wallet of the bike cities) opens the
 * wallet tabs, whose one page in this build is the user's cards.
 */
@RunWith(RobolectricTestRunner::class)
class WalletTest {

    @Test
    fun menuCardsEntryOpensTheWalletOnItsCardsPage() {
        val account = AppStart.state().createAccount("Rita Carteira", "27966661234", "rita@carteira.com", "segredo1")
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_renvavex
        AppStart.idle(Duration.ofSeconds(1))
        val menu = main.supportFragmentManager.findFragmentById(R.id.content) as MainMenuFragment

        // the bike build lists Profile, Cards and About; a tap on a row hands its option to the menu
        val rows = menu.requireView().findViewById<RecyclerView>(R.id.rv_list)
        assertEquals(3, rows.adapter!!.itemCount)
        val adapter = rows.adapter!!
        val cards = adapter.createViewHolder(rows, adapter.getItemViewType(1))
        adapter.bindViewHolder(cards, 1)
        assertEquals("Cartões", cards.itemView.findViewById<TextView>(R.id.tv_title).text.toString())
        cards.itemView.findViewById<View>(R.id.cl_option).performClick()
        AppStart.idle(Duration.ofSeconds(1))

        val wallet = main.supportFragmentManager.findFragmentByTag("TabWalletFragment") as WalletTabsFragment
        val tabs = wallet.requireView().findViewById<TabLayout>(R.id.tabs)
        assertEquals(1, tabs.tabCount)
        assertEquals("Cartões", (tabs.getTabAt(0)!!.customView as TextView).text.toString())
        val pager = wallet.requireView().findViewById<ViewPager>(R.id.container)
        assertTrue(pager.adapter!!.instantiateItem(pager, 0) is CreditCardsFragment)
    }

    /**
     * The general tab shows in the wallet of the cities with a balance (this build's wallet has only the cards page,
     * so the test puts the tab on the main screen): its "no card" card opens the card registration.
     */
    @Test
    fun generalTabsNoCardCardOpensTheCardRegistration() {
        val account = AppStart.state().createAccount("Lia Carteira", "27966665678", "lia@carteira.com", "segredo1")
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        val tab = GeneralTabFragment.newInstance(0)
        main.supportFragmentManager.beginTransaction().replace(R.id.content, tab).commitNow()
        AppStart.idle(Duration.ofSeconds(1))

        tab.requireView().findViewById<View>(R.id.cv_no_card).performClick()
        assertEquals(RegisterCardActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
