package app.auth

import android.content.Context
import api.request.ParkingPaymentRequest
import api.request.ProductRequest

/**
 * Fetch and update each start one request and return the value the presenter keeps.
 */
interface ProfileInteractor {
    fun executeFetch(context: Context, request: ProductRequest, listener: ProfileCallback)
        : og.b_2
    fun executeUpdate(context: Context, request: ParkingPaymentRequest, listener: ProfileCallback)
        : og.b_2
}
