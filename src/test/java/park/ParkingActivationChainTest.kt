/*
 * Runs the rate presenter and interactor without any activity, using a small RateView that records
 * each callback. The RxJava io and Android main-thread schedulers are set to trampoline so the
 * chain runs on the test thread, and the main looper is idled after each submit to deliver the
 * results. The first submit loads the payment options, and the balance option's first rate is
 * taken from them. That rate token is then sent in two identical activations.
 */
package park

import android.os.Looper
import app.interactor.RateView
import app.interactor.RequestInteractor
import app.interactor.RequestPresenter
import app.model2.ErrorMessage
import app.payment.PayTestServer
import app.response.ActivateParkingEnvelope
import app.response.ParkingOptionResponse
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
import parking.PaymentRequest
import parking.ProfileRequest

/**
 * Activating a parking ticket as the new purchase screen sends it (RequestPresenter ->
 * RequestInteractor -> server stand-in): the payment options and rates of the car (ws47), then the
 * activation paid with credits (ws48), which debits the balance; activating it twice is refused.
 */
@RunWith(RobolectricTestRunner::class)
class ParkingActivationChainTest {

    /**
     * Each field stays null until its callback fires, so a !! on it fails the test when the chain
     * took the other path.
     */
    private class Screen : RateView {
        var options: ParkingOptionResponse? = null
        var activated: ActivateParkingEnvelope? = null
        var error: ErrorMessage? = null
        var busy = false
        override fun showRateInfo(response: ParkingOptionResponse) { options = response }
        override fun showResponse(response: ActivateParkingEnvelope) { activated = response }
        override fun showError(error: ErrorMessage) { this.error = error }
        /**
         * Stores the flag that setSubmitEnabled receives under the name busy; once options load it
         * must be false.
         */
        override fun setSubmitEnabled(isValid: Boolean) { busy = isValid }
    }

    @Test
    fun ticketPaidWithCreditsDebitsTheBalanceAndCannotBeActivatedTwice() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val st = PayTestServer.server.state()
        testutil.AppStart.session("park-activation")
        val account = st.createAccount("Lia Zona", "27977770000", "lia.${System.nanoTime()}@x.com", "senha1")
        val car = st.addVehicle(account, "ZAE1A23", "C")
        st.setBalance(account, 1000)

        val screen = Screen()
        val presenter = RequestPresenter(RequestInteractor())
        presenter.render(screen)
        presenter.attachContext(RuntimeEnvironment.getApplication())
        val idle = { shadowOf(Looper.getMainLooper()).idle() }

        presenter.submitRateSecondary(ProfileRequest(account.accessToken, account.id, car.token, "-20.3", "-40.3"))
        idle()
        // first throws if no option has the token balance, which fails the test.
        val balance = screen.options!!.parkingOptionResponse.paymentOption.first { it.token == "balance" }
        // The first rate of the first group; both lists are nullable in the response, hence the
        // !!.
        val rate = balance.ratesOption!![0].rates!![0]
        assertEquals(false, screen.busy)

        val activation = PaymentRequest(account.accessToken, account.id, rate.rateToken, car.token, "-20.3", "-40.3",
            "A", "", "balance", "")
        presenter.submitRateTertiary(activation)
        idle()
        assertEquals(listOf("ZAE1A23"), screen.activated!!.activateParkingResponse.vehicles.map { it.licensePlate })
        assertTrue(car.parked())
        // The expected debit is read from the backend's price for that rate token, so no price is
        // written into the test.
        assertEquals(1000 - st.rate(rate.rateToken!!).cents, account.balanceCents)

        // The same request again must reach showError and leave the balance as it was after the
        // first debit.
        presenter.submitRateTertiary(activation)
        idle()
        assertEquals("Veículo já estacionado", screen.error!!.message.userTitle)
        assertEquals(1000 - st.rate(rate.rateToken!!).cents, account.balanceCents)
    }
}
