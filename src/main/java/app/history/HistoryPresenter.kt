/*
 * Declares the history presenter: it receives a HistoryView and a Context through ScreenView's
 * attach methods and offers five submit calls, one for each request-parameter type.
 */
package app.history

import ui.base.ScreenView
import app.request2.ExtendedRequestParams
import app.request2.FilterParams
import app.request2.FilteredParams
import app.request2.FilteredSearchParams
import app.request2.SearchParams

interface HistoryPresenter : ScreenView<HistoryView> {

    fun submitHistoryRequest(params: ExtendedRequestParams)

    fun submitCardQuery(params: FilteredParams)

    fun submitStatementRequest(params: FilteredSearchParams)

    fun submitCardRequest(params: FilterParams)

    fun submitCardSummaryRequest(params: SearchParams)

    /** attachContext, as the ride detail screen calls it. */
    fun start(context: android.content.Context) = attachContext(context)
}
