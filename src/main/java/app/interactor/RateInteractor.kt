/*
 * Network side of the rate flow. Each call sends one request type, reports to a RateResultListener
 * and returns a Disposable so the caller can cancel it.
 */
package app.interactor

import android.content.Context
import io.reactivex.disposables.Disposable
import parking.ParkingRequest
import parking.PaymentRequest
import parking.ProfileRequest

interface RateInteractor {

    fun requestRate(context: Context, params: PaymentRequest, listener: RateResultListener): Disposable
    fun requestRateSecondary(context: Context, params: ProfileRequest, listener: RateResultListener): Disposable
    /**
     * Takes a ParkingRequest; the contract's submitRate takes the same type.
     */
    fun requestRateTertiary(context: Context, params: ParkingRequest, listener: RateResultListener): Disposable
}
