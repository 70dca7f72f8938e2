/*
 * Connects InfoView to an InfoInteractorFactory and acts as the request's ResultListener. The
 * view, context and interactor are lateinit, so render, attachContext and an interactor must be
 * set before loadInfo. loadInfo turns loading on, and each callback turns it off before
 * forwarding.
 */
package info

import android.content.Context
import app.binding.ResultListener
import app.model2.ErrorMessage
import app.response.HomeResponse
import app.session2.SessionTokens
import io.reactivex.disposables.CompositeDisposable

class InfoPresenterImpl : InfoPresenter, ResultListener{

    val disposables = CompositeDisposable()
    lateinit var infoInteractor: InfoInteractorFactory
    lateinit var view: InfoView
    lateinit var context: Context

    /**
     * Leaves infoInteractor unset.
     */
    constructor(){
    }

    constructor(infoInteractor: InfoInteractorFactory){
        this.infoInteractor = infoInteractor
    }


    override fun loadInfo(sessionTokens: SessionTokens) {
        view.showLoading(true)
        disposables.add(infoInteractor.create(context, sessionTokens, this))
    }

    override fun showError(strError: ErrorMessage) {
        view.showLoading(false)
        view.showError(strError)
    }

    override fun onFailure(response: Any) {
        view.showLoading(false)
        view.showResponse(response as HomeResponse)
    }

    override fun render(view: InfoView) {
        this.view = view
    }

    override fun clearView() {
        // clear disposes pending requests but keeps the container usable for later loads.
        disposables.clear()
    }

    override fun attachContext(context: Context) {
        this.context = context
    }
}
