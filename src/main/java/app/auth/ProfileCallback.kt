/*
 * Receives a profile request's outcome: the envelope as Any, or an error message.
 */
package app.auth

import app.model2.ErrorMessage

interface ProfileCallback {
    fun onSuccess(response: Any)
    fun onError(error: ErrorMessage)
}
