/*
 * Adapts the app's sector presenter to the map screen's rate view. loadZoneRates first registers
 * this object as the sector presenter's view and context, so the results come back here, and then
 * loads. Each callback is passed on as a RateView call, and activity must be set or the !! throws.
 */
package rate

import app.login.TransferPresenter
import app.login.TransferView
import app.model2.ErrorMessage
import app.response.OpenRatesResponse
import app.response.RateEnvelope
import app.util.PermissionHelper
import buyrate.BasePresenter
import buyrate.BuyRateView
import response.RateOptionsResponse
import zone.ZoneRequest

/** The map screen gets the rates of the chosen zone. */
interface RateView : BuyRateView {
    fun onRatesLoaded(response: RateOptionsResponse)
}

/** Loads the rates of a zone (ws63) through the app's sector presenter. */
class RatePresenter(private val presenter: TransferPresenter) : BasePresenter<RateView>(), TransferView {

    fun loadZoneRates(request: ZoneRequest) {
        presenter.attachView(this)
        presenter.attachContext(activity!!)
        presenter.loadSector(request)
    }

    /**
     * The submit-enabled flag becomes the view's loading state, while showLoading drives the
     * progress indicator instead.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        view?.showLoading(enabled)
    }

    override fun showLoading(visible: Boolean) {
        view?.showProgress(visible)
    }

    override fun showResult(response: RateEnvelope) {
        view?.onRatesLoaded(RateOptionsResponse(RateOptionsResponse.Data(response.rateResponse.rates)))
    }

    override fun showError(error: ErrorMessage) {
        view?.onError(error)
    }

    override fun showFailure(error: ErrorMessage) {
        view?.onError(error)
    }

    /**
     * The validation answer's content is dropped, and the view gets the generic error built from
     * the activity.
     */
    override fun showValidationError(errorResponse: OpenRatesResponse) {
        view?.onError(PermissionHelper.genericError(activity!!))
    }
}
