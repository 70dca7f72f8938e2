/*
 * Drives a LoginView from login and register requests. Each request shows loading, passes the
 * presenter itself to the interactor as the listener and keeps the returned Disposable. view,
 * context and interactor are lateinit, so render, attachContext and the interactor constructor
 * must all come before a request.
 */
package app.login5

import android.content.Context
import app.model2.ErrorMessage
import app.request6.SessionData
import app.request6.TicketData
import app.response.ReleaseEnvelope
import app.response.ReleaseResponse
import io.reactivex.disposables.CompositeDisposable

class LoginPresenterImpl : LoginPresenter, LoginInteractor.LoginListener {

    private val disposables = CompositeDisposable()
    private lateinit var view: LoginView
    private lateinit var interactor: LoginInteractor
    private lateinit var context: Context

    /**
     * This constructor leaves interactor unset, so a later login or register throws
     * UninitializedPropertyAccessException.
     */
    constructor() {}

    constructor(interactor: LoginInteractor) {
        this.interactor = interactor
    }


    override fun login(data: TicketData?) {
        view.showLoading(true)
        disposables.add(interactor.login(context, data, this))
    }

    override fun register(data: SessionData?) {
        view.showLoading(true)
        disposables.add(interactor.register(context, data, this))
    }

    override fun onSuccess(response: ReleaseEnvelope) {
        view.showLoading(false)
        view.showResponse(response)
    }

    /**
     * Receives RegisterObserver's non-error result; no view call is made.
     */
    override fun onFailure(response: ReleaseResponse) {
    }


    override fun onError(strError: ErrorMessage) {
        view.showLoading(false)
        view.showError(strError)
    }


    override fun render(view: LoginView) {
        this.view = view
    }

    override fun attachContext(context: Context) {
        this.context = context
    }

    /**
     * clear disposes every pending request's observer so no callbacks reach the view, and new
     * requests can still be added afterwards.
     */
    override fun clearView() {
        disposables.clear()
    }

}
