/*
 * Screen callbacks driven by the presenter: setLoading(true) precedes each request, and
 * setLoading(false) comes with every result or error shown.
 */
package irregularity.presenter

import app.model2.ErrorMessage
import app.response.IrregularityHistoryResponse
import app.response.IrregularityPaymentResponse
import app.response.IrregularityResponse

/**
 * View layer for irregularity requests
 */
interface IrregularityView {
  fun showReport(response: IrregularityHistoryResponse)
  fun showDetail(response: IrregularityResponse)
  fun showError(error: ErrorMessage)
  fun setLoading(value: Boolean)
  fun showStatus(response: IrregularityPaymentResponse)
}
