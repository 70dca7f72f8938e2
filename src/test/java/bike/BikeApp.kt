package bike

import backend.State
import backend.StubServer
import testutil.AppStart
import java.time.Duration

/** The bike tests' use of the shared start (testutil.AppStart): one stand-in per JVM, a logged-in account, the app started. */
object BikeApp {
    val server: StubServer get() = AppStart.server()

    fun state(): State = AppStart.state()

    /** A new account, logged in the way the app keeps a login, with the app started (session and info loaded). */
    fun loggedInAccount(name: String): State.Account {
        val account = state().createAccount(name, "2799${System.nanoTime() % 10000000}", "${System.nanoTime()}@bike.com", "senha1")
        AppStart.loggedIn(account)
        AppStart.startSplash()
        return account
    }

    fun idle() = AppStart.idle(Duration.ofSeconds(2))
}
