/*
 * Drives a ProfileView from ProfileInteractor results. fetchProfile and updateProfile both show
 * loading, start a request with this object as the callback and keep its Disposable. onSuccess and
 * onError then hide loading and show the outcome. The fields are lateinit, so attachContext,
 * render and the interactor constructor must all come before a request.
 */
package app.auth

import android.content.Context
import app.model2.ErrorMessage
import api.request.ParkingPaymentRequest
import api.request.ProductRequest
import app.response.DebitUrlEnvelope
import io.reactivex.disposables.CompositeDisposable

class ProfilePresenterImpl : ProfilePresenter, ProfileCallback {
    private lateinit var interactor: ProfileInteractor
    private val disposables = CompositeDisposable()
    private lateinit var context: Context
    private lateinit var view: ProfileView

    constructor()

    constructor(interactor: ProfileInteractor) {
        this.interactor = interactor
    }

    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun render(view: ProfileView) {
        this.view = view
    }

    override fun fetchProfile(request: ProductRequest) {
        view.showLoading(true)
        val d = interactor.executeFetch(context, request, this)
        disposables.add(d)
    }

    override fun updateProfile(request: ParkingPaymentRequest) {
        view.showLoading(true)
        val d = interactor.executeUpdate(context, request, this)
        disposables.add(d)
    }

    override fun onSuccess(response: Any) {
        view.showLoading(false)
        // The cast holds when the caller passes a DebitUrlEnvelope, as both profile callbacks do.
        // Any other type throws ClassCastException.
        view.showProfile(response as DebitUrlEnvelope)
    }

    override fun onError(error: ErrorMessage) {
        view.showLoading(false)
        view.showError(error)
    }
}
