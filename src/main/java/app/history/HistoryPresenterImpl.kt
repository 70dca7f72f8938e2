/*
 * Connects HistoryView to HistoryInteractor. Each submit shows progress, starts the matching fetch
 * with this presenter as the ResultListener, and keeps the returned Disposable. Replies arrive on
 * the main thread at showError or onFailure, and both hide progress before passing the error or
 * envelope to the view. view, context and historyInteractor are lateinit, so attachView,
 * attachContext and an interactor must all be set before any submit; otherwise the access throws
 * UninitializedPropertyAccessException.
 */
package app.history

import android.content.Context
import app.binding.ResultListener
import app.model2.ErrorMessage
import io.reactivex.disposables.CompositeDisposable
import app.request2.ExtendedRequestParams
import app.request2.FilterParams
import app.request2.FilteredParams
import app.request2.FilteredSearchParams
import app.request2.SearchParams
import app.response.HistoryEnvelope
import app.response.StationHistoryEnvelope
import app.response.StationPurchaseHistoryEnvelope

class HistoryPresenterImpl : HistoryPresenter, ResultListener {

    lateinit var view: HistoryView
    lateinit var context: Context
    lateinit var historyInteractor: HistoryInteractor

    /**
     * Holds the Disposable of every request started here, so one dispose call on it would cancel
     * them all together.
     */
    var disposables = CompositeDisposable()

    /**
     * With this constructor, historyInteractor must be assigned before the first submit.
     */
    constructor()
    constructor(historyInteractor: HistoryInteractor) {
        this.historyInteractor = historyInteractor
    }

    override fun submitHistoryRequest(params: ExtendedRequestParams) {
        view.showProgress(true)
        disposables.add(historyInteractor.fetchHistoryDetails(context, params, this))
    }

    override fun submitCardQuery(params: FilteredParams) {
        view.showProgress(true)
        disposables.add(historyInteractor.fetchHistoryList(context, params, this))
    }

    override fun showError(strError: ErrorMessage) {
        view.showProgress(false)
        view.showError(strError)
    }

    /**
     * Called for good replies. Dispatch is by envelope type: HistoryEnvelope goes to showSummary,
     * StationPurchaseHistoryEnvelope from either card fetch goes to showCardResponse, and anything
     * else is cast to StationHistoryEnvelope for showHistory.
     */
    override fun onFailure(response: Any) {
        view.showProgress(false)
        when (response) {
            is HistoryEnvelope -> {
                view.showSummary(response)
            }
            is StationPurchaseHistoryEnvelope -> {
                view.showCardResponse(response)
            }
            else -> {
                view.showHistory(response as StationHistoryEnvelope)
            }
        }


    }

    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun attachView(view: HistoryView) {
        this.view = view
    }

    override fun submitStatementRequest(params: FilteredSearchParams) {
        view.showProgress(true)
        disposables.add(historyInteractor.fetchStatement(context, params, this))
    }

    override fun submitCardRequest(params: FilterParams) {
        view.showProgress(true)
        disposables.add(historyInteractor.fetchCardHistory(context, params, this))
    }

    override fun submitCardSummaryRequest(params: SearchParams) {
        view.showProgress(true)
        disposables.add(historyInteractor.fetchCardSummary(context, params, this))
    }

}
