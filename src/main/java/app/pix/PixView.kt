/*
 * Screen operations the Pix presenter drives: loading indicator, error display and result.
 */
package app.pix

import app.model2.ErrorMessage
import app.response.PixResponseEnvelope

interface PixView {
    fun showError(strError: ErrorMessage)
    fun showLoading(flag: Boolean)
    fun onResponse(response: PixResponseEnvelope)
}
