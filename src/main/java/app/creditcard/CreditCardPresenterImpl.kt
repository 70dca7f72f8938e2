/*
 * Starts card requests through the interactor with itself as the listener, and turns the replies
 * into view calls that first hide progress. context (set by attachContext), interactor and view
 * (set by render) are lateinit and must all be set before onAddCard or onEditCard, or those calls
 * throw.
 */
package app.creditcard

import android.content.Context
import app.binding.ResultListener
import app.model2.ErrorMessage
import app.payment2.CardTokenRequest
import app.payment2.CreditCardRequest
import app.response.CreditCardEnvelope
import io.reactivex.disposables.CompositeDisposable

class CreditCardPresenterImpl : CreditCardPresenter, ResultListener {


    val disposables = CompositeDisposable()
    lateinit var context: Context

    constructor() {
    }

    constructor(interactor: CreditCardInteractor) {
        this.interactor = interactor
    }

    lateinit var interactor: CreditCardInteractor

    lateinit var view: CreditCardView

    override fun showError(strError: ErrorMessage) {
        view.showProgress(false)
        view.showError(strError)
    }

    /**
     * The observers call this when a 200 code has no error flag, so it is the success path; the
     * response must be a CreditCardEnvelope or the cast throws.
     */
    override fun onFailure(response: Any) {
        view.showProgress(false)
        view.showSuccess(response as CreditCardEnvelope)
    }

    override fun render(view: CreditCardView) {
        this.view = view
    }

    override fun onAddCard(request: CreditCardRequest) {
        view.showProgress(true)
        disposables.add(interactor.addCard(context, request, this))
    }

    override fun onEditCard(request: CardTokenRequest) {
        view.showProgress(true)
        disposables.add(interactor.editCard(context, request, this))
    }

    override fun clearView() {
        disposables.clear()
    }

    override fun attachContext(context: Context) {
       this.context = context
    }
}
