/*
 * Sends a chat message to the legacy request service and turns the reply into a success or error
 * callback. createInteractor builds a default error, copies the message values into a parameter
 * map, appends a checksum and subscribes a ChatbotCallback. The request runs on the IO scheduler
 * and results arrive on the Android main thread. createInteractor and the callback share one
 * ErrorMessage through the ObjectRef; the error paths report it and may update it first.
 */
package chatbot

import android.content.Context
import form.FormRequest as ChatMessage
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.payment.UrlUtils as Utility
import app.request.RequestServiceLegacy
import app.response.ChatBotEnvelope
import app.util.HashUtil
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import org.json.JSONException
import kotlin.jvm.internal.Ref.ObjectRef
import util.Checks
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class ChatbotInteractorImpl : ChatbotFactory {
    /**
     * Holds the listener and the per-request error holder; onComplete does nothing, so outcomes
     * reach the listener only from onNext or onError.
     */
    class ChatbotCallback(
    private val listener: ChatbotFactory.Listener,
    private val holder: ObjectRef<ErrorMessage>
) : DisposableObserver<ChatBotEnvelope>() {

    override fun onNext(response: ChatBotEnvelope) {
        val erroMsg = response.erro
        // A non-empty erro field reports the holder's default error, not the erro text. Otherwise
        // the embedded error decides, and a missing response or error falls back to a new
        // ErrorMessage whose isError flag is checked.
        if (erroMsg.isNullOrEmpty()) {
            val botResponse = response.chatBotResponse
            val error = botResponse?.error ?: ErrorMessage()
            if (error.isError) {
                listener.onError(error)
                return
            }
            listener.onSuccess(response)
        } else {
            listener.onError(holder.element)
        }
    }

    override fun onError(e: Throwable) {
        HashUtil.logError(e, "expection", "Error ", e, "ActivedVehicleModel")
        // Only these types get the retry description; any other throwable reports holder.element as it
        // was.
        if (e is RuntimeException || e is SocketTimeoutException
            || e is HttpException || e is IllegalStateException
            || e is JSONException || e is JsonSyntaxException) {
            // This writes into the shared holder object itself, so the description stays on it for
            // the rest of this request.
            holder.element.message.setDescription(
                "Por favor, tente novamente!"
            )
        }
        listener.onError(holder.element)
    }

    override fun onComplete() {}
}
    override fun createInteractor(context: Context, message: ChatMessage, listener: ChatbotFactory.Listener): Disposable {
        val holder = ObjectRef<ErrorMessage>()
        // Both error paths read holder.element, so it is set before the request is made.
        holder.element = Checks.createErrorMessage()
        val service = ParcelListReader.createService(context, RequestServiceLegacy::class.java)
        // Message values are added after the defaults, so a key in message.values replaces a
        // default of the same name.
        val params = ParamsFactory.buildParams("ws21").apply {
            putAll(message.values)
        }
        // The checksum covers every parameter, message values included, and is added afterwards,
        // so it is not part of its own input.
        val checksum = Utility.getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = checksum
        val response = service.fetchRequest(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val callback = ChatbotCallback(listener, holder)
        response.subscribe(callback)
        // The observer doubles as the Disposable; disposing it cancels the subscription so no
        // further callbacks reach the listener.
        return callback
    }
}
