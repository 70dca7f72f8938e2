/*
 * Maps the login call's outcome to listener callbacks. A CardResponse becomes success or an error
 * object, and a failed request becomes the prepared message.
 */
package app.subscription

import android.content.Context
import app.model2.ErrorMessage
import app.response.CardResponse
import br.com.renvavex.bikevitoria.R
import app.util.HashUtil
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import org.json.JSONException
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException

class LoginObserver(
    private val listener: LoginInteractor.LoginListener,
    private val errorMessage: ErrorMessage,
    private val context: Context
) : DisposableObserver<Any>() {

    // Receives the parsed response
    override fun onNext(t: Any) {
        val response = t as CardResponse

        // A non-empty erro field sends the prepared message, whatever baseResponse holds.
        if (response.erro.isNullOrEmpty()) {
            // Only an error object whose message code is 200 is kept here. For example, code 404
            // leaves error null, so that 404 object itself goes to onError.
            var error = if ((response.baseResponse != null) &&
                (response.baseResponse?.error != null) &&
                (response.baseResponse?.error?.message?.errorCode == 200)
            )
                response.baseResponse?.error else null

            // Without a code-200 error, any error object that is present is reported to the
            // listener; otherwise the prepared message is reported.
            if (error == null) {
                response.baseResponse?.error?.let { eror -> listener.onError(eror) }
                    ?: listener.onError(errorMessage)
            } else {

                if (error == null) {
                    error = ErrorMessage()
                }

                // Success needs a code-200 error with isError false. The same code with isError
                // true is reported as that error object.
                if (error.isError) {
                    listener.onError(error)
                } else {
                    listener.onSuccess(response)
                }
            }
        } else {
            listener.onError(errorMessage)
        }
    }


    // Receives a failed request
    override fun onError(e: Throwable) {
        HashUtil.logError(e, "expection", "Error ", e, "LoginModel")
        // Only the listed types get the internet-error text. For any other throwable, the prepared
        // message is reported with its text unchanged.
        if (e is RuntimeException
            || e is SocketTimeoutException
            || e is HttpException
            || e is IllegalStateException
            || e is JSONException
            || e is JsonSyntaxException
        ) {
            errorMessage.message.userMessage = context.getString(R.string.message_internet_error)
        }

        listener.onError(errorMessage)
    }

    override fun onComplete() {

    }
}
