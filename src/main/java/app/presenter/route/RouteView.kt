package app.presenter.route

import app.model2.ErrorMessage
import app.response.DirectionEnvelope

/**
 * Callbacks a screen implements for route requests: failure, progress display and success.
 */
interface RouteView {
    fun onError(error: ErrorMessage)
    fun showProgress(show: Boolean)
    fun onSuccess(response: DirectionEnvelope)
}
