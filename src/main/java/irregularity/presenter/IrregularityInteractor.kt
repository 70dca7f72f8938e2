/*
 * Contract for starting three irregularity requests. Each request reports back through a Listener
 * and returns a Disposable that cancels it. The report request takes RequestParamsCopy, while
 * status and detail take RequestParams.
 */
package irregularity.presenter

import android.content.Context
import app.model2.ErrorMessage
import app.request3.RequestParams
import app.request3.RequestParamsCopy
import app.response.IrregularityHistoryResponse
import app.response.IrregularityPaymentResponse
import app.response.IrregularityResponse
import io.reactivex.disposables.Disposable

interface IrregularityInteractor {

  fun fetchIssueReport(context: Context, params: RequestParamsCopy,
                       listener: Listener
  ): Disposable

  fun fetchIssueStatus(context: Context, params: RequestParams,
                       listener: Listener
  ): Disposable

  fun fetchIssueDetail(context: Context, params: RequestParams,
                       listener: Listener
  ): Disposable

  /**
   * One listener instance can serve all three fetches, with each result type having its own
   * method.
   */
  interface Listener {
    fun onIssueResponse(response: IrregularityPaymentResponse)
    fun onStatusResponse(response: IrregularityHistoryResponse)
    fun onDetailResponse(response: IrregularityResponse)
    fun onError(error: ErrorMessage)
  }
}
