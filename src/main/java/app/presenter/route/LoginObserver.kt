/*
 * Turns the route response stream into at most one LoginListener callback per emission. Failures
 * are logged, and the listed exception types get the internet error text.
 */
package app.presenter.route

import android.content.Context
import app.model2.ErrorMessage
import app.response.DirectionEnvelope
import br.com.renvavex.bikevitoria.R
import com.google.gson.JsonSyntaxException
import app.util.HashUtil
import org.json.JSONException
import java.net.SocketTimeoutException
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException

class LoginObserver(
    private val listener: LoginListener,
    private val defaultError: ErrorMessage,
    private val context: Context
) : DisposableObserver<DirectionEnvelope>() {
    override fun onNext(data: DirectionEnvelope) {
        // A non-empty erro string produces no callback at all.
        if (data.erro.isNullOrEmpty()) {
            // Despite its name, isError is true only when the error code is 200. Any other code,
            // or a missing chain, reports the response's error if it has one.
            var isError = data.directionResponse?.error?.message?.errorCode == 200
            if (!isError) {
                data.directionResponse?.error?.let { listener.onError(it) }
            } else {
                val error = data.directionResponse?.error ?: ErrorMessage()
                if (error.isError) listener.onError(error)
                else listener.onSuccess(data)
            }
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

            // Overwrites userMessage on the passed-in default error object itself; this throws if
            // its message is null.
            defaultError.message!!.userMessage = context.getString(R.string.message_internet_error)
        }

        listener.onError(defaultError)
    }

    override fun onComplete() {}

}
