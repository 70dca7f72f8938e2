/*
 * Passes route requests to the interactor with itself as the listener and keeps each returned
 * Disposable. It relays every outcome to the rendered view after hiding progress.
 */
package app.presenter.route

import android.content.Context
import app.model2.ErrorMessage
import app.request.RouteRequest
import app.response.DirectionEnvelope
import io.reactivex.disposables.CompositeDisposable

class RoutePresenterImpl() : RoutePresenter, LoginListener {
    private val disposables = CompositeDisposable()
    private lateinit var context: Context
    private lateinit var view: RouteView
    /**
     * The no-arg constructor leaves this unset, so requestRoute fails until it is assigned.
     */
    lateinit var interactor: LoginInteractor

    constructor(interactor: LoginInteractor) : this() {
        this.interactor = interactor
    }

    override fun render(view: RouteView) {
        this.view = view
    }

    override fun onError(strError: ErrorMessage) {
        view.showProgress(false)
        view.onError(strError)
    }

    override fun onSuccess(response: DirectionEnvelope) {
        view.showProgress(false)
        view.onSuccess(response)
    }

    override fun requestRoute(params: RouteRequest) {
       // attachContext must have run first, or reading the lateinit context throws.
       disposables.add(interactor.login(context, params, this))
    }


    override fun attachContext(context: Context) {
        this.context = context
    }
}
