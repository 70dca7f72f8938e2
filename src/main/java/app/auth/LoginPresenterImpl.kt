/*
 * Connects a LoginView to a LoginInteractor. login shows the loading state and starts the request
 * with this object as the LoginCallback. onResponse and onError then hide loading and show the
 * result or the error. context and view are lateinit, so attachContext and render must run before
 * login, and interactor is only set by the one-argument constructor.
 */
package app.auth

import android.content.Context
import app.model2.ErrorMessage
import app.response.BoletoEnvelope
import auth.Credentials
import io.reactivex.disposables.CompositeDisposable

class LoginPresenterImpl : LoginPresenter, LoginCallback {

    private lateinit var interactor: LoginInteractor
    private lateinit var context: Context
    private lateinit var view: LoginView
    private var disposables: CompositeDisposable = CompositeDisposable()

    constructor()

    constructor(interactor: LoginInteractor) {
        this.interactor = interactor
    }

    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun render(view: LoginView) {
        this.view = view
    }

    override fun login(credentials: Credentials) {
        view.showLoading(true)
        val d = interactor.execute(context, credentials, this)
        disposables.add(d)
    }

    override fun onResponse(response: BoletoEnvelope) {
        view.showLoading(false)
        view.showResponse(response)
    }

    override fun onError(error: ErrorMessage) {
        view.showLoading(false)
        view.showError(error)
    }
}
