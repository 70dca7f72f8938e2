/*
 * Connects CheckoutView to CheckoutInteractor. Each checkout turns loading on, starts the
 * interactor call with this presenter as callback and keeps the returned Disposable. Each callback
 * turns loading off and hands the result or error to the view.
 */
package app.checkout

import android.content.Context
import app.model2.ErrorMessage
import app.response.AddressResponse
import app.response.UpdateUserStatusResponse
import io.reactivex.disposables.CompositeDisposable
import userrequest.UserIdentityParams
import userrequest.UserVerificationParams

class CheckoutPresenterImpl() : CheckoutPresenter, CheckoutInteractor.Callback {

    /**
     * render and attachContext must run before any checkout call, since reading these lateinit
     * fields earlier throws.
     */
    private lateinit var context: Context
    private lateinit var view: CheckoutView

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * The no-argument constructor leaves this unset, so it must be assigned before a checkout
     * call.
     */
    lateinit var interactor: CheckoutInteractor

    constructor(interactor: CheckoutInteractor) : this() {
        this.interactor = interactor
    }
    
    override fun render(view: CheckoutView) {
        this.view = view
    }
    
    override fun attachContext(context: Context) {
        this.context = context
    }
    
    override fun checkoutCard(params: UserVerificationParams) {
        view.setLoading(true)
        val disposable = interactor.checkoutCard(context, params, this)
        disposables.add(disposable)
    }

    override fun checkoutTicket(params: UserIdentityParams) {
        view.setLoading(true)
        val disposable = interactor.checkoutTicket(context, params, this)
        disposables.add(disposable)
    }

    override fun onSuccess(response: AddressResponse) {
        view.setLoading(false)
        view.showSuccess(response)
    }

    override fun onTicketSuccess(response: UpdateUserStatusResponse) {
        view.setLoading(false)
        view.showTicket(response)
    }
    
    override fun onError(strError: ErrorMessage) {
        view.setLoading(false)
        view.showError(strError)
    }
}
