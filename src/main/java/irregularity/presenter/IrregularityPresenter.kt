package irregularity.presenter

import app.request3.RequestParams
import app.request3.RequestParamsCopy
import ui.base.ScreenView

/**
 * Presenter layer for irregularity requests
 */
interface IrregularityPresenter : ScreenView<IrregularityView> {

  /**
   * Requests the irregularity status
   */
  fun requestIssueStatus(params: RequestParams)

  /**
   * Requests the irregularity report
   */
  fun requestIssueReport(params: RequestParamsCopy)

  /**
   * Requests the irregularity detail
   */
  fun requestIssueDetail(params: RequestParams)
}
