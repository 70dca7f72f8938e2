/*
 * Turns the outcome of a reactive request into ResultListener calls. onNext reads a response's
 * nested error to choose between onError and onInvalidResponse. onError reports the ErrorMessage
 * kept in the holder the caller filled before subscribing.
 */
package app.feature

import android.content.Context
import app.model2.ErrorMessage
import app.response.PicPayResponse
import br.com.renvavex.bikevitoria.R
import com.google.gson.JsonSyntaxException
import retrofit2.HttpException as NetworkException
import java.net.SocketTimeoutException
import io.reactivex.observers.DisposableObserver
import org.json.JSONException
import refs.Holder
import app.util.HashUtil

class ActionCallback(
    private val listener: ResultListener,
    private val holder: Holder<ErrorMessage>,
    private val context: Context
) : DisposableObserver<PicPayResponse>() {

    override fun onNext(picPayResponse: PicPayResponse) {
        // A response with a non-empty top-level error is dropped here, and no listener method is
        // called for it.
        if (picPayResponse.error.isNullOrEmpty()) {
            var expiredSession = false

            // expiredSession becomes true only when every link down to errorCode is present and
            // errorCode equals 200.
            if (picPayResponse.picPayResponse != null
                && picPayResponse.picPayResponse?.error != null
                && picPayResponse.picPayResponse?.error?.message != null
                && picPayResponse.picPayResponse?.error?.message?.errorCode != null
            ) {
                expiredSession = picPayResponse.picPayResponse?.error?.message?.errorCode!! == 200
            }

            if (expiredSession) {
                val errorMessage = picPayResponse.picPayResponse?.error ?: ErrorMessage()

                if (errorMessage.isError) {
                    listener.onError(errorMessage)
                } else {
                    listener.onInvalidResponse(picPayResponse)
                }
            } else if (picPayResponse.picPayResponse != null && picPayResponse.picPayResponse?.error != null) {
                listener.onError(picPayResponse.picPayResponse?.error!!)
            }
        }
    }

    override fun onError(error: Throwable) {
        HashUtil.logError(error, "expection", "Error ", error, "PicPayContract")
        // For these exception kinds the holder's user message becomes the localized internet error
        // text; other throwables keep the holder's existing message, and both cases are reported.
        if (error is RuntimeException
            || error is SocketTimeoutException
            || error is NetworkException
            || error is IllegalStateException
            || error is JSONException
            || error is JsonSyntaxException
        ) {
            holder.value.message!!.userMessage = context.getString(R.string.message_internet_error)
        }

        listener.onError(holder.value)
    }

    override fun onComplete() {}
}
