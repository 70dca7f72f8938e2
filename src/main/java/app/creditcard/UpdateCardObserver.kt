/*
 * Handles the edit-card reply by the same rules as the add path: the reply's error object, the
 * held default error, or onFailure for a clean 200 reply, which the presenter shows as success.
 * Stream errors are logged and reported as the held default.
 */
package app.creditcard

import android.content.Context
import app.binding.ResultListener
import app.model2.ErrorMessage
import app.response.CreditCardEnvelope
import br.com.renvavex.bikevitoria.R
import com.google.gson.JsonSyntaxException
import retrofit2.HttpException as NetworkException
import java.net.SocketTimeoutException
import app.util.HashUtil
import io.reactivex.observers.DisposableObserver
import org.json.JSONException
import refs.Holder

class UpdateCardObserver(internal val listener: ResultListener,
                         internal val holder: Holder<ErrorMessage>,
                         internal val context: Context) : DisposableObserver<CreditCardEnvelope>() {


    override fun onNext(response: CreditCardEnvelope) {
        // If erro holds any text, the listener gets the default error and handling stops.
        if (!response.erro.isNullOrEmpty()) {
            listener.showError(holder.value!!)
            return
        }

        // a 200 status may still carry an error flag
        if (response.creditCardResponse?.error?.message?.errorCode == 200) {
            // A 200 code with a null isError throws here instead of reporting.
            if (response.creditCardResponse?.error?.isError!!) {
                listener.showError(response.creditCardResponse?.error!!)
            } else {
                listener.onFailure(response)
            }
        } else {
            // Codes other than 200 with no error object get the default error.
            if (response.creditCardResponse?.error != null) {
                listener.showError(response.creditCardResponse?.error!!)
            } else {
                listener.showError(holder.value!!)
            }
        }
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {

        HashUtil.logError(e, "expection", "Error ", e, "LoginModel")

        // Any RuntimeException plus the two listed checked exceptions gets the internet-error
        // text; other throwables keep the default wording.
        if (e is RuntimeException ||
                e is SocketTimeoutException ||
                e is NetworkException ||
                e is IllegalStateException ||
                e is JSONException ||
                e is JsonSyntaxException) {
            // The interactor makes a new holder for each request, but this changes the
            // ErrorMessage it holds in place; message must be non-null.
            holder.value!!.message!!.userMessage = context.getString(R.string.message_internet_error)
        }

        listener.showError(holder.value!!)
    }
}
