/*
 * Connects ChatbotView to a ChatbotFactory: sendMessage starts a request with this presenter as
 * the listener, and each outcome turns loading off before showing the reply or error.
 * attachContext and render must run before sendMessage or any callback, because context and view
 * are lateinit and reading them unset throws.
 */
package chatbot

import android.content.Context
import form.FormRequest as ChatMessage
import app.model2.ErrorMessage
import app.response.ChatBotEnvelope
import io.reactivex.disposables.CompositeDisposable

class ChatbotPresenterImpl() : ChatbotPresenter, ChatbotFactory.Listener{
    lateinit var chatbotInteractor: ChatbotFactory
    private lateinit var view: ChatbotView
    private val disposable = CompositeDisposable()
    private lateinit var context: Context

    /**
     * The no-argument constructor leaves chatbotInteractor unset, so it must be assigned before
     * sendMessage.
     */
    constructor(chatbotInteractor: ChatbotFactory) : this() {
        this.chatbotInteractor = chatbotInteractor
    }

    override fun sendMessage(message: ChatMessage){
        disposable.add(chatbotInteractor.createInteractor(context, message, this))
    }

    override fun onError(strError: ErrorMessage) {
        view.setLoading(false)
        view.showError(strError)
    }

    override fun onSuccess(chatBotResponse: ChatBotEnvelope) {
        view.setLoading(false)
        view.showResponse(chatBotResponse)
    }

    override fun render(view: ChatbotView) {
        this.view = view
    }

    override fun attachContext(context: Context) {
        this.context = context
    }

    /**
     * clear disposes pending requests but keeps the container usable, so later sendMessage calls
     * still work.
     */
    override fun clearView() {
        disposable.clear()
    }
}
