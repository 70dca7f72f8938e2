/*
 * Contract for one request that takes a UserUpdateRequest and reports either a CardResponse or an
 * ErrorMessage to its listener; the returned Disposable cancels it.
 */
package app.login4

import android.content.Context
import app.model2.ErrorMessage
import app.request4.UserUpdateRequest
import app.response.CardResponse
import io.reactivex.disposables.Disposable

interface SecondaryInteractor {
    fun requestSecondary(context: Context, request: UserUpdateRequest, listener: SecondaryInteractorListener): Disposable

    interface SecondaryInteractorListener {
        fun onSuccess(response: CardResponse)
        fun onError(error: ErrorMessage)
    }
}
