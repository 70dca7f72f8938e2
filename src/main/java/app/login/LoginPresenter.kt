/*
 * Connects a WalletView to a PaymentFactory: each show method turns the loading indicator on and
 * starts one request, and the PaymentCallback methods turn it off and forward the outcome to the
 * view. render and attachContext must both run before any request, since view and context are
 * lateinit and reading them earlier throws. Every request's Disposable is collected in one
 * CompositeDisposable.
 */
package app.login

import android.content.Context
import app.api.ticket.FirebaseParams
import app.api.ticket.PositionTicketParams
import app.api.ticket.RenewParams
import app.api.ticket.StationTicketParams
import app.api.ticket.TicketParams
import app.model2.ErrorMessage
import app.response.TicketsEnvelope
import io.reactivex.disposables.CompositeDisposable

/**
 * This class is a presenter class which is responsible for
 * communication between Model and View
 *
 * */
class LoginPresenter() :
    RateView, PaymentFactory.PaymentCallback {

    private lateinit var view: WalletView
    lateinit var interactor: PaymentFactory
    private lateinit var context:Context
    private  val disposables = CompositeDisposable()


    /**
     * The secondary constructor sets interactor; with the no-arg constructor it stays
     * uninitialized until assigned from outside.
     */
    constructor(interactor: PaymentFactory) : this() {
        this.interactor = interactor
    }


    override
    fun showTariffs(renewParams: RenewParams) {
        view.showLoading(true);
        disposables.add(interactor.fetchTariffs(context,renewParams, this))
    }

    /**
     * Method names do not match the requests they start: showCards runs fetchLimits, showStatement
     * runs fetchCardOptions, showRates runs fetchStatements and showLimits runs fetchRates.
     */
    override
    fun showCards(ticketParams: StationTicketParams) {
        view.showLoading(true);
        disposables.add(interactor.fetchLimits(context,ticketParams, this))
    }

    override
    fun showStatement(cardParams: FirebaseParams) {
        view.showLoading(true);
        disposables.add(interactor.fetchCardOptions(context,cardParams, this))
    }

    override
    fun showFees(ticketParams: PositionTicketParams) {
        view.showLoading(true);
        disposables.add(interactor.fetchFees(context,ticketParams, this))
    }

    override
    fun showRates(ticketParams: PositionTicketParams) {
        view.showLoading(true);
        disposables.add(interactor.fetchStatements(context,ticketParams, this))
    }

    override
    fun showLimits(ticketParams: TicketParams) {
        view.showLoading(true);
        disposables.add(interactor.fetchRates(context,ticketParams, this))
    }

    override
    fun attachContext(context: Context) {
        this.context = context
    }

    override
    fun showError(strError: ErrorMessage) {
        view.showLoading(false);
        view.showError(strError)
    }

    override
    fun onSuccess(response: Any) {
        view.showLoading(false);
        // The cast holds because every observer in this package passes a TicketsEnvelope to
        // onSuccess.
        view.showWallet(response as TicketsEnvelope)
    }

    override
    fun onError(error: ErrorMessage) {
        view.showLoading(false);
        view.onError(error)
    }


    override
    fun render(actualView: WalletView) {
        this.view = actualView as WalletView
    }

}
