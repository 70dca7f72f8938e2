/*
 * Drives LoginPresenter and LoginInteractor directly against the shared PayTestServer state, with
 * a stub view that captures what they report. One car with a 1000-cent balance is activated, then
 * renewed, then activated again, and the backend's car and account are checked after each step.
 * The order matters: each step relies on the parking left by the step before it.
 */
package park

import android.os.Looper
import app.api.usage.ParkingParams
import app.interactor.LoginInteractor
import app.interactor.LoginPresenter
import app.interactor.RequestViewState
import app.model2.ErrorMessage
import app.payment.PayTestServer
import app.response.ActivateParkingEnvelope
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The classic purchase screen's activation (ConfirmBuyZaeActivity -> app.interactor.LoginPresenter
 * -> LoginInteractor, ws10) with the params in the slots that screen fills: credits activate the
 * ticket, renewing adds its time, a second activation of a parked car is refused.
 */
@RunWith(RobolectricTestRunner::class)
class ClassicActivationChainTest {

    /**
     * Stub view that keeps only the last response and the last error and ignores loading and
     * submit-enabled calls, so the assertions read exactly what the presenter delivered.
     */
    private class Screen : RequestViewState {
        var response: ActivateParkingEnvelope? = null
        var error: ErrorMessage? = null
        override fun showLoading(isLoading: Boolean) {}
        override fun showError(error: ErrorMessage) { this.error = error }
        override fun showResponse(response: ActivateParkingEnvelope) { this.response = response }
        override fun setSubmitEnabled(enable: Boolean) {}
    }

    @Test
    fun creditsActivateRenewExtendsAndASecondActivationIsRefused() {
        // Trampoline schedulers run the interactor's io and main-thread Rx work on the calling
        // thread, so each request completes inside park() instead of on a background thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val st = PayTestServer.server.state()
        testutil.AppStart.session("park-classic")
        val account = st.createAccount("Caio Zona", "27966660000", "caio.${System.nanoTime()}@x.com", "senha1")
        val car = st.addVehicle(account, "RUA2B34", "C")
        st.setBalance(account, 1000)
        val rate = st.rate("ZAE_C_60")

        val screen = Screen()
        val presenter = LoginPresenter(LoginInteractor())
        presenter.attachView(screen)
        presenter.attachContext(RuntimeEnvironment.getApplication())
        // As submitParkingParams fills them: the user name in the globalid slot, "A"(credits) as formPayment.
        fun park(action: String) {
            presenter.showEmailRequest(ParkingParams("imei-1", account.accessToken, account.name, "-20.3", "-40.3",
                car.token, "-20.3", "-40.3", "", rate.token, "A", "${car.usageToken}", action, ""))
            // Runs anything still posted to the main looper before park() returns, so the checks
            // that follow see the finished request.
            shadowOf(Looper.getMainLooper()).idle()
        }

        park("A")
        assertTrue(car.parked())
        // Activation debits the rate once; with a 200-cent rate, for example, the balance would go
        // from 1000 to 800.
        assertEquals(1000 - rate.cents, account.balanceCents)
        assertEquals("RUA2B34", screen.response!!.activateParkingResponse.vehicles.single().licensePlate)
        val firstEnd = car.usageEnd

        park("R")
        // Renewal pushes the end out by at least the rate's length in milliseconds; a 60-minute
        // rate, for example, adds 3,600,000 to firstEnd.
        assertTrue(car.usageEnd >= firstEnd + rate.minutes * 60_000L)
        assertEquals(1000 - 2 * rate.cents, account.balanceCents)

        park("A")
        // The car is still parked, so the third activation is refused with this title and, as the
        // next check shows, nothing is debited.
        assertEquals("Veículo já estacionado", screen.error!!.message.userTitle)
        assertEquals(1000 - 2 * rate.cents, account.balanceCents)
    }
}
