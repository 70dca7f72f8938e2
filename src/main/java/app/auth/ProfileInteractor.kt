/*
 * Declares a profile fetch and a profile update. Each starts asynchronously, reports through a
 * ProfileCallback and returns a Disposable.
 */
package app.auth

import android.content.Context
import api.request.ParkingPaymentRequest
import api.request.ProductRequest
import io.reactivex.disposables.Disposable

interface ProfileInteractor {
    fun executeFetch(context: Context, request: ProductRequest, listener: ProfileCallback)
        : Disposable
    fun executeUpdate(context: Context, request: ParkingPaymentRequest, listener: ProfileCallback)
        : Disposable
}
