/*
 * Receives the result of one Pix request as an RxJava observer and passes it on to PixListener.
 * onNext inspects the envelope and calls onResponse or showError; onError logs the throwable and
 * calls showError. The ErrorMessage handed in by PixInteractorImpl is the fallback error, and
 * onError may overwrite its userMessage before showing it.
 */
package app.pix

import android.content.Context
import android.util.Log
import app.model2.ErrorMessage
import app.response.PixResponseEnvelope
import br.com.renvavex.bikevitoria.R
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import org.json.JSONException
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException

class PixCallback(
    private val listener: PixListener,
    private val errorMessage: ErrorMessage,
    private val context: Context
) : DisposableObserver<PixResponseEnvelope>() {

    override fun onComplete() {
    }

    /**
     * Any RuntimeException, timeout, HTTP, JSON or Gson failure swaps in the internet-error text.
     * Any other Throwable is shown with the fallback message unchanged, and showError runs in both
     * cases.
     */
    override fun onError(expection: Throwable) {
        Log.e(TAG, "Error ", expection)
        if (expection is RuntimeException
           || expection is SocketTimeoutException
           || expection is HttpException
           || expection is IllegalStateException
           || expection is JSONException
           || expection is JsonSyntaxException
        ) {
            errorMessage.message.userMessage = context.getString(R.string.message_internet_error)
        }
        listener.showError(errorMessage)
    }

    override fun onNext(response: PixResponseEnvelope) {
        // A non-empty erro string reports the default errorMessage through showError.
        if (response.erro.isNullOrEmpty()) {
            // Success needs an error object whose errorCode is 200. Otherwise that error is shown
            // if present, and the default errorMessage when it is null.
            val content = response.pixResponse != null
                    && response.pixResponse?.error != null
                    && response.pixResponse?.error?.message?.errorCode == 200

            if (!content) {
                // Example: an error object with errorCode 500 is shown as it is, and an envelope
                // with no pixResponse shows the fallback errorMessage.
                response.pixResponse?.error?.let { listener.showError(it) } ?: listener.showError(errorMessage)

            } else {
                // This shadows the constructor's errorMessage. The object's own isError flag still
                // decides, so errorCode 200 with isError true goes to showError.
                val errorMessage = response.pixResponse?.error ?: ErrorMessage()
                if (errorMessage.isError) {
                    listener.showError(errorMessage)
                } else {
                    listener.onResponse(response)
                }
            }
        } else {
            listener.showError(errorMessage)
        }
    }

    companion object {
        private val TAG = "PixContract"
    }
}
