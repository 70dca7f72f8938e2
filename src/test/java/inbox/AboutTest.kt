/*
 * Drives the real menu from a logged-in start to the about screen and checks both tabs' texts and
 * links. The test creates an account on the stub state, marks it logged in, follows the splash
 * screen to MainActivity and reads the stub server's base url, so each expected link is that base
 * plus a page path. It selects the menu tab, lays out the menu list, taps its third row, and then
 * reaches AboutFragment and its two child pages through the fragment managers. Each link is
 * checked through clickOpens, which uses up one started intent, so the links are clicked and
 * checked one at a time.
 */
package inbox

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.about.AboutAppFragment
import app.about.AboutFragment
import app.about.ProjectInfoFragment
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.AppStart
import java.time.Duration

/**
 * The menu's "Sobre" (AboutFragment) shows two tabs: the app's contacts from the stored
 * configuration (ws4), whose links open in the in-app browser, and the project's, with its own links.
 */
@RunWith(RobolectricTestRunner::class)
class AboutTest {

    /**
     * Taps the view and takes the next intent Robolectric recorded for the activity. Each call
     * removes that intent from the queue, so each call checks exactly one click. If the click
     * starts nothing, next is null and the test fails with an exception at component.
     */
    private fun clickOpens(main: MainActivity, view: View): String? {
        view.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, next.component!!.className)
        // The url extra is returned so the caller can compare the full address, e.g. base +
        // "pagina.aspx?nome=termos".
        return next.getStringExtra("url")
    }

    @Test
    fun aboutShowsTheAppAndTheProjectTabsAndOpensTheirLinks() {
        val account = AppStart.state().createAccount("Elisa Prado", "27988882001", "elisa@example.com", "segredo1")
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        val base = AppStart.server().url()

        // the menu tab lists Perfil, Cartões, Sobre
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_renvavex
        // Lets posted work run so the menu fragment is shown before its list is read.
        AppStart.idle(Duration.ofSeconds(1))
        val menu = main.findViewById<RecyclerView>(R.id.rv_list)
        // RecyclerView binds no rows until it is measured and laid out. Without these two calls
        // findViewHolderForAdapterPosition returns null.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 1080, 1920)
        // Position 2 is the third row, after Perfil and Cartões.
        val about = menu.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("Sobre", about.findViewById<TextView>(R.id.tv_title).text.toString())
        about.findViewById<View>(R.id.cl_option).performClick()
        AppStart.idle(Duration.ofSeconds(1))

        // single() fails the test unless the tap showed exactly one AboutFragment.
        val host = main.supportFragmentManager.fragments.filterIsInstance<AboutFragment>().single()
        val tabs = host.requireView().findViewById<TabLayout>(R.id.tabs)
        assertEquals("Sobre o aplicativo", tabs.getTabAt(0)!!.text.toString())
        assertEquals("O projeto", tabs.getTabAt(1)!!.text.toString())
        // The tab pages live in AboutFragment's child fragment manager, not in the activity's.
        val app = host.childFragmentManager.fragments.filterIsInstance<AboutAppFragment>().single().requireView()
        assertEquals("contato@bikevitoria.example", app.findViewById<TextView>(R.id.btn_email).text.toString())
        assertEquals("0800 000 0000", app.findViewById<TextView>(R.id.btn_phone).text.toString())
        assertEquals("Versão 5.0.14", app.findViewById<TextView>(R.id.text_view_version).text.toString())
        assertEquals(base + "pagina.aspx?nome=sobre", clickOpens(main, app.findViewById(R.id.tv_url)))
        assertEquals(base + "pagina.aspx?nome=termos", clickOpens(main, app.findViewById(R.id.tv_term)))
        assertEquals(base + "pagina.aspx?nome=fale-conosco", clickOpens(main, app.findViewById(R.id.btn_contact_us)))

        // the project tab
        tabs.getTabAt(1)!!.select()
        // Selecting the tab must move the ViewPager to page 1, and the project page is read only
        // after that.
        AppStart.idle(Duration.ofSeconds(1))
        assertEquals(1, host.requireView().findViewById<ViewPager>(R.id.container).currentItem)
        val project = host.childFragmentManager.fragments.filterIsInstance<ProjectInfoFragment>().single().requireView()
        assertEquals("projeto@bikevitoria.example", project.findViewById<TextView>(R.id.btn_email).text.toString())
        assertEquals("Bike Vitória: bicicletas compartilhadas nas estações da cidade.", project.findViewById<TextView>(R.id.tv_description).text.toString())
        assertEquals(base + "pagina.aspx?nome=projeto", clickOpens(main, project.findViewById(R.id.tv_url)))
        assertEquals(base + "pagina.aspx?nome=facebook", clickOpens(main, project.findViewById(R.id.btn_facebook)))
    }
}
