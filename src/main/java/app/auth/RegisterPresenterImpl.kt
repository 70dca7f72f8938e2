/*
 * Connects a RegisterView to a RegisterInteractor. register shows loading and starts a request
 * with this object as the RegisterCallback. The callbacks then hide loading and show the result or
 * the error. The fields are lateinit, so attachContext, render and the interactor constructor must
 * precede register.
 */
package app.auth

import android.content.Context
import app.model2.ErrorMessage
import app.request.PaymentRequest
import app.response.RegisterEnvelope
import io.reactivex.disposables.CompositeDisposable

class RegisterPresenterImpl : RegisterPresenter, RegisterCallback {

    private lateinit var interactor: RegisterInteractor
    private val disposables = CompositeDisposable()
    private lateinit var context: Context
    private lateinit var view: RegisterView

    constructor()

    constructor(interactor: RegisterInteractor) {
        this.interactor = interactor
    }

    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun render(view: RegisterView) {
        this.view = view
    }

    override fun clearView() {
        // clear disposes every pending request so no callback reaches the view afterward, and the
        // composite stays usable for later register calls.
        disposables.clear()
    }

    override fun register(request: PaymentRequest) {
        view.showLoading(true)
        val d = interactor.execute(context, request, this)
        disposables.add(d)
    }

    override fun onSuccess(response: Any) {
        view.showLoading(false)
        // The cast expects the RegisterEnvelope that RegisterResponseCallback passes. Any other
        // type would throw ClassCastException.
        view.showResult(response as RegisterEnvelope)
    }

    override fun onError(error: ErrorMessage) {
        view.showLoading(false)
        view.showError(error)
    }
}
