/*
 * Exercises BrowserActivity both on its own and when opened from the about screen. The first test
 * opens it with url and title extras and checks the title bar and the WebView's last loaded url.
 * It then calls the JavaScript bridge by hand and checks the dialog and the phone that the reload
 * stored in preferences. A second launch with an empty url must finish at once. The second test
 * reaches the browser through the menu, makes the stub server fail the next ws4 call, and checks
 * what the dialog's OK does with a link and without one.
 */
package inbox

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.about.AboutAppFragment
import app.main.MainMenuFragment
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
 * The in-app browser opens the page it is given under its title; the page's Android.showToast
 * bridge reloads the home data (ws4) and shows the page's message. Without an address it closes. An error
 * whose message links to a web page opens it on OK (FaceCallbackDispatcher kind 0); any other only closes.
 */
@RunWith(RobolectricTestRunner::class)
class BrowserTest {

    /**
     * setup() takes the activity through create, start and resume and makes it visible.
     * windowFocusChanged(true) then reports window focus to it.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().windowFocusChanged(true).get()

    @Test
    fun thePageOpensAndItsMessageReloadsTheHomeData() {
        val page = AppStart.server().url() + "pagina.aspx?nome=fale-conosco"
        testutil.AppStart.session("browser-test")
        val app = RuntimeEnvironment.getApplication()
        val screen = open(Intent(app, BrowserActivity::class.java).putExtra("url", page).putExtra("title", "Fale conosco"))
        assertEquals("Fale conosco", screen.findViewById<TextView>(R.id.tv_title).text.toString())
        // The shadow WebView records the address it was given without loading anything, so this
        // checks what the activity asked it to load.
        assertEquals(page, shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // Calls the bridge's showToast directly, as the page's script would.
        screen.JsBridge(screen).showToast("Recebemos o seu <b>contato</b>")
        AppStart.idle(Duration.ofSeconds(1))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The markup is dropped from the shown text: "Recebemos o seu <b>contato</b>" appears as
        // "Recebemos o seu contato".
        assertEquals("Recebemos o seu contato", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The phone found in the app's preferences shows that the ws4 reload ran and stored its
        // data.
        assertEquals("(27) 3000-0000", app.getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE).getString("PREF_KEY_PHONE", null))

        // With an empty url the activity is already finishing once setup returns.
        val blank = open(Intent(app, BrowserActivity::class.java).putExtra("url", ""))
        assertTrue(blank.isFinishing)
    }

    @Test
    fun anErrorLinkingToAPageOpensItOnOk() {
        val st = AppStart.state()
        // nanoTime keeps the phone and email different from one test to the next. The % 10_000_000
        // leaves at most seven digits after 2797, e.g. 1234567 gives 27971234567.
        val account = st.createAccount("Davi Rocha", "2797${System.nanoTime() % 10_000_000}", "${System.nanoTime()}@x.com", "segredo1")
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        // Menu tab, "Sobre", "Fale conosco"
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_renvavex
        AppStart.idle(Duration.ofSeconds(1))
        val options = main.supportFragmentManager.fragments.filterIsInstance<MainMenuFragment>().single().requireView().findViewById<RecyclerView>(R.id.rv_list)
        options.scrollToPosition(2)
        // measure(0, 0) passes UNSPECIFIED specs of size 0. layout then gives the list a 1080 by
        // 1920 box so that position 2 gets bound.
        options.measure(0, 0); options.layout(0, 0, 1080, 1920)
        options.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.cl_option).performClick()
        AppStart.idle(Duration.ofSeconds(1))
        main.supportFragmentManager.fragments.filterIsInstance<app.about.AboutFragment>().single().childFragmentManager.fragments
            .filterIsInstance<AboutAppFragment>().single().requireView().findViewById<View>(R.id.btn_contact_us).performClick()
        // The browser is built from the intent that the Fale conosco button started, so it carries
        // that button's url.
        val screen = open(shadowOf(main).nextStartedActivity)

        // the page's answer reloads the home data, which fails with a message that links to the help page
        val help = AppStart.server().url() + "pagina.aspx?nome=ajuda"
        // The next ws4 call fails with this message and the help link.
        st.failNext("ws4", "Serviço indisponível no momento.", help)
        screen.JsBridge(screen).showToast("Recebemos sua mensagem.")
        AppStart.idle(Duration.ofSeconds(1))
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Serviço indisponível no momento.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle(Duration.ofSeconds(1))
        // OK on an error with a link starts an ACTION_VIEW intent on that link from the browser
        // screen.
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(help, opened.dataString)
        assertFalse(dialog.isShowing)

        // an error without a link only closes
        st.failNext("ws4", "Tente novamente.")
        // This time the failure has no link.
        screen.JsBridge(screen).showToast("Recebemos sua mensagem.")
        AppStart.idle(Duration.ofSeconds(1))
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle(Duration.ofSeconds(1))
        // Null means that OK started nothing.
        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(dialog.isShowing)
    }
}
