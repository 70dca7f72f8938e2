/*
 * loadAction shows loading and starts the interactor with this presenter as its listener, and each
 * listener callback hides loading before updating the view. render, attachContext and an
 * interactor from the second constructor must be set before loadAction, because lateinit fields
 * throw when read unset.
 */
package app.feature

import android.content.Context
import app.auth2.TokenStore
import app.model2.ErrorMessage
import app.response.PicPayResponse
import io.reactivex.disposables.CompositeDisposable

class ActionPresenterImpl : ActionPresenter, ResultListener {

    private val disposables = CompositeDisposable()

    private lateinit var context: Context
    private lateinit var view: ActionView
    private lateinit var interactor: ActionInteractor

    constructor() {}

    constructor(interactor: ActionInteractor) {
        this.interactor = interactor
    }

    override fun onError(strError: ErrorMessage) {
        view.showLoading(false)
        view.showError(strError)
    }

    override fun onInvalidResponse(response: PicPayResponse) {
        view.showLoading(false)
        view.showInvalidResponse(response)
    }

    override fun render(view: ActionView) {
        this.view = view
    }

    /**
     * Disposing cancels pending requests, and a disposable added afterwards is disposed at once.
     */
    override fun clearView() {
        disposables.dispose()
    }

    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun loadAction(tokenStore: TokenStore) {
        view.showLoading(true)

        val disposable = interactor.execute(context, tokenStore, this)
        disposables.add(disposable)
    }
}
