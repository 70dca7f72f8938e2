/*
 * Contract for sending an AddressRequest; the listener gets an AddressResponse or an ErrorMessage,
 * and the returned Disposable lets the caller cancel the pending call.
 */
package app.login4

import android.content.Context
import app.model2.ErrorMessage
import app.request4.AddressRequest
import app.response.AddressResponse
import io.reactivex.disposables.Disposable

interface UserInteractor2 {
    fun requestUser(context: Context, request: AddressRequest, listener: UserInteractorListener): Disposable

    interface UserInteractorListener {
        fun onSuccess(response: AddressResponse)
        fun onError(error: ErrorMessage)
    }
}
