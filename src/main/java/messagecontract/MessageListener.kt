/*
 * Receives the message result: either the WsResponse or an ErrorMessage.
 */
package messagecontract

import app.model2.ErrorMessage
import app.response.WsResponse

interface MessageListener {
    fun onResponse(response: WsResponse)
    fun onError(error: ErrorMessage)
}
