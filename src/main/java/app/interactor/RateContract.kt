/*
 * Presenter contract for rate screens bound to a RateView. It submits three different request
 * types.
 */
package app.interactor

import parking.ParkingRequest
import parking.PaymentRequest
import parking.ProfileRequest
import ui.base.ScreenView

interface RateContract : ScreenView<RateView> {

    fun submitRate(parkingRequest: ParkingRequest)
    fun submitRateSecondary(request: ProfileRequest)
    /**
     * Takes a PaymentRequest; the interactor's matching call is requestRate.
     */
    fun submitRateTertiary(paymentRequest: PaymentRequest)
}
