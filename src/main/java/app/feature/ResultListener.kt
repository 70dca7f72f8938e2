/*
 * Receives the two outcomes ActionCallback reports: an error message or an invalid response.
 */
package app.feature

import app.model2.ErrorMessage
import app.response.PicPayResponse

interface ResultListener {

    fun onError(error: ErrorMessage)

    fun onInvalidResponse(response: PicPayResponse)
}
