/*
 * Turns each add-card reply or stream error into one listener call. onNext chooses between the
 * reply's own error object, the default error kept in holder, and onFailure, which is the success
 * path. onError logs the throwable and reports the held default, rewording it for network and
 * parsing failures.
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

class RegisterCardObserver(internal val listener: ResultListener,
                           internal val holder: Holder<ErrorMessage>,
                           internal val context: Context) : DisposableObserver<CreditCardEnvelope>() {

    override fun onNext(response: CreditCardEnvelope) {
        // A non-empty erro field ends handling here, after the default error is reported.
        if (!response.erro.isNullOrEmpty()) {
            listener.showError(holder.value!!)
            return
        }

        // a 200 status may still carry an error flag
        if (response.creditCardResponse?.error?.message?.errorCode == 200) {
            // With code 200, isError must be non-null or this throws; e.g. code 200 with isError
            // false reaches onFailure, while code 500 with an error object reports that object.
            if (response.creditCardResponse?.error?.isError!!) {
                listener.showError(response.creditCardResponse?.error!!)
            } else {
                listener.onFailure(response)
            }
        } else {
            // For any other code, the error is reported if present. Otherwise the default
            // error is reported.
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

        // IllegalStateException, Gson's JsonSyntaxException and Retrofit's HttpException are
        // RuntimeExceptions, so the first test already covers them; SocketTimeoutException and
        // JSONException are checked exceptions matched on their own.
        if (e is RuntimeException ||
                e is SocketTimeoutException ||
                e is NetworkException ||
                e is IllegalStateException ||
                e is JSONException ||
                e is JsonSyntaxException) {
            // Changes the held ErrorMessage in place; its message must be non-null.
            holder.value!!.message!!.userMessage = context.getString(R.string.message_internet_error)
        }

        listener.showError(holder.value!!)
    }
}
