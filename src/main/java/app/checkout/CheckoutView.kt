/*
 * The screen contract the checkout presenter drives: a loading flag plus one display method per
 * outcome.
 */
package app.checkout

import app.model2.ErrorMessage
import app.response.AddressResponse
import app.response.UpdateUserStatusResponse

interface CheckoutView {
    
    fun showError(it: ErrorMessage)
    fun showSuccess(it: AddressResponse)
    fun showTicket(it: UpdateUserStatusResponse)
    fun setLoading(boolean: Boolean)
}
