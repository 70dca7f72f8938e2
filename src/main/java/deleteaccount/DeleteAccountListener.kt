/*
 * Receives the delete-account result: either the parsed envelope or an ErrorMessage.
 */
package deleteaccount

import app.model2.ErrorMessage
import app.response.DeleteAccountEnvelope

interface DeleteAccountListener {

    fun onResponse(response: DeleteAccountEnvelope)

    fun onError(error: ErrorMessage)
}
