package inbox

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.AppStart
import java.time.Duration

/**
 * J48: the in-app browser opens the page it is given under its title; the page's Android.showToast
 * bridge reloads the home data (ws4) and shows the page's message. Without an address it closes.
 */
@RunWith(RobolectricTestRunner::class)
class BrowserTest {

    private fun open(intent: Intent) = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().windowFocusChanged(true).get()

    @Test
    fun thePageOpensAndItsMessageReloadsTheHomeData() {
        val page = AppStart.server().url() + "pagina.aspx?nome=fale-conosco"
        testutil.AppStart.session("browser-test")
        val app = RuntimeEnvironment.getApplication()
        val screen = open(Intent(app, BrowserActivity::class.java).putExtra("url", page).putExtra("title", "Fale conosco"))
        assertEquals("Fale conosco", screen.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(page, shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        screen.JsBridge(screen).showToast("Recebemos o seu <b>contato</b>")
        AppStart.idle(Duration.ofSeconds(1))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Recebemos o seu contato", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("(27) 3000-0000", app.getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE).getString("PREF_KEY_PHONE", null))

        val blank = open(Intent(app, BrowserActivity::class.java).putExtra("url", ""))
        assertTrue(blank.isFinishing)
    }
}
