package bike

import android.content.Context
import android.os.Looper
import backend.State
import backend.StubServer
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The backend stand-in (one per JVM: BuildConfig.SERVER_URL is read once) and the app's start, for the bike tests. */
object BikeApp {
    val server: StubServer by lazy { StubServer().also { it.startForApp() } }

    fun state(): State {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        return server.state()
    }

    /** A new account, logged in the way the app keeps a login, with the app started (session and info loaded). */
    fun loggedInAccount(name: String): State.Account {
        val account = state().createAccount(name, "2799${System.nanoTime() % 10000000}", "${System.nanoTime()}@bike.com", "senha1")
        RuntimeEnvironment.getApplication().getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE).edit()
            .putString("PREF_KEY_USER_TOKEN", account.accessToken)
            .putString("PREF_KEY_ACCESS_TOKEN", account.accessToken)
            .commit()
        Robolectric.buildActivity(SplashActivity::class.java).setup().windowFocusChanged(true)
        idle()
        return account
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
