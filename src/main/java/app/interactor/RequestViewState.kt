/*
 * Callbacks a screen implements to show loading, errors, an ActivateParkingEnvelope response and
 * the submit-button state.
 */
package app.interactor

import app.model2.ErrorMessage
import app.response.ActivateParkingEnvelope

/**
 * The ViewState interface
 */
interface RequestViewState {
    fun showLoading(isLoading: Boolean)
    fun showError(error: ErrorMessage)
    fun showResponse(response: ActivateParkingEnvelope)
    fun setSubmitEnabled(enable: Boolean)
}
