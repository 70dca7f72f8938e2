/*
 * Delivers the result of the card-options request to a PaymentCallback, turning the server
 * envelope into onSuccess, onError or showError calls. It shares an ObjectRef<ErrorMessage> with
 * LoginInteractor.fetchCardOptions, which fills the holder before subscribing; a stream failure
 * edits that holder's user text and passes it on. Unlike the lettered observers, a flagged server
 * error here goes to onError rather than showError.
 */
package app.login

import android.content.Context
import android.util.Log
import app.model2.ErrorMessage
import app.response.TicketsEnvelope
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import org.json.JSONException
import br.com.renvavex.bikevitoria.R
import io.reactivex.observers.DisposableObserver
import kotlin.jvm.internal.Ref.ObjectRef
import retrofit2.HttpException

class LoginErrorObserver(
    private val listener: PaymentFactory.PaymentCallback,
    private val holder: ObjectRef<ErrorMessage>,
    private val context: Context
) : DisposableObserver<Any>() {


    override
    fun onNext(value: Any) {
        val response = value as TicketsEnvelope
        // An envelope whose erro is non-empty ends here with no listener call, so the view's
        // loading state is left as it was.
        if (response?.erro == null || response.erro?.isEmpty() == true) {
            // A code of 200 means the inner error object carries the real outcome, and its isError
            // flag chooses failure or success.
            if (response.ticketsResponse?.error?.message?.errorCode == 200) {
                var erro = response.ticketsResponse?.error ?: ErrorMessage()
                if (erro.isError) {
                    listener.onError(erro)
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

        // This is the same exception set as handleLoginError. holder.element.message must be non-null,
        // or !! throws before onError is reached.
        if (
            expection is RuntimeException ||
            expection is SocketTimeoutException ||
            expection is HttpException ||
            expection is IllegalStateException ||
            expection is JSONException ||
            expection is JsonSyntaxException
        ) {
            // SocketTimeoutException and JSONException are checked types, so those plus every
            // RuntimeException get the internet-error text; other IOException failures, such as an
            // unknown host, keep the holder's default message.
            holder.element.message!!.userMessage = context.getString(R.string.message_internet_error)
        }

        listener.onError(holder.element)

    }

    override
    fun onComplete() {
    }
}
