/*
 * Screen side of the rate flow. It shows rate info, a response or an error, and toggles submit.
 */
package app.interactor

import app.model2.ErrorMessage
import app.response.ActivateParkingEnvelope
import app.response.ParkingOptionResponse

interface RateView {

    fun showRateInfo(response: ParkingOptionResponse)
    fun showResponse(response: ActivateParkingEnvelope)
    fun showError(error: ErrorMessage)
    fun setSubmitEnabled(isValid: Boolean)
}
