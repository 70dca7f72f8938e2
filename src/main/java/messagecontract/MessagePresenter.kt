/*
 * Connects the message view to the interactor and acts as the listener for the result. sendMessage
 * turns loading on, starts the request and keeps its Disposable. Both result callbacks turn
 * loading off first. render, attachContext and the interactor constructor must run before
 * sendMessage, because lateinit properties throw when read unset.
 */
package messagecontract

import android.content.Context
import app.model2.ErrorMessage
import app.response.WsResponse
import session2.SessionTokens
import io.reactivex.disposables.CompositeDisposable

class MessagePresenter : MessageContract, MessageListener {
    private lateinit var context: Context
    private lateinit var view: MessageView
    private lateinit var messageInteractor: MessageInteractor
    private val disposables = CompositeDisposable()

    constructor()

    constructor(messageInteractor: MessageInteractor) : this() {
        this.messageInteractor = messageInteractor
    }

    override fun render(view: MessageView) {
        this.view = view
    }

    override fun attachContext(context: Context) {
        this.context = context
    }

    /**
     * Disposes every pending request so that no late result reaches the view; the composite stays
     * reusable.
     */
    override fun clearView() {
        disposables.clear()
    }

    override fun onResponse(response: WsResponse) {
        view.setLoading(false)
        view.showResponse(response)
    }

    override fun onError(strError: ErrorMessage) {
        view.setLoading(false)
        view.showError(strError)
    }

    override fun sendMessage(params: SessionTokens) {
        view.setLoading(true)
        val disposable =
            messageInteractor.execute(context, params, this)
        disposables.add(disposable)
    }
}
