/*
 * Contract for sending login and register requests. Each call starts a request, returns a
 * Disposable that can cancel it, and reports the outcome through a LoginListener callback.
 */
package app.login5

import android.content.Context
import app.model2.ErrorMessage
import app.request6.SessionData
import app.request6.TicketData
import app.response.ReleaseEnvelope
import app.response.ReleaseResponse
import io.reactivex.disposables.Disposable

interface LoginInteractor {


    fun login(context: Context?, data: TicketData?, listener: LoginListener): Disposable
    fun register(context: Context?, data: SessionData?, listener: LoginListener): Disposable

    interface LoginListener {

        fun onSuccess(response: ReleaseEnvelope)
        fun onFailure(response: ReleaseResponse)
        fun onError(errorMessage: ErrorMessage)
    }
}
