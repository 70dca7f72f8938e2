/*
 * Converts each RegisterEnvelope or stream failure into one RegisterCallback call. An empty or
 * null erro, plus registerResponse.error with code 200 and isError false, means success. Other
 * shapes become errors, using the reply's error object or the holder's fallback. The listed
 * exceptions replace the fallback's user message with a fixed retry text before reporting it.
 */
package app.auth

import app.model2.ErrorMessage
import app.response.RegisterEnvelope
import app.util.HashUtil
import app.util.Holder
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import java.net.SocketTimeoutException
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException

class RegisterResponseCallback(
    private val callback: RegisterCallback,
    private val holder: Holder<ErrorMessage>) : DisposableObserver<RegisterEnvelope>() {

    override fun onNext(envelope: RegisterEnvelope) {
        if (envelope.erro == null || envelope.erro.isEmpty()) {
            var isAlert = false
            if (envelope.registerResponse != null
                && envelope.registerResponse.error != null
                && envelope.registerResponse.error.message != null
                && envelope.registerResponse.error.message.errorCode != null) {
                // Exactly 200 marks an alert. A null code leaves isAlert false, so the reply goes
                // to onError.
                isAlert = envelope.registerResponse.error.message.errorCode == 200
            }

            if (!isAlert) {
                if (envelope.registerResponse != null && envelope.registerResponse.error != null) {
                    val errorMessage = envelope.registerResponse.error
                    callback.onError(errorMessage)
                } else {
                    callback.onError(holder.value)
                }
            } else {
                // The non-null assertions hold because isAlert is true only after registerResponse
                // and its error were both checked non-null.
                val errorMessage: ErrorMessage = envelope.registerResponse!!.error!!
                if (errorMessage.isError) {
                    callback.onError(errorMessage)
                } else {
                    callback.onSuccess(envelope)
                }
            }
        } else {
            // A non-empty erro is reported as the fallback error regardless of registerResponse.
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
            // Written into the shared fallback object, so the reported ErrorMessage carries this
            // literal text.
            holder.value.message.userMessage = "Por favor, tente novamente!"
        }
        callback.onError(holder.value)
    }

    /**
     * Completion needs no action, because the outcome is delivered from onNext or onError.
     */
    override fun onComplete() {
    }
}
