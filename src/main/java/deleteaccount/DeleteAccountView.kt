/*
 * UI side of the delete-account screen: a loading toggle plus display of the result or the error.
 */
package deleteaccount

import app.model2.ErrorMessage
import app.response.DeleteAccountEnvelope

interface DeleteAccountView {

    fun showLoading(isLoading: Boolean)

    fun showResponse(response: DeleteAccountEnvelope)

    fun showError(message: ErrorMessage)
}
