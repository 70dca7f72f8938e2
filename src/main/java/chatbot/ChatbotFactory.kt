/*
 * Contract for starting one chatbot request: the implementation returns a Disposable that cancels
 * it and reports the outcome to a Listener.
 */
package chatbot

import android.content.Context
import form.FormRequest as ChatMessage
import app.model2.ErrorMessage
import app.response.ChatBotEnvelope
import io.reactivex.disposables.Disposable

interface ChatbotFactory {
    fun createInteractor(context: Context, message: ChatMessage, listener: Listener): Disposable

    interface Listener {
        fun onError(error: ErrorMessage)
        fun onSuccess(response: ChatBotEnvelope)
    }
}
