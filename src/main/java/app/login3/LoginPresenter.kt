/*
 * Drives the login screen. login shows the loading state and asks the RequestFactory for a
 * request, passing itself as the listener. It keeps the returned Disposable so clearView can
 * cancel it, and both listener callbacks hide the loading state before handing the result to the
 * view.
 */
package app.login3

import android.content.Context
import api.request.ElderlyLocationRequest
import app.binding.ResultListener
import app.model2.ErrorMessage
import app.response.ServiceResponse
import io.reactivex.disposables.CompositeDisposable

class LoginPresenter() : LoginContract, ResultListener {
    private lateinit var view: LoginView
    private lateinit var context: Context
    private val disposables = CompositeDisposable()
    private lateinit var idosoInteractor: RequestFactory

    /**
     * Only this constructor sets idosoInteractor; with the no-arg one, login fails on the
     * uninitialised property.
     */
    constructor(idosoInteractor: RequestFactory) : this() {
        this.idosoInteractor = idosoInteractor
    }

    override fun attachView(view: LoginView) {
        this.view = view
    }

    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun clearView() {
        // clear disposes pending requests but leaves the composite usable for later login calls.
        disposables.clear()
    }

    /**
     * attachView and attachContext must run before this, since view and context are lateinit.
     */
    override fun login(request: ElderlyLocationRequest) {
        view.showLoading(true)
        val requestDisposer = idosoInteractor.createRequest(context, request, this)
        disposables.add(requestDisposer)
    }

    override fun onFailure(response: Any) {
        view.showLoading(false)
        // The response must be a ServiceResponse, or the cast throws.
        view.showResponse(response as ServiceResponse)
    }

    override fun showError(strError: ErrorMessage) {
        view.showLoading(false)
        view.showError(strError)
    }
}
