/*
 * Lists the calls LoginPresenterImpl makes to show an AddressResponse, the loading state and
 * errors.
 */
package app.login4

import app.model2.ErrorMessage
import app.response.AddressResponse

interface LoginView {

    fun showResult(card: AddressResponse)

    fun showLoading(isLoading: Boolean)

    fun showError(strError: ErrorMessage)
}
