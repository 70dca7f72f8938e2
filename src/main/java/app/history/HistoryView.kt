package app.history

import app.model2.ErrorMessage
import app.response.HistoryEnvelope
import app.response.StationHistoryEnvelope
import app.response.StationPurchaseHistoryEnvelope

interface HistoryView {

    /**
     * To show to the view if the presenter will be processing the request
     */
    fun showProgress(show: Boolean)

    /**
     * To show error msg to the view
     */
    fun showError(error: ErrorMessage)

    /**
     * If request was processed successfully
     */
    fun showHistory(response: StationHistoryEnvelope)

    /**
     * Receives the results of fetchCardHistory and fetchCardSummary.
     */
    fun showCardResponse(response: StationPurchaseHistoryEnvelope)

    /**
     * Receives the fetchStatement result.
     */
    fun showSummary(response: HistoryEnvelope)
}
