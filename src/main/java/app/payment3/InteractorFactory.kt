/*
 * Builds the payment-history request for a user, reports results through the listener, and returns
 * a cancellable handle.
 */
package app.payment3

import android.content.Context
import app.request2.UserRequestParams as RequestUserParams
import io.reactivex.disposables.Disposable

interface InteractorFactory {
    fun createInteractor(context: Context, request: RequestUserParams, listener: ResponseListener): Disposable
}
