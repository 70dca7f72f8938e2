/*
 * Connects a RequestViewState to a RequestGateway. It forwards request commands, keeps their
 * Disposables, and maps the interactor's results onto loading, submit-state and error updates of
 * the view.
 */
package app.interactor

import android.content.Context
import app.api.usage.ParkingParams
import app.api.usage.UsageTokenParams
import app.binding.ResultListener
import app.model2.ErrorMessage
import app.response.ActivateParkingEnvelope
import io.reactivex.disposables.CompositeDisposable

class LoginPresenter : RequestView, ResultListener {

    /**
     * context, view and interactor are lateinit. attachContext, attachView and an interactor must
     * all be set before any request, or access throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    lateinit var view: RequestViewState
    lateinit var interactor: RequestGateway

    private var disposables = CompositeDisposable()

    constructor()

    constructor(interactor: RequestGateway) : this() {
        this.interactor = interactor
    }

    // presenter commands
    override fun showEmailRequest(params: ParkingParams) {

        // Submit is enabled when the request starts and disabled again in showError; the success
        // path leaves it as it is.
        view.setSubmitEnabled(true)
        disposables.add(interactor.sendEmailRequest(context, params, this))
    }

    override fun showSmsRequest(params: UsageTokenParams) {

        disposables.add(interactor.sendSmsRequest(context, params, this))
    }

    // interactor listener
    override fun showError(strError: ErrorMessage) {

        view.showLoading(false)
        view.setSubmitEnabled(false)
        view.showError(strError)
    }

    override fun onFailure(response: Any) {

        view.showLoading(false)
        // The cast throws ClassCastException for anything other than ActivateParkingEnvelope.
        view.showResponse(response as ActivateParkingEnvelope)
    }

    // presenter lifecycle
    override fun attachView(view: RequestViewState) {

        this.view = view
    }

    override fun clearView() {

        // clear disposes pending requests so no callbacks reach a detached view, and the container
        // stays usable for later requests.
        disposables.clear()
    }

    override fun attachContext(context: Context) {

        this.context = context
    }
}
