/*
 * Callback contract for reporting a failed response or an error message.
 */
package app.binding

import app.model2.ErrorMessage

interface ResultListener {
    fun onFailure(response: Any)

    fun showError(errorMessage: ErrorMessage)
}
