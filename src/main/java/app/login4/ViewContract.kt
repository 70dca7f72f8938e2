/*
 * Lists what a presenter can show: a CardResponse, a loading state, an enabled submit control and
 * errors.
 */
package app.login4

import app.model2.ErrorMessage
import app.response.CardResponse

interface ViewContract {

    fun showResult(card: CardResponse)

    fun showLoading(isLoading: Boolean)

    fun setSubmitEnabled(isEnabled: Boolean)

    fun showError(strError: ErrorMessage)
}
