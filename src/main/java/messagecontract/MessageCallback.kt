/*
 * Observes the message request and turns its WsResponse into MessageListener calls. onNext
 * continues only when the top-level error field is null or empty. It then treats any nested error
 * code other than 200, including a missing one, as a failure and forwards the nested error if
 * present. At 200, sendNext lets the nested error's isError, or that of a fresh ErrorMessage,
 * choose the call. onError sets the internet-error text for runtime, timeout and JSON failures.
 */
package messagecontract

import android.content.Context
import android.util.Log
import app.model2.ErrorMessage
import app.response.WsResponse
import br.com.renvavex.bikevitoria.R
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import org.json.JSONException
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException

class MessageCallback(private val listener: MessageListener,
                      private val errorMessage: ErrorMessage,
                      private val context: Context) : DisposableObserver<WsResponse>() {
    override fun onNext(response: WsResponse) {
        if (!response.error.isNullOrEmpty()) {
            return
        }
        if (response.wsResponse?.error?.message?.errorCode != 200) {
            response.wsResponse?.error?.let { listener.onError(it) }
        } else {
            sendNext(response)
        }
    }

    private fun sendNext(response: WsResponse) {
        val message = response.wsResponse?.error ?: ErrorMessage()
        if (message.isError) {
            listener.onError(message)
        } else {
            listener.onResponse(response)
        }
    }
    override fun onError(expection: Throwable) {
        Log.d("MessageContract", "Error $expection")
        if (expection is RuntimeException || expection is SocketTimeoutException ||
                expection is HttpException || expection is IllegalStateException ||
                expection is JSONException || expection is JsonSyntaxException) {
            errorMessage.message!!.userMessage = context.getString(R.string.message_internet_error)
        }
        listener.onError(errorMessage)
    }

    override fun onComplete() {
    }
}
