/*
 * Screen operations the action presenter drives: loading state, errors and invalid responses.
 */
package app.feature

import app.model2.ErrorMessage
import app.response.PicPayResponse

interface ActionView {

    fun showLoading(visible: Boolean)

    fun showError(error: ErrorMessage)

    fun showInvalidResponse(response: PicPayResponse)
}
