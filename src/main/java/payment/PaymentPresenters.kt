package payment

import app.auth.LoginPresenter
import app.auth.LoginView
import app.auth.ProfilePresenter
import app.auth.ProfileView
import app.model2.ErrorMessage
import app.response.BoletoEnvelope
import app.response.DebitUrlEnvelope
import billet.BilletRequest
import buyrate.BasePresenter
import buyrate.BuyRateView
import debit.DebitRequest
import response.BilletResponse
import response.PaymentUrlResponse

/** The map screen gets the bank page of a debit payment. */
interface DebitView : BuyRateView {
    fun onPaymentUrlReceived(response: PaymentUrlResponse)
}

/** The map screen gets the boleto it asked for. */
interface BoletoView : BuyRateView {
    fun onBilletGenerated(response: BilletResponse)
}

/** Pays the parking by debit card (ws25: the bank page's address) through the app's debit presenter. */
class DebitPresenter(private val presenter: ProfilePresenter) : BasePresenter<DebitView>(), ProfileView {

    fun payWithDebit(request: DebitRequest) {
        presenter.render(this)
        presenter.attachContext(activity!!)
        presenter.updateProfile(request.toPaymentRequest())
    }

    override fun showLoading(show: Boolean) {
        view?.showLoading(show)
    }

    override fun showProfile(profile: DebitUrlEnvelope) {
        view?.onPaymentUrlReceived(PaymentUrlResponse(PaymentUrlResponse.Data(profile.debitUrlResponse.url)))
    }

    override fun showError(error: ErrorMessage) {
        view?.onError(error)
    }
}

/** Generates a boleto (ws36) through the app's boleto presenter. */
class BoletoPresenter(private val presenter: LoginPresenter) : BasePresenter<BoletoView>(), LoginView {

    fun generateBillet(request: BilletRequest) {
        presenter.render(this)
        presenter.attachContext(activity!!)
        presenter.login(request)
    }

    override fun showLoading(show: Boolean) {
        view?.showLoading(show)
    }

    override fun showResponse(response: BoletoEnvelope) {
        view?.onBilletGenerated(BilletResponse(response))
    }

    override fun showError(error: ErrorMessage) {
        view?.onError(error)
    }
}
