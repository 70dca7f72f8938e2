/*
 * Declares the network calls behind the history screens: five fetches, each taking a Context, one
 * request-parameter type and a ResultListener. HistoryPresenterImpl passes itself as the listener
 * and adds each returned Disposable to its CompositeDisposable.
 */
package app.history

import android.content.Context
import app.binding.ResultListener
import io.reactivex.disposables.Disposable
import app.request2.ExtendedRequestParams
import app.request2.FilterParams
import app.request2.FilteredParams
import app.request2.FilteredSearchParams
import app.request2.SearchParams

/**
 * Each fetch sends one request and reports its outcome to listener; the returned Disposable is the
 * subscribed callback, which callers keep.
 */
interface HistoryInteractor {
    fun fetchHistoryDetails(
        context: Context,
        params: ExtendedRequestParams,
        listener: ResultListener
    ): Disposable

    /**
     * fetchCardSummary below differs only in its params type; the implementation sends both to the
     * same service code and call.
     */
    fun fetchCardHistory(
        context: Context,
        params: FilterParams,
        listener: ResultListener
    ): Disposable

    fun fetchHistoryList(
        context: Context,
        params: FilteredParams,
        listener: ResultListener
    ): Disposable

    fun fetchCardSummary(
        context: Context,
        params: SearchParams,
        listener: ResultListener
    ): Disposable

    fun fetchStatement(
        context: Context,
        params: FilteredSearchParams,
        listener: ResultListener
    ): Disposable
}
