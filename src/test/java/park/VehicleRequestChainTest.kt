/*
 * Runs the vehicle, elderly-credential and route presenters directly against the test server the
 * payment tests also use. Each presenter gets a small view class that records its callbacks. setUp
 * switches RxJava's io and main-thread schedulers to trampoline, opens a session and creates a
 * fresh account, whose token and id go into the requests; every call is followed by idling the
 * main looper before the view is read. Each test drives one presenter through a refused request
 * and an accepted one, and checks both the view and the backend account.
 */
package park

import android.os.Looper
import api.request.ElderlyLocationRequest
import app.login3.DefaultRequestFactory
import app.login3.LoginPresenter
import app.login3.LoginView
import app.model2.ErrorMessage
import app.presenter.route.LoginInteractorImpl
import app.presenter.route.RoutePresenterImpl
import app.presenter.route.RouteView
import app.request.RouteRequest
import app.response.DirectionEnvelope
import com.google.maps.android.PolyUtil
import app.response.ServiceResponse
import app.response.VehicleEnvelope
import app.vehicle.PlateView
import app.vehicle.RequestFactoryImpl
import app.vehicle.VehiclePresenter
import app.vehicle.params.VehicleParams
import app.vehicle.params.VehicleRegistrationParams
import app.payment.PayTestServer
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Vehicle plates and the elderly credential as their screens send them (presenter -> request
 * factory -> server stand-in): add a plate (ws5), remove it (ws6), register a credential (ws23), and
 * the walking route to a parked car (ws73).
 */
@RunWith(RobolectricTestRunner::class)
class VehicleRequestChainTest {

    /** The one server the app's BuildConfig.SERVER_URL points at (shared with the payment tests). */
    private val server get() = PayTestServer.server

    /**
     * Evaluated on each access, so it returns the application of the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp before each test; lateinit throws if it is read earlier.
     */
    private lateinit var account: backend.State.Account

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server.state()
        testutil.AppStart.session("park-test")
        // The e-mail carries nanoTime so each run creates a distinct account, while the name and
        // phone repeat.
        account = server.state().createAccount("Rui Placa", "27988880000", "rui.${System.nanoTime()}@x.com", "senha1")
    }

    /**
     * Runs the tasks queued on the main looper, where the presenters' results are delivered.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Keeps only the last envelope and the last error and ignores progress, so an error leaves the
     * last good list in place.
     */
    private class Plates : PlateView {
        var vehicles: VehicleEnvelope? = null
        var error: ErrorMessage? = null
        override fun onVehicleResponse(vehicleResponse: VehicleEnvelope) { vehicles = vehicleResponse }
        override fun showError(error: ErrorMessage) { this.error = error }
        override fun showProgress(show: Boolean) {}
    }

    /**
     * Builds the add-plate parameters as a map; only the plate varies, and the account's token and
     * id tie the vehicle to that account.
     */
    private fun newVehicle(plate: String) = VehicleParams(mapOf("plate" to plate, "type" to "C", "model" to "Gol",
        "year" to "2015", "state" to "Espírito Santo", "city" to "Vitória", "userToken" to account.accessToken, "globalid" to account.id))

    @Test
    fun plateIsAddedListedAndRemovedAndABadPlateRefused() {
        val view = Plates()
        val presenter = VehiclePresenter(RequestFactoryImpl())
        presenter.render(view)
        presenter.attachContext(context)

        presenter.loadVehicles(newVehicle("ABC1D23"))
        idle()
        presenter.loadVehicles(newVehicle("MOT4567"))
        idle()
        // Each add answers with the full list, so after the second add the envelope holds both
        // plates in order.
        assertEquals(listOf("ABC1D23", "MOT4567"), view.vehicles!!.vechicleResponse.vehicles.map { it.licensePlate })
        assertEquals(2, account.cars.size)

        presenter.loadVehicles(newVehicle("12"))
        idle()
        // A two-character plate is refused with the title Placa inválida, and the account keeps
        // its two cars.
        assertEquals("Placa inválida", view.error!!.message.userTitle)
        assertEquals(2, account.cars.size)

        val car = view.vehicles!!.vechicleResponse.vehicles[0]
        // Removal sends the first listed car's plate and vehicle token; the response carries the
        // list that is left.
        presenter.deleteCard(VehicleRegistrationParams(mapOf("plate" to car.licensePlate!!, "vehicleToken" to car.vehicleToken!!,
            "userToken" to account.accessToken, "globalid" to account.id)))
        idle()
        assertEquals(listOf("MOT4567"), view.vehicles!!.vechicleResponse.vehicles.map { it.licensePlate })
        assertEquals(listOf("MOT4567"), account.cars.map { it.plate })
    }

    private class Elderly : LoginView {
        var response: ServiceResponse? = null
        var error: ErrorMessage? = null
        override fun showLoading(isLoading: Boolean) {}
        override fun showResponse(response: ServiceResponse) { this.response = response }
        override fun showError(error: ErrorMessage) { this.error = error }
    }

    /**
     * Only the code varies between calls; the imei and position are fixed.
     */
    private fun credential(code: String) = ElderlyLocationRequest(mapOf("elderlyCode" to code, "imei" to "imei-1",
        "userToken" to account.accessToken, "globalid" to account.id, "latitude" to "-20.3", "longitude" to "-40.3"))

    @Test
    fun elderlyCredentialIsRegisteredAndAnInvalidCodeRefused() {
        val view = Elderly()
        val presenter = LoginPresenter(DefaultRequestFactory())
        presenter.attachView(view)
        presenter.attachContext(context)

        // A one-symbol code is refused, and the account's stored code stays empty.
        presenter.login(credential("!"))
        idle()
        assertEquals("Código inválido", view.error!!.message.userTitle)
        assertEquals("", account.elderlyCode)

        presenter.login(credential("IDOSO2024"))
        idle()
        // The accepted code is stored on the account, and the response body carries a user.
        assertEquals("IDOSO2024", account.elderlyCode)
        assertTrue(view.response!!.body!!.user != null)
    }

    private class Route : RouteView {
        var route: DirectionEnvelope? = null
        var error: ErrorMessage? = null
        override fun onError(error: ErrorMessage) { this.error = error }
        override fun showProgress(show: Boolean) {}
        override fun onSuccess(response: DirectionEnvelope) { route = response }
    }

    @Test
    fun walkingRouteStartsAtTheUserAndAPositionlessRequestIsRefused() {
        val view = Route()
        val presenter = RoutePresenterImpl(LoginInteractorImpl())
        presenter.render(view)
        presenter.attachContext(context)

        // Empty destination coordinates are refused. This message is read from userMessage, while
        // the other tests read userTitle.
        presenter.requestRoute(RouteRequest("-20.30", "-40.30", "", ""))
        idle()
        assertEquals("Informe a posição.", view.error!!.message.userMessage)

        presenter.requestRoute(RouteRequest("-20.30", "-40.30", "-20.31", "-40.29"))
        idle()
        // Decodes the encoded polyline. Its first point sits at the origin latitude and its last
        // at the destination longitude, within 1e-4 degrees.
        val points = PolyUtil.decode(view.route!!.directionResponse.polyline)
        assertEquals(-20.30, points.first().latitude, 1e-4)
        assertEquals(-40.29, points.last().longitude, 1e-4)
    }
}
