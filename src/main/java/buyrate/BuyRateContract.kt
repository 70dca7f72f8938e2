package buyrate

import android.app.Activity
import app.interactor.RateContract
import app.model2.ApiError as Detail
import app.model2.ErrorMessage
import app.response.ActivateParkingEnvelope
import app.response.ParkingOptionResponse
import parking.ParkingRequest
import response.ActivationResponse
import response.ParkingOptionsResponse
import response.SessionResponse

/**
 * The map purchase screen's contract: every part of it shows errors, progress and the expired
 * session; ParkingView gets the activation (ws64), ZaeView the confirmation, SessionView the
 * session check. The presenters hand the screen's calls to the app's own presenters and give their
 * results back under the screen's names.
 */
interface BuyRateView {
    fun onError(error: ErrorMessage)
    fun showProgress(isErro: Boolean)
    fun showLoading(isLoading: Boolean)
    fun onSessionExpired()
}

interface ParkingView : BuyRateView {
    fun onActivationSuccess(response: ActivationResponse)
    fun onParkingOptionsLoaded(response: ParkingOptionsResponse)
}

interface ZaeView {
    fun confirmActivation()
    fun onPlateVerified(plate: String)
}

interface SessionView {
    fun onSessionLoaded(response: SessionResponse)
    fun onSessionChecked(isSuccess: Boolean)
    fun onSessionError(error: ErrorMessage)
    fun onSessionExpired()
}

/** Holds the screen (as its view and as the context of the requests) until detach. */
open class BasePresenter<V> {
    protected var view: V? = null
    protected var activity: Activity? = null

    fun attachView(view: V) {
        this.view = view
    }

    fun attachActivity(activity: Activity) {
        this.activity = activity
    }

    open fun detach() {
        view = null
    }
}

/** The screen's main presenter: it only holds the screen. */
class BuyRatePresenter : BasePresenter<BuyRateView>()

/** Activates the parking in the chosen zone (ws64) through the app's rate presenter. */
class ParkingPresenter(private val contract: RateContract) : BasePresenter<ParkingView>(), app.interactor.RateView {

    fun activateParking(request: ParkingRequest) {
        contract.render(this)
        contract.attachContext(activity!!)
        contract.submitRate(request)
    }

    override fun showRateInfo(response: ParkingOptionResponse) {
        view?.onParkingOptionsLoaded(ParkingOptionsResponse(ParkingOptionsResponse.Data(response.parkingOptionResponse.paymentOption)))
    }

    override fun showResponse(response: ActivateParkingEnvelope) {
        view?.showLoading(false)
        view?.onActivationSuccess(ActivationResponse(response.activateParkingResponse))
    }

    override fun showError(error: ErrorMessage) {
        view?.onError(error)
    }

    override fun setSubmitEnabled(isValid: Boolean) {
        view?.showLoading(isValid)
    }
}

/** Checks the session (startSession) through the app's session presenter. */
class SessionPresenter(private val presenter: session.SessionPresenter) : BasePresenter<SessionView>(), session.SessionView {

    fun verifySession(token: String) {
        presenter.render(this)
        presenter.attachContext(activity!!)
        presenter.addObserver(presenter.startSession(token))
    }

    override fun setProgress(active: Boolean) {
        view?.onSessionChecked(active)
    }

    override fun showError(message: String) {
        view?.onSessionError(ErrorMessage(message = Detail(userMessage = message)))
    }
}
