/*
 * Receives a registration's outcome: the envelope as Any, or an error message.
 */
package app.auth

import app.model2.ErrorMessage

interface RegisterCallback {
    fun onSuccess(response: Any)
    fun onError(error: ErrorMessage)
}
