/*
 * Callback pair through which PixCallback reports an error or a successful envelope.
 */
package app.pix

import app.model2.ErrorMessage
import app.response.PixResponseEnvelope

interface PixListener {
    fun showError(strError: ErrorMessage)
    fun onResponse(response: PixResponseEnvelope)
}
