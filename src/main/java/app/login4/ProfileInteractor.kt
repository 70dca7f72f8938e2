/*
 * Declares a call that sends a ValidationTokenRequest and reports either a ValidateTokenEnvelope
 * or an ErrorMessage to a ProfileCallback. It returns a Disposable so that the caller can cancel
 * the request before the callback arrives.
 */
package app.login4

import android.content.Context
import app.model2.ErrorMessage
import app.request4.ValidationTokenRequest
import app.response.ValidateTokenEnvelope
import io.reactivex.disposables.Disposable

interface ProfileInteractor {

    fun fetchProfile(context: Context, request: ValidationTokenRequest, listener: ProfileCallback): Disposable

    interface ProfileCallback {
        fun onResponse(body: ValidateTokenEnvelope)
        fun onError(strError: ErrorMessage)
    }
}
