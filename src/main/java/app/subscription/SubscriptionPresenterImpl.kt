/*
 * Connects a SubscriptionView to the subscription interactor. login shows the loader and starts
 * the request, the callbacks hide the loader and show the envelope or the error, and clearView
 * cancels pending work.
 */
package app.subscription

import android.content.Context
import api.request.SecureLoginRequest
import app.model2.ErrorMessage
import app.response.BuySubscriptionEnvelope
import io.reactivex.disposables.CompositeDisposable

class SubscriptionPresenterImpl : SubscriptionPresenter, SubscriptionInteractor.SubscriptionListener {

    private lateinit var interactor: SubscriptionInteractor
    private lateinit var view: SubscriptionView
    private val disposables = CompositeDisposable()
    private lateinit var context: Context

    constructor() : this(SubscriptionInteractorImpl())

    constructor(interactor: SubscriptionInteractor) {
        this.interactor = interactor
    }

    override fun onError(error: ErrorMessage) {
        view.showLoading(false)
        view.showError(error)
    }

    override fun onSuccess(response: BuySubscriptionEnvelope) {
        view.showLoading(false)
        view.showSubscription(response)
    }

    override fun render(view: SubscriptionView) {
        this.view = view
    }

    /**
     * render and attachContext must run first, because view and context are lateinit and are read
     * here.
     */
    override fun login(params: SecureLoginRequest) {

        view.showLoading(true)
        val disposable = interactor.execute(
            context,
            params,
            this
        )
        disposables.add(disposable)

    }

    override fun clearView() {
        // clear disposes every collected request, which cancels their pending work. The container
        // stays usable for later logins.
        disposables.clear()
    }

    override fun attachContext(context: Context) {
        this.context = context
    }
}
