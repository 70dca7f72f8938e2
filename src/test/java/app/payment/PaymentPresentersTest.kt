/*
 * Calls three presenters directly, each with a small view object that collects results and errors
 * into lists, against the shared StubServer. Before each test, setUp takes a fresh logged-in
 * account from PayTestServer. That helper also sets RxJava's io and main schedulers to trampoline,
 * so each presenter call has finished when it returns and the assertions right after it hold. The
 * tests cover a promo code redeemed twice, a card added, refused and removed, and a card payment
 * declined and then approved.
 */
package app.payment

import org.robolectric.RuntimeEnvironment
import android.content.Context
import api.request.CodeLocationRequest
import app.auth.RegisterInteractorImpl
import app.auth.RegisterPresenterImpl
import app.auth.RegisterView
import app.creditcard.CreditCardInteractorImpl
import app.creditcard.CreditCardPresenterImpl
import app.creditcard.CreditCardView
import app.model2.ErrorMessage
import app.payment2.CardTokenRequest
import app.payment2.CreditCardRequest
import app.promotional.PromotionalCodeInteractorImpl
import app.promotional.PromotionalCodePresenterImpl
import app.promotional.PromotionalCodeView
import app.request.PaymentRequest
import app.response.CreditCardEnvelope
import app.response.RegisterEnvelope
import app.response.TicketsEnvelope
import backend.State
import backend.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The payment presenters and interactors against the backend stand-in: each call goes through the
 * app's own presenter, interactor, Retrofit service and form params, and the stand-in's billing
 * keeps every charge unpaid until the test marks it paid.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentPresentersTest {

    /**
     * Reads the lazy PayTestServer.server on each access, so the server starts on first use and is
     * shared by all tests.
     */
    private val server: StubServer get() = PayTestServer.server
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var account: State.Account
    /**
     * All three views add to this one error list; setUp clears it so that single() sees only the
     * current test's errors.
     */
    private val errors = ArrayList<ErrorMessage>()

    @Before
    fun setUp() {
        // The account gets a new phone number and email, taken from System.nanoTime, so tests that
        // share the server do not clash.
        account = PayTestServer.loggedInAccount()
        errors.clear()
    }

    @Test
    fun promoCodeCreditsOnceThenRefusesTheSecondUse() {
        val results = ArrayList<TicketsEnvelope?>()
        val presenter = PromotionalCodePresenterImpl(PromotionalCodeInteractorImpl())
        presenter.render(object : PromotionalCodeView {
            override fun showLoading(loading: Boolean) {}
            override fun showResult(loginEnvelope: TicketsEnvelope) { results.add(loginEnvelope) }
            override fun showError(strError: ErrorMessage) { errors.add(strError) }
        })
        // The context is attached after render and before the first call.
        presenter.attachContext(context)
        val request = CodeLocationRequest(mapOf("code" to "bemvindo10", "imei" to "", "userToken" to account.accessToken,
            "globalid" to account.id, "latitude" to "0", "longitude" to "0"))

        presenter.applyCode(request)
        assertEquals(1, results.size)
        // The first use of this code adds 1000 cents to the balance.
        assertEquals(1000L, account.balanceCents)

        presenter.applyCode(request)
        assertEquals("Código já utilizado", errors.single().message.userTitle)
        // The refused second use leaves the balance where the first use put it.
        assertEquals(1000L, account.balanceCents)
    }

    @Test
    fun cardIsAddedRejectedWhenInvalidAndRemoved() {
        val shown = ArrayList<CreditCardEnvelope>()
        val presenter = CreditCardPresenterImpl(CreditCardInteractorImpl())
        presenter.render(object : CreditCardView {
            override fun showSuccess(response: CreditCardEnvelope) { shown.add(response) }
            override fun showError(error: ErrorMessage) { errors.add(error) }
            override fun showProgress(show: Boolean) {}
        })
        presenter.attachContext(context)

        // This number differs in its last digit from the one accepted below, and it is refused
        // with the "Cartão inválido" error.
        presenter.onAddCard(CreditCardRequest("ANA PAGA", "4111111111111112", "12/39", "123", "1", "0", account.accessToken, account.id, "false"))
        assertEquals("Cartão inválido", errors.single().message.userTitle)

        presenter.onAddCard(CreditCardRequest("ANA PAGA", "4111111111111111", "12/39", "123", "1", "0", account.accessToken, account.id, "false"))
        // Only the valid card is stored on the account.
        val card = account.cards.single()
        assertEquals("1111", card.lastDigits)
        assertEquals(card.token, shown.single().creditCardResponse?.creditCard?.single()?.cardToken)

        // onEditCard with the card's token removes the card from the account.
        presenter.onEditCard(CardTokenRequest(card.token, account.accessToken, account.id, "1"))
        assertTrue(account.cards.isEmpty())
    }

    @Test
    fun creditsByCardAreDeclinedUntilTheChargeIsApproved() {
        server.state().addCard(account, "5555555555554444", "ANA PAGA")
        val results = ArrayList<RegisterEnvelope>()
        val presenter = RegisterPresenterImpl(RegisterInteractorImpl())
        presenter.render(object : RegisterView {
            override fun showLoading(show: Boolean) {}
            override fun showResult(result: RegisterEnvelope) { results.add(result) }
            override fun showError(error: ErrorMessage) { errors.add(error) }
        })
        presenter.attachContext(context)
        // The amount "20.0" is twenty reais, which shows up as 2000 cents on approval.
        val request = PaymentRequest(account.cards[0].token, "20.0", "", account.accessToken, account.id, "", "", "")

        presenter.register(request)
        assertEquals("Pagamento recusado", errors.single().message.userTitle)
        // Without approval the charge is declined and the balance stays at zero.
        assertEquals(0L, account.balanceCents)

        server.state().approveNextCardCharge()
        presenter.register(request)
        assertEquals(1, results.size)
        // The same request goes through once approveNextCardCharge has been called, and it credits
        // 2000 cents.
        assertEquals(2000L, account.balanceCents)
    }
}
