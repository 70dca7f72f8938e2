/*
 * Converts each DebitUrlEnvelope or stream failure into one ProfileCallback call. A reply succeeds
 * only when erro is empty or null, debitUrlResponse.error has error code 200 and that error's
 * isError is false. Any other shape is reported as an error, using the reply's error object when
 * present and the holder's fallback otherwise. The listed transport and parsing exceptions
 * overwrite the fallback's user message with a fixed retry text first.
 */
package app.auth

import app.model2.ErrorMessage
import app.response.DebitUrlEnvelope
import app.util.HashUtil
import app.util.Holder
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import java.net.SocketTimeoutException
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException

class ProfileFetchCallback(
    private val callback: ProfileCallback,
    private val holder: Holder<ErrorMessage>) : DisposableObserver<DebitUrlEnvelope>() {

    override fun onNext(envelope: DebitUrlEnvelope) {
        if (envelope.erro == null || envelope.erro.isEmpty()) {
            var isAlert = false
            if (envelope.debitUrlResponse != null
                && envelope.debitUrlResponse.error != null
                && envelope.debitUrlResponse.error.message != null
                && envelope.debitUrlResponse.error.message.errorCode != null) {
                // Only an error code of exactly 200 counts as an alert; a null or different code
                // goes to onError with the error object, or with holder.value when absent.
                isAlert = envelope.debitUrlResponse.error.message.errorCode == 200
            }

            if (!isAlert) {
                if (envelope.debitUrlResponse != null && envelope.debitUrlResponse.error != null) {
                    val errorMessage = envelope.debitUrlResponse.error
                    callback.onError(errorMessage)
                } else {
                    callback.onError(holder.value)
                }
            } else {
                // Reaching here means isAlert was set, which required debitUrlResponse and its
                // error to be non-null, so the reply's own error is chosen.
                val error = if (envelope.debitUrlResponse != null && envelope.debitUrlResponse.error != null) {
                    envelope.debitUrlResponse.error
                } else {
                    ErrorMessage()
                }
                // Example: code 200 with isError true ends in onError. Only isError false calls
                // onSuccess, and it passes the whole envelope, not the inner response.
                if (error.isError) {
                    callback.onError(error)
                } else {
                    callback.onSuccess(envelope)
                }
            }
        } else {
            // A non-empty erro skips the nested response and reports the fallback error.
            callback.onError(holder.value)
        }
    }

    override fun onError(e: Throwable) {
        HashUtil.logError(e, "expection", "Error ", e, "LoginModel")
        if (e is RuntimeException
            || e is SocketTimeoutException
            || e is HttpException
            || e is IllegalStateException
            || e is JSONException
            || e is JsonSyntaxException) {
            // A literal text rather than a string resource. It is written into the fallback
            // object, which is then reported.
            holder.value.message.userMessage = "Por favor, tente novamente!"
        }
        callback.onError(holder.value)
    }

    /**
     * Completion needs no action, because results are reported from onNext or onError.
     */
    override fun onComplete() {
    }
}
