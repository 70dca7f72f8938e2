/*
 * Screen contract for the station presenter: error display, a loading indicator, and delivery of
 * loaded or refreshed station envelopes.
 */
package app.cytador

import app.model2.ErrorMessage
import app.response.StationEnvelope

interface StationView {

    fun showError(error: ErrorMessage)

    fun showLoading(show: Boolean)

    fun onError(error: ErrorMessage)

    fun onStationsLoaded(response: StationEnvelope)
    fun onStationsRefreshed(response: StationEnvelope)
}
