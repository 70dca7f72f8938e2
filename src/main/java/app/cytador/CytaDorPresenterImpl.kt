/*
 * Runs station requests through a SubscriptionFactory and routes their results back to a
 * StationView. Each request method shows loading, then adds the returned subscription to a single
 * CompositeDisposable, passing itself as the ResultListener. Each callback hides loading and
 * forwards the result or error to the view. Callers must call render and attachContext before any
 * request, and request methods need an instance built with the SubscriptionFactory constructor,
 * because view, context and interactor are lateinit.
 */
package app.cytador

import android.content.Context
import app.model2.ErrorMessage
import app.network.RequestService.LikeRequestParams
import app.network.RequestService.RequestParams
import app.response.StationEnvelope
import io.reactivex.disposables.CompositeDisposable

class CytaDorPresenterImpl() : StationPresenter, ResultListener {

    /**
     * Every request is added here. clearView cancels them all, and because clear is used rather
     * than dispose, later requests are still accepted.
     */
    private val compositeDisposable = CompositeDisposable()

    private lateinit var view: StationView
    private lateinit var context: Context
    private lateinit var interactor: SubscriptionFactory

    override fun onFailure(error: ErrorMessage?) {
        view.showLoading(false)
        // A null error is replaced with a default ErrorMessage, so the view never receives null.
        view.onError(error ?: ErrorMessage())
    }

    override fun fetchStationList(params: RequestParams?) {
        view.showLoading(show = true)
        compositeDisposable.add(
            getInteractor().loadStationsWithRetry(context, params, this)
        )
    }

    override fun clearView() {
        compositeDisposable.clear()
    }

    override fun onRawError(response: Any?) {
        view.showLoading(false)
        // The response must be a StationEnvelope; any other type throws ClassCastException.
        view.onStationsRefreshed(response as StationEnvelope)
    }

    override fun onClickFavorite(params: LikeRequestParams?) {
        view.showLoading(show = true)
        compositeDisposable.add(
            getInteractor().loadFavoritesWithChecksum(context, params, this)
        )
    }

    override fun searchStations(params: RequestParams?) {
        view.showLoading(show = true)
        compositeDisposable.add(
            getInteractor().loadStations(context, params, this)
        )
    }

    override fun render(view: StationView) {
        this.view = view
    }

    override fun onSuccess(errorMessage: ErrorMessage?) {
        view.showLoading(false)
        view.showError(errorMessage ?: ErrorMessage())
    }

    override fun onResponseError(response: Any?) {
        view.showLoading(false)
        // The same cast rule applies here: a non-StationEnvelope response throws before the view
        // is called.
        view.onStationsLoaded(response as StationEnvelope)
    }

    override fun attachContext(context: Context) {
        this.context = context
    }

    constructor(interactor: SubscriptionFactory) : this() {
        this.interactor = interactor
    }

    fun getInteractor(): SubscriptionFactory {
        return interactor
    }
}
