/*
 * Turns each login reply or stream failure into one LoginCallback call. Success needs an empty or
 * null erro, error code 200 and an error object whose isError is false. Every other shape becomes
 * an error, using the reply's own error object when there is one and otherwise the holder's
 * fallback. For the listed network and parsing exceptions, the fallback's user message is replaced
 * with a string resource before it is reported.
 */
package app.auth

import android.content.Context
import app.model2.ErrorMessage
import app.response.BoletoEnvelope
import app.util.HashUtil
import app.util.Holder
import br.com.renvavex.bikevitoria.R
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import java.net.SocketTimeoutException
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException

class LoginResponseCallback(
    private val callback: LoginCallback,
    private val holder: Holder<ErrorMessage>,
    private val context: Context) : DisposableObserver<BoletoEnvelope>() {

    override fun onNext(boletoEnvelope: BoletoEnvelope) {
        if (boletoEnvelope.erro == null || boletoEnvelope.erro.isEmpty()) {
            var isAlert = false
            if (boletoEnvelope.boletoResponse != null
                && boletoEnvelope.boletoResponse.error != null
                && boletoEnvelope.boletoResponse.error.message != null
                && boletoEnvelope.boletoResponse.error.message.errorCode != null) {
                // Only an error code of exactly 200 reaches the success path; a null or different
                // code goes to onError with the error object, or with holder.value when absent.
                isAlert = boletoEnvelope.boletoResponse.error.message.errorCode == 200
            }

            if (!isAlert) {
                if (boletoEnvelope.boletoResponse != null && boletoEnvelope.boletoResponse.error != null) {
                    val errorMessage = boletoEnvelope.boletoResponse.error
                    callback.onError(errorMessage)
                } else {
                    callback.onError(holder.value)
                }
            } else {
                // isAlert is true only after boletoResponse and its error were checked non-null,
                // so here the reply's error object is taken and the ErrorMessage() branch is not
                // reached.
                val errorMessage: ErrorMessage = if (boletoEnvelope.boletoResponse != null && boletoEnvelope.boletoResponse.error != null) {
                    boletoEnvelope.boletoResponse.error
                } else {
                    ErrorMessage()
                }
                // Example: code 200 with isError false reaches onResponse with the whole envelope,
                // while code 200 with isError true goes to onError with that error object.
                if (!errorMessage.isError) {
                    callback.onResponse(boletoEnvelope)
                } else {
                    callback.onError(errorMessage)
                }
            }
        } else {
            // A non-empty top-level erro takes priority over anything in boletoResponse, and only
            // the fallback is reported.
            callback.onError(holder.value)
        }
    }

    override fun onError(e: Throwable) {
        HashUtil.logError(e, "expection", "Error ", e, "LoginModel")
        // Only these types get the connection message. Any other throwable is reported with the
        // holder's unchanged default text.
        if (e is RuntimeException
            || e is SocketTimeoutException
            || e is HttpException
            || e is IllegalStateException
            || e is JSONException
            || e is JsonSyntaxException) {
            // This changes the holder's ErrorMessage in place, so the object passed on below is
            // the same instance carrying the new text.
            holder.value.message.userMessage = context.getString(R.string.message_internet_error)
        }
        callback.onError(holder.value)
    }

    /**
     * Completion needs no action, because outcomes are reported from onNext or onError.
     */
    override fun onComplete() {
    }
}
