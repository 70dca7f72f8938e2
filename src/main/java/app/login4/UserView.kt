/*
 * Shows the address result or an error, and toggles the loading indicator.
 */
package app.login4

import app.model2.ErrorMessage
import app.response.AddressResponse

interface UserView {
    fun showUserResponse(response: AddressResponse)
    fun showError(error: ErrorMessage)
    fun setLoading(flag: Boolean)
}
