/*
 * Connects a LoginView to the login interactor. login shows the loader and starts the request, and
 * the listener callbacks hide the loader and show the result or the error.
 */
package app.subscription

import android.content.Context
import app.model2.ErrorMessage
import app.response.CardResponse
import app.session3.PaymentSession
import io.reactivex.disposables.CompositeDisposable

class LoginPresenterImpl : LoginPresenter, LoginInteractor.LoginListener {

    private lateinit var interactor: LoginInteractor
    private lateinit var view: LoginView
    private val disposables = CompositeDisposable()
    private lateinit var context: Context

    constructor()

    /**
     * login calls the interactor passed here, and the presenter registers itself as its listener.
     */
    constructor(interactor: LoginInteractor) {
        this.interactor = interactor
    }

    override fun onError(error: ErrorMessage) {
        view.showLoading(false)
        view.showError(error)
    }

    override fun onSuccess(response: CardResponse) {
        view.showLoading(false)
        view.showResponse(response)
    }

    override fun render(view: LoginView) {
        this.view = view
    }

    /**
     * render and attachContext must run first, because view and context are lateinit and are read
     * here.
     */
    override fun login(params: PaymentSession) {
        view.showLoading(true)
        val disposable = interactor.execute(
            context,
            params,
            this
        )
        disposables.add(disposable)
    }

    override fun attachContext(context: Context) {
        this.context = context
    }
}
