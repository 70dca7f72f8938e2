/*
 * Receives rate results, either of two success payloads or an ErrorMessage.
 */
package app.interactor

import app.model2.ErrorMessage
import app.response.ActivateParkingEnvelope
import app.response.ParkingOptionResponse

interface RateResultListener {

    fun onRateSuccess(response: ParkingOptionResponse)
    fun onResponseSuccess(response: ActivateParkingEnvelope)
    fun onRateError(error: ErrorMessage)
}
