/*
 * Connects PixView to PixInteractor. submit turns loading on and starts a request with this object
 * as listener, and both listener callbacks turn loading off before forwarding to the view. render,
 * attachContext and the interactor constructor must all run before submit, because the lateinit
 * fields throw otherwise. clearView clears the CompositeDisposable, which cancels pending requests
 * and leaves it reusable.
 */
package app.pix

import android.content.Context
import app.auth3.Credentials
import app.model2.ErrorMessage
import app.response.PixResponseEnvelope
import io.reactivex.disposables.CompositeDisposable

class PixPresenterImpl() : PixPresenter, PixListener {

    private lateinit var interactor: PixInteractor
    private lateinit var view: PixView
    private lateinit var context: Context
    private val disposables = CompositeDisposable()

    constructor(interactor: PixInteractor) : this() {
        this.interactor = interactor
    }

    override fun showError(strError: ErrorMessage) {
        view.showLoading(false)
        view.showError(strError)
    }

    override fun onResponse(response: PixResponseEnvelope) {
        view.showLoading(false)
        view.onResponse(response)
    }

    override fun render(view: PixView) {
        this.view = view
    }

    override fun submit(credential: Credentials) {
        view.showLoading(true)
        disposables.add(interactor.execute(context, credential, this))
    }

    override fun clearView() {
        disposables.clear()
    }

    override fun attachContext(context: Context) {
        this.context = context
    }
}
