/*
 * Declares a login call that sends a UserGlobalIdRequest and reports an AddressResponse or an
 * ErrorMessage to its Callback. It returns a Disposable so that the caller can cancel the request.
 */
package app.login4

import android.content.Context
import app.model2.ErrorMessage
import app.request4.UserGlobalIdRequest
import app.response.AddressResponse
import io.reactivex.disposables.Disposable

interface UserInteractor {

    fun login(context: Context, request: UserGlobalIdRequest, listener: Callback): Disposable

    interface Callback {
        fun onResponse(body: AddressResponse)
        fun onError(strError: ErrorMessage)
    }
}
