package app.payment

import backend.State
import backend.StubServer
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.RuntimeEnvironment

/**
 * The stand-in for the payment tests: one per class loader (BuildConfig.SERVER_URL is read once),
 * RxJava on the calling thread, the session the app's start leaves, and a logged-in account.
 */
object PayTestServer {

    val server: StubServer by lazy { StubServer().also { it.startForApp() } }

    fun loggedInAccount(): State.Account {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server.start()
        testutil.AppStart.session("S-pay")
        val n = System.nanoTime()
        val account = server.state().createAccount("Ana Paga", "2799$n".take(11), "ana$n@ex.com", "segredo1")
        RuntimeEnvironment.getApplication().getSharedPreferences("renvavex_pref", 0).edit()
            .putString("PREF_KEY_USER_TOKEN", account.accessToken)
            .putString("PREF_KEY_ACCESS_TOKEN", account.accessToken)
            .commit()
        return account
    }
}
