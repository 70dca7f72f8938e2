package irregularity.presenter

import android.content.Context
import app.model2.ErrorMessage
import app.request3.RequestParams
import app.request3.RequestParamsCopy
import app.response.IrregularityHistoryResponse
import app.response.IrregularityPaymentResponse
import app.response.IrregularityResponse

interface IrregularityInteractor {

  /**
   * Report results arrive through onIssueResponse as an IrregularityPaymentResponse.
   */
  fun fetchIssueReport(context: Context, params: RequestParamsCopy,
                       listener: Listener
  ): og.b_2

  fun fetchIssueStatus(context: Context, params: RequestParams,
                       listener: Listener
  ): og.b_2

  fun fetchIssueDetail(context: Context, params: RequestParams,
                       listener: Listener
  ): og.b_2

  /**
   * Each fetch answers through its matching callback or through onError.
   */
  interface Listener {
    fun onIssueResponse(response: IrregularityPaymentResponse)
    fun onStatusResponse(response: IrregularityHistoryResponse)
    fun onDetailResponse(response: IrregularityResponse)
    /**
     * Receives transport failures as well as errors reported by the server.
     */
    fun onError(error: ErrorMessage)
  }
}
