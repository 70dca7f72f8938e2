/*
 * Runs a station favourite request the way the stations screen does: CytaDorPresenterImpl renders
 * into a StationView, sends the like request, and the test backend's account record is then
 * checked. The same station is marked and then unmarked for the logged-in account, and the loaded
 * reply is captured through the view's onStationsLoaded.
 */
package bike

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.cytador.CytaDorPresenterImpl
import app.cytador.LoginModel
import app.cytador.StationView
import app.model2.ErrorMessage
import app.network.RequestService.LikeRequestParams
import app.response.StationEnvelope
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The bike requests as the screens start them (presenter -> interactor -> server stand-in): a
 * station favourite (ws41).
 */
@RunWith(RobolectricTestRunner::class)
class BikeRequestChainTest {

    private val server get() = BikeApp.server

    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp for each test, so every test gets a fresh logged-in account.
     */
    private lateinit var account: backend.State.Account

    @Before
    fun setUp() {
        account = BikeApp.loggedInAccount("Ana Bike")
        // Rx work that observes on the Android main thread runs at once on the calling thread, so
        // idling the looper is enough to see the reply.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun favouriteStationIsKeptPerUser() {
        var loaded: StationEnvelope? = null
        val view = object : StationView {
            override fun showError(error: ErrorMessage) {}
            override fun showLoading(show: Boolean) {}
            override fun onError(error: ErrorMessage) {}
            // Captures the reply so the test can tell that the request completed.
            override fun onStationsLoaded(response: StationEnvelope) { loaded = response }
            override fun onStationsRefreshed(response: StationEnvelope) {}
        }
        val presenter = CytaDorPresenterImpl(LoginModel())
        // The view is attached before the context, in the order the screens use.
        presenter.render(view)
        presenter.attachContext(context)

        // The last argument "true" marks station "2" as a favourite for this account's token and
        // id.
        presenter.onClickFavorite(LikeRequestParams("", account.accessToken, account.id, "2", "-20.3", "-40.3", "true"))
        idle()
        assertTrue(loaded != null)
        assertEquals(listOf("2"), account.favourites)

        // Sending "false" for the same station removes it, which leaves the account's list empty.
        presenter.onClickFavorite(LikeRequestParams("", account.accessToken, account.id, "2", "-20.3", "-40.3", "false"))
        idle()
        assertEquals(emptyList<String>(), account.favourites)
    }
}
