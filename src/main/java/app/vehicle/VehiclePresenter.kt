/*
 * Sits between the vehicle screen and the request factory. render stores the screen and
 * attachContext the context, which must come before any request. Each request call shows progress,
 * asks the interactor for a request with this presenter as its listener, and keeps the returned
 * disposable. The result callbacks hide the progress and pass the envelope or error on. clearView
 * disposes pending requests but keeps the screen.
 */
package app.vehicle

import android.content.Context
import app.model2.ErrorMessage
import app.response.VehicleEnvelope
import app.vehicle.params.VehicleParams
import app.vehicle.params.VehicleRegistrationParams
import io.reactivex.disposables.CompositeDisposable

/**
 * The plate presenter: adds a vehicle (ws5) and removes one (ws6) through the request factory, and
 * hands the answer to the screen. NewVehicleFragment knows it as PlatePresenterImpl.
 */
class VehiclePresenter() : PlatePresenter, RequestFactory.ResultListener {
    private var view: PlateView? = null
    private lateinit var context: Context
    private val disposables = CompositeDisposable()
    private lateinit var interactor: RequestFactory

    /**
     * Only this constructor sets the interactor; after the no-argument one, a request call throws.
     */
    constructor(interactor: RequestFactory) : this() {
        this.interactor = interactor
    }

    override fun render(model: PlateView) {
        view = model
    }

    override fun clearView() {
        disposables.clear()
    }

    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun loadVehicles(params: VehicleParams) {
        view?.showProgress(true)
        // A null request is not kept.
        interactor.createRegisterRequest(context, params, this)?.let { disposables.add(it) }
    }

    override fun deleteCard(params: VehicleRegistrationParams) {
        view?.showProgress(true)
        disposables.add(interactor.createLoginRequest(context, params, this))
    }

    override fun onSuccess(response: VehicleEnvelope) {
        view?.showProgress(false)
        view?.onVehicleResponse(response)
    }

    override fun onFailure(error: ErrorMessage) {
        view?.showProgress(false)
        view?.showError(error)
    }
}
