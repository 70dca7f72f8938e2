/*
 * Declares the checkout operations and the callback that reports their outcomes. Each call starts
 * a request and returns a Disposable that can cancel it, and the result or error arrives later on
 * the Callback.
 */
package app.checkout

import android.content.Context
import app.model2.ErrorMessage
import app.response.AddressResponse
import app.response.UpdateUserStatusResponse
import io.reactivex.disposables.Disposable
import userrequest.UserIdentityParams
import userrequest.UserVerificationParams

interface CheckoutInteractor {
    
    interface Callback {
        
        fun onSuccess(response: AddressResponse)
        
        fun onError(error: ErrorMessage)
        fun onTicketSuccess(response: UpdateUserStatusResponse)
    }
    
    fun checkoutCard(context: Context, params: UserVerificationParams, listener: Callback): Disposable
    fun checkoutTicket(context: Context, params: UserIdentityParams, listener: Callback): Disposable
}
