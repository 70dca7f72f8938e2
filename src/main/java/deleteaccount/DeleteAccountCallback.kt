/*
 * Observes the delete-account request and turns its outcome into DeleteAccountListener calls.
 * onNext checks the envelope's erro field first, then the nested error code. Only at code 200 does
 * it pass the envelope to sendNext for a final isError check. onError rewrites the errorMessage
 * that the interactor supplied and forwards it. onComplete does nothing, so the listener hears
 * only through onNext or onError.
 */
package deleteaccount

import android.content.Context
import android.util.Log
import app.model2.ErrorMessage
import app.response.DeleteAccountEnvelope
import br.com.renvavex.bikevitoria.R
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import org.json.JSONException
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException

class DeleteAccountCallback (
    private val listener: DeleteAccountListener,
    private val errorMessage: ErrorMessage,
    private val context: Context
) : DisposableObserver<DeleteAccountEnvelope>() {

    override fun onNext(response: DeleteAccountEnvelope) {
        // A non-empty erro field ends handling, and the listener gets errorMessage.
        if (!response.erro.isNullOrEmpty()) {
            listener.onError(errorMessage)
            return
        }
        // The null-safe chain yields null when the inner response, error or message is missing,
        // and null is not 200, so that case lands here; the listener is then called only if the
        // error object itself exists.
        if (response.deleteAccountResponse?.error?.message?.errorCode != 200) {
            response.deleteAccountResponse?.error?.let { listener.onError(it) }
        } else {
            sendNext(response)
        }
    }

    private fun sendNext(response: DeleteAccountEnvelope) {
        // A missing error object becomes a fresh ErrorMessage, and its isError value decides which
        // listener method runs.
        val message = response.deleteAccountResponse?.error ?: ErrorMessage()
        if (message.isError) {
            listener.onError(message)
        } else {
            listener.onResponse(response)
        }
    }

    override fun onError(expection: Throwable) {
        Log.d("DeleteAccountContract", "Error $expection")
        // For RuntimeException and its subclasses, socket timeouts and org.json parse errors, the
        // user text becomes the internet-error string; any other throwable forwards errorMessage
        // as the interactor built it.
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
