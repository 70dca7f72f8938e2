/*
 * Callbacks through which the LoginModel observers report each station reply or failure.
 */
package app.cytador

import app.model2.ErrorMessage

interface ResultListener {
    fun onSuccess(msg: ErrorMessage?)
    fun onResponseError(stationEnvelope: Any?)
    fun onRawError(stationEnvelope: Any?)
    fun onFailure(msg: ErrorMessage?)
}
