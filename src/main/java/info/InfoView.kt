/*
 * Screen callbacks: toggle the loading indicator, then show a response or an error.
 */
package info

import app.model2.ErrorMessage
import app.response.HomeResponse

interface InfoView  {
    fun showResponse(homeResponse: HomeResponse)
    fun showError(errorMessage: ErrorMessage)
    fun showLoading(isLoading: Boolean)
}
