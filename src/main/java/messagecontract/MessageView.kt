/*
 * UI side of the message screen: a loading toggle plus display of the response or the error.
 */
package messagecontract

import app.model2.ErrorMessage
import app.response.WsResponse

interface MessageView {
    fun setLoading(isLoading: Boolean)
    fun showResponse(response: WsResponse)
    fun showError(message: ErrorMessage)
}
