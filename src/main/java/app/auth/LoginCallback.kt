/*
 * Receives a login request's outcome: the parsed envelope, or an error message.
 */
package app.auth

import app.model2.ErrorMessage
import app.response.BoletoEnvelope

interface LoginCallback {
    fun onResponse(response: BoletoEnvelope)
    fun onError(error: ErrorMessage)
}
