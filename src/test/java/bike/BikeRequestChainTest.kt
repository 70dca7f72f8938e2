package bike

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.cytador.CytaDorPresenterImpl
import app.cytador.LoginModel
import app.cytador.StationView
import app.model2.ErrorMessage
import app.network.RequestService.LikeRequestParams
import app.request6.TicketData
import app.response.ReleaseEnvelope
import app.response.StationEnvelope
import app.response.TicketsEnvelope
import app.api.ticket.FirebaseParams
import app.api.ticket.StationTicketParams
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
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
 * station favourite (ws41), a bike release by its QR code (ws8), a bike taken at a station (ws53).
 */
@RunWith(RobolectricTestRunner::class)
class BikeRequestChainTest {

    private val server get() = BikeApp.server

    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var account: backend.State.Account

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server.state()
        PlataformaMobcApplication.sessionData = HashMap<String, String>().apply {
            put("sessioId", "bike-test")
            for (n in 1..73) put("ws$n", "ws$n")
        }
        account = server.state().createAccount("Ana Bike", "27999990000", "ana.${System.nanoTime()}@x.com", "senha1")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun favouriteStationIsKeptPerUser() {
        var loaded: StationEnvelope? = null
        val view = object : StationView {
            override fun showError(error: ErrorMessage) {}
            override fun showLoading(show: Boolean) {}
            override fun onError(error: ErrorMessage) {}
            override fun onStationsLoaded(response: StationEnvelope) { loaded = response }
            override fun onStationsRefreshed(response: StationEnvelope) {}
        }
        val presenter = CytaDorPresenterImpl(LoginModel())
        presenter.render(view)
        presenter.attachContext(context)

        presenter.onClickFavorite(LikeRequestParams("", account.accessToken, account.id, "2", "-20.3", "-40.3", "true"))
        idle()
        assertTrue(loaded != null)
        assertEquals(listOf("2"), account.favourites)

        presenter.onClickFavorite(LikeRequestParams("", account.accessToken, account.id, "2", "-20.3", "-40.3", "false"))
        idle()
        assertEquals(emptyList<String>(), account.favourites)
    }

    @Test
    fun bikeReleasedByItsCodeNeedsAPass() {
        var released: ReleaseEnvelope? = null
        var error: ErrorMessage? = null
        val view = object : app.login5.LoginView {
            override fun showResponse(response: ReleaseEnvelope?) { released = response }
            override fun showError(errorMessage: ErrorMessage?) { error = errorMessage }
            override fun showLoading(loading: Boolean) {}
        }
        val presenter = app.login5.LoginPresenterImpl(app.login5.LoginInteractorImpl())
        presenter.attachView(view)
        presenter.attachContext(context)
        fun unlock(code: String) = presenter.login(TicketData(mapOf("ticketId" to "", "QRCode" to code,
                "userToken" to account.accessToken, "globalid" to account.id)))

        unlock("102")
        idle()
        assertNull(released)
        assertEquals("Compre um passe para retirar a bicicleta.", error!!.message.userMessage)

        val pass = server.state().addPass(account, "BIKE_DAY")
        unlock("102")
        idle()
        assertTrue(released != null)
        assertEquals("TRIP", pass.status)
        assertEquals(102L, pass.bikeNumber)
    }

    @Test
    fun passTakesABikeAtAStationOnce() {
        var wallet: TicketsEnvelope? = null
        var error: ErrorMessage? = null
        val view = object : app.login.WalletView {
            override fun showLoading(show: Boolean) {}
            override fun showWallet(envelope: TicketsEnvelope) { wallet = envelope }
            override fun showError(error0: ErrorMessage) { error = error0 }
            override fun onError(error0: ErrorMessage) { error = error0 }
        }
        val presenter = app.login.LoginPresenter(app.login.LoginInteractor())
        presenter.attachView(view)
        presenter.attachContext(context)
        val pass = server.state().addPass(account, "BIKE_DAY")

        presenter.showStatement(FirebaseParams("", account.accessToken, account.id, "fcm"))
        idle()
        assertEquals(listOf(pass.token), wallet!!.ticketsResponse.tickets.map { it.ticketToken })

        val take = StationTicketParams("", account.accessToken, account.id, pass.token, "", "", "2")
        presenter.showCards(take)
        idle()
        assertEquals("TRIP", pass.status)
        assertEquals("2", pass.stationId)
        assertTrue(pass.bikeNumber == 201L || pass.bikeNumber == 202L)

        wallet = null
        presenter.showCards(take)
        idle()
        assertNull(wallet)
        assertEquals("Este passe já está em viagem.", error!!.message.userMessage)
    }
}
