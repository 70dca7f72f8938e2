/*
 * Starts a registration request from a PaymentRequest. Disposing the returned Disposable stops the
 * listener's callbacks.
 */
package app.auth

import android.content.Context
import app.request.PaymentRequest
import io.reactivex.disposables.Disposable

interface RegisterInteractor {
    fun execute(context: Context, request: PaymentRequest, listener: RegisterCallback)
        : Disposable
}
