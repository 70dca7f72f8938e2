/*
 * Starts SplashActivity with the extras a WEBVIEW push carries. It checks that one of the
 * activities it starts is BrowserActivity with the pushed address, and that both topics are
 * subscribed.
 */
package inbox

import android.content.Intent
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.AppStart
import java.time.Duration

/**
 * Push: the info call's topics are subscribed at the start; a push whose extras say type=WEBVIEW
 * starts the app on the in-app browser with the pushed address.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    @Test
    fun aWebviewPushOpensItsPageAndTheTopicsAreSubscribed() {
        AppStart.server()
        val page = AppStart.server().url() + "pagina.aspx?nome=ajuda"
        val push = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
            .putExtra("type", "WEBVIEW").putExtra("redirect", page)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, push).setup().get()
        // Two seconds of idling let the start-up calls finish before the started intents are
        // drained.
        AppStart.idle(Duration.ofSeconds(2))

        // generateSequence stops at the first null, so this drains, in order, every intent the
        // splash screen started.
        val started = generateSequence { shadowOf(splash).nextStartedActivity }.toList()
        // first throws if no BrowserActivity was started, since the splash screen may also start
        // other activities.
        val browser = started.first { it.component?.className == BrowserActivity::class.java.name }
        assertEquals(page, browser.getStringExtra("url"))
        assertTrue(FirebaseMessaging.getInstance().topics.containsAll(listOf("bikevitoria", "bikevitoria_android")))
    }
}
