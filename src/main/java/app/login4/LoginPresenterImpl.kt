/*
 * Drives a LoginView through one UserInteractor.login call. submit shows loading and keeps the
 * Disposable, and onResponse or onError hide loading and pass on the AddressResponse or the
 * ErrorMessage. view, context and interactor are lateinit, so render, attachContext and an
 * interactor must all be set before submit. clearView disposes requests still pending so that
 * their callbacks never reach the view.
 */
package app.login4

import android.content.Context
import app.model2.ErrorMessage
import app.request4.UserGlobalIdRequest
import app.response.AddressResponse
import io.reactivex.disposables.CompositeDisposable

class LoginPresenterImpl : LoginPresenterContract, UserInteractor.Callback {
    lateinit var view: LoginView
    lateinit var context: Context
    lateinit var interactor: UserInteractor

    val disposables = CompositeDisposable()

    constructor()

    constructor(interactor: UserInteractor) {
        this.interactor = interactor
    }

    override fun onResponse(body: AddressResponse) {
        view.showLoading(false)
        view.showResult(body)
    }

    override fun onError(strError: ErrorMessage) {
        view.showLoading(false)
        view.showError(strError)
    }

    override fun submit(request: UserGlobalIdRequest) {
        view.showLoading(true)
        disposables.add(interactor.login(context, request, this))
    }

    override fun render(view: LoginView) {
        this.view = view
    }

    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun clearView() {
        disposables.clear()
    }
}
