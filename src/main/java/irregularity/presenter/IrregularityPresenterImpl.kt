/*
 * Links IrregularityView to IrregularityInteractor. Each request method turns loading on, starts
 * the matching fetch with this presenter as listener and keeps the Disposable. Each callback turns
 * loading off and forwards the result or error. render, attachContext and an interactor assignment
 * must all happen before any request, because the lateinit fields throw when read unset.
 */
package irregularity.presenter

import android.content.Context
import app.model2.ErrorMessage
import app.request3.RequestParams
import app.request3.RequestParamsCopy
import app.response.IrregularityHistoryResponse
import app.response.IrregularityPaymentResponse
import app.response.IrregularityResponse
import io.reactivex.disposables.CompositeDisposable

class IrregularityPresenterImpl : IrregularityPresenter, IrregularityInteractor.Listener {

  constructor(irregularityInteractor: IrregularityInteractor) {
    this.irregularityInteractor = irregularityInteractor
  }

  /**
   * Leaves irregularityInteractor unset, so it must be assigned through the property before use.
   */
  constructor()

  private lateinit var view: IrregularityView
  private lateinit var context: Context
  private val disposables = CompositeDisposable()

  lateinit var irregularityInteractor: IrregularityInteractor

  override fun requestIssueStatus(params: RequestParams) {
    view.setLoading(true)
    irregularityInteractor.fetchIssueStatus(context, params, this)
        .let(disposables::add)
  }

  override fun onError(error: ErrorMessage) {
    view.setLoading(false)
    view.showError(error)
  }

  /**
   * Report results go to showStatus, while status results, below, go to showReport.
   */
  override fun onIssueResponse(response: IrregularityPaymentResponse) {
    view.setLoading(false)
    view.showStatus(response)
  }

  override fun onStatusResponse(response: IrregularityHistoryResponse) {
    view.setLoading(false)
    view.showReport(response)
  }

  override fun requestIssueReport(params: RequestParamsCopy) {
    view.setLoading(true)
    irregularityInteractor.fetchIssueReport(context, params, this)
        .let(disposables::add)
  }

  override fun onDetailResponse(response: IrregularityResponse) {
    view.setLoading(false)
    view.showDetail(response)
  }

  override fun requestIssueDetail(params: RequestParams) {
    view.setLoading(true)
    irregularityInteractor.fetchIssueDetail(context, params, this)
        .let(disposables::add)
  }

  override fun render(view: IrregularityView) {
    this.view = view
  }

  override fun attachContext(context: Context) {
    this.context = context
  }

  /**
   * Disposes every pending fetch so no later callback reaches the view. The container can still
   * accept new requests afterwards.
   */
  override fun clearView() {
    disposables.clear()
  }
}
