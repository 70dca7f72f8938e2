/*
 * Forwards three kinds of rate request to a RateInteractor and relays the results to a RateView.
 * render and attachContext must be called before any submit, because the lateinit view and context
 * throw UninitializedPropertyAccessException otherwise. With the no-argument constructor, the
 * interactor must also be assigned first. Each submit sets the submit state and adds the returned
 * Disposable to a single CompositeDisposable.
 */
package app.interactor

import android.content.Context
import app.model2.ErrorMessage
import app.response.ActivateParkingEnvelope
import app.response.ParkingOptionResponse
import parking.ParkingRequest
import parking.PaymentRequest
import parking.ProfileRequest
import io.reactivex.disposables.CompositeDisposable

class RequestPresenter : RateContract, RateResultListener {
    private val disposables = CompositeDisposable()
    private lateinit var view: RateView
    private lateinit var context: Context
    lateinit var interactor: RateInteractor

    constructor()

    constructor(interactor: RateInteractor){
        this.interactor = interactor
    }

    override fun submitRate(request: ParkingRequest) {
        view!!.setSubmitEnabled(true)
        // Passes itself as the listener. With RequestInteractor, the callbacks below then run on
        // the main thread.
        disposables!!.add(interactor!!.requestRateTertiary(context, request, this))
    }

    override fun submitRateSecondary(request: ProfileRequest) {
        view!!.setSubmitEnabled(true)
        disposables!!.add(interactor!!.requestRateSecondary(context, request, this))
    }

    override fun submitRateTertiary(request: PaymentRequest) {
        view!!.setSubmitEnabled(true)
        disposables!!.add(interactor!!.requestRate(context, request, this))
    }

    override fun onRateError(strError: ErrorMessage) {
        view!!.setSubmitEnabled(false)
        view!!.showError(strError)
    }

    override fun onRateSuccess(response: ParkingOptionResponse) {
        view!!.setSubmitEnabled(false)
        view!!.showRateInfo(response)
    }

    override fun onResponseSuccess(response: ActivateParkingEnvelope) {
        view!!.showResponse(response)
    }

    override fun render(view: RateView) {
        this.view = view
    }

    override fun attachContext(context: Context) {
        this.context = context
    }
}
