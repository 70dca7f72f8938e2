/*
 * Connects the delete-account view to the interactor and acts as the listener for the result.
 * deleteAccount shows loading, starts the request and keeps its Disposable. onResponse and onError
 * hide loading before passing the result to the view. render, attachContext and the interactor
 * constructor must all run before deleteAccount, because a lateinit property throws when it is
 * read unset.
 */
package deleteaccount

import android.content.Context
import app.model2.ErrorMessage
import app.response.DeleteAccountEnvelope
import app.session.UserSession
import io.reactivex.disposables.CompositeDisposable

class DeleteAccountPresenter : DeleteAccountContract, DeleteAccountListener {
    private lateinit var context: Context
    private lateinit var view: DeleteAccountView
    private lateinit var interactor: DeleteAccountInteractor
    private val disposables = CompositeDisposable()

    constructor()

    constructor(interactor: DeleteAccountInteractor) : this() {
        this.interactor = interactor
    }

    override fun render(view: DeleteAccountView) {
        this.view = view
    }

    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun onResponse(response: DeleteAccountEnvelope) {
        view.showLoading(false)
        view.showResponse(response)
    }

    override fun onError(strError: ErrorMessage) {
        view.showLoading(false)
        view.showError(strError)
    }

    override fun deleteAccount(params: UserSession) {
        view.showLoading(true)
        val disposable = interactor.execute(context, params, this)
        disposables.add(disposable)
    }

    /**
     * clear disposes every pending request, so no late result reaches the view, and the composite
     * stays usable for later requests.
     */
    override fun clearView() {
        disposables.clear()
    }
}
