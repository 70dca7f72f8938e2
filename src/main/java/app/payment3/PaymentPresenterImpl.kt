/*
 * Drives a PaymentView through one fetch. fetchPayments() shows loading and hands itself to the
 * interactor as the listener. The response or error callbacks then hide loading and forward the
 * outcome to the view.
 */
package app.payment3

import android.content.Context
import app.model2.ErrorMessage
import app.request2.UserRequestParams as RequestUserParams
import app.response.HistorialPaymentResponse
import io.reactivex.disposables.CompositeDisposable

class PaymentPresenterImpl() : PaymentPresenter, ResponseListener {
    lateinit var view: PaymentView
    lateinit var context: Context
    @JvmField
    var compositeDisposable: CompositeDisposable = CompositeDisposable()
    lateinit var interactor: InteractorFactory

    /**
     * The no-argument constructor leaves the interactor unset, so this form must be used before
     * fetchPayments is called.
     */
    constructor(factory: InteractorFactory) : this() {
        interactor = factory
    }

    /**
     * attachView and attachContext must be called first, or the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    override fun fetchPayments(request: RequestUserParams) {
        view.showLoading(visible = true)
        compositeDisposable.add(interactor.createInteractor(context = context, request = request, listener = this))
    }
    override fun onError(strError : ErrorMessage) {
        view.showLoading(visible = false)
        view.showError(strError = strError)
    }
    override fun onResponse(response : HistorialPaymentResponse) {
        view.showLoading(visible = false)
        view.showResponse(response)
    }
    override fun attachView(view: PaymentView) {
        this.view = view
    }
    override fun attachContext(context: Context) {
        this.context = context
    }
}
