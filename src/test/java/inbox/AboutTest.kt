package inbox

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.about.AboutAppFragment
import app.about.ProjectInfoFragment
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.AppStart
import java.time.Duration

/**
 * J49: the about screen (menu item 8 opens it in the main screen) shows the contacts of the stored
 * configuration (ws4) and opens its links in the in-app browser; the project variant its project links.
 */
@RunWith(RobolectricTestRunner::class)
class AboutTest {

    private fun open(main: MainActivity, fragment: Fragment): View {
        // as the menu's openFragment shows a screen: in place of the tab content
        main.supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
        AppStart.idle(Duration.ofSeconds(1))
        return fragment.requireView()
    }

    private fun clickOpens(main: MainActivity, view: View): String? {
        view.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, next.component!!.className)
        return next.getStringExtra("url")
    }

    @Test
    fun aboutShowsTheContactsAndOpensTheLinks() {
        val account = AppStart.state().createAccount("Elisa Prado", "27988882001", "elisa@example.com", "segredo1")
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        val base = AppStart.server().url()

        val about = open(main, AboutAppFragment())
        assertEquals("contato@bikevitoria.example", about.findViewById<TextView>(R.id.btn_email).text.toString())
        assertEquals("0800 000 0000", about.findViewById<TextView>(R.id.btn_phone).text.toString())
        assertEquals("Versão 5.0.14", about.findViewById<TextView>(R.id.text_view_version).text.toString())
        assertEquals(base + "pagina.aspx?nome=sobre", clickOpens(main, about.findViewById(R.id.tv_url)))
        assertEquals(base + "pagina.aspx?nome=termos", clickOpens(main, about.findViewById(R.id.tv_term)))
        assertEquals(base + "pagina.aspx?nome=fale-conosco", clickOpens(main, about.findViewById(R.id.btn_contact_us)))

        val project = open(main, ProjectInfoFragment())
        assertEquals("projeto@bikevitoria.example", project.findViewById<TextView>(R.id.btn_email).text.toString())
        assertEquals(base + "pagina.aspx?nome=projeto", clickOpens(main, project.findViewById(R.id.tv_url)))
        assertEquals(base + "pagina.aspx?nome=facebook", clickOpens(main, project.findViewById(R.id.btn_facebook)))
    }
}
