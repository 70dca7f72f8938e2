/*
 * Reports the fees request from LoginInteractor.fetchFees (operation ws31) to a PaymentCallback.
 * Envelopes become onSuccess or showError according to the inner error, and a stream failure is
 * forwarded with the shared error holder to LoginInteractor.handleLoginError.
 */
package app.login

import android.content.Context
import android.util.Log
import app.model2.ErrorMessage
import app.response.TicketsEnvelope
import io.reactivex.observers.DisposableObserver
import kotlin.jvm.internal.Ref.ObjectRef

class LoginObserverF(
    private val listener: PaymentFactory.PaymentCallback,
    private val interactor: LoginInteractor,
    private val context: Context,
    private val holder: ObjectRef<ErrorMessage>
) : DisposableObserver<Any>() {

    override
    fun onNext(value: Any) {
        val response = value as TicketsEnvelope
        // A non-empty erro skips all handling, so no listener method runs for that envelope.
        if (response?.erro == null || response.erro?.isEmpty() == true) {
            if (response.ticketsResponse?.error?.message?.errorCode == 200) {
                val erro = response.ticketsResponse?.error ?: ErrorMessage()
                if (erro.isError) {
                    // Code 200 with isError true is still a failure and is shown through
                    // showError.
                    listener.showError(erro)
                } else {
                    listener.onSuccess(response)
                }
            } else {
                response.ticketsResponse?.error?.let { listener.showError(it) }
            }

        }
    }

    override
    fun onError(expection: Throwable) {
        Log.d("LoginModel", "Error "+expection.message, expection)
        LoginInteractor.handleLoginError(interactor,context, expection, holder.element, listener)

    }

    override
    fun onComplete() {
    }
}
