package app.presenter.route

import app.model2.ErrorMessage
import app.response.DirectionEnvelope

/**
 * Receives the outcome of one route request: an error or an envelope.
 */
interface LoginListener {
    fun onError(error: ErrorMessage)
    fun onSuccess(directionEnvelope: DirectionEnvelope)
}
