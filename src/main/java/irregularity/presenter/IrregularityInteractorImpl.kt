/*
 * Runs the three irregularity requests through Retrofit and RxJava and turns their outcomes into
 * Listener calls. Each fetch builds a base map for a service code, merges the caller's params,
 * adds a checksum computed over that query, then subscribes a private observer: work runs on the
 * IO scheduler and results arrive on the Android main thread. The observers unwrap a nested error
 * object to choose between success and server error. handleError turns transport and parsing
 * failures into an ErrorMessage. The Disposable each fetch returns is the subscribed observer
 * itself.
 */
package irregularity.presenter

import android.content.Context
import android.util.Log
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.payment.UrlUtils as Utility
import app.request3.RequestApi
import app.request3.RequestParams
import app.request3.RequestParamsCopy
import app.response.IrregularityHistoryResponse
import app.response.IrregularityPaymentResponse
import app.response.IrregularityResponse
import br.com.renvavex.bikevitoria.R
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import java.net.SocketTimeoutException
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class IrregularityInteractorImpl : IrregularityInteractor {

  override fun fetchIssueReport(context: Context, params: RequestParamsCopy,
                                listener: IrregularityInteractor.Listener
  ): Disposable {
    val error = ErrorMessage()
    val request = ParcelListReader.createService(context,
        RequestApi::class.java) as RequestApi
    // Caller params are merged on top of this base map, so a duplicate key keeps the caller's
    // value.
    val requestParams = ParamsFactory.buildParams("ws54")
    params.params.let(requestParams::putAll)
    // The checksum is computed after the merge and before the checksum key is added, so it covers
    // every field except itself. Adding a field after this step would leave the checksum out of
    // date.
    val paramsMap = Utility.getQuery(requestParams)
    Utility.getCheckSumStringUrl(paramsMap)
        .let { requestParams.put("checksum", it) }
    // Subscribing happens here, so the call starts at once. Returning the observer lets the
    // presenter dispose of it.
    return request.fetchRequest(requestParams)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .let { observable ->
          IssueReportObserver(listener, this, context, error).also { observable.subscribe(it) }
        }
  }

  override fun fetchIssueStatus(context: Context, params: RequestParams,
                                listener: IrregularityInteractor.Listener
  ): Disposable {
    val error = ErrorMessage()
    val request = ParcelListReader.createService(context,
        RequestApi::class.java)as RequestApi
    // Same steps as fetchIssueReport: base map, then caller params, then the checksum over both.
    val requestParams = ParamsFactory.buildParams("ws72")
    params.params.let(requestParams::putAll)
    Utility.getQuery(requestParams)
        .let(Utility::getCheckSumStringUrl)
        .let { requestParams.put("checksum", it) }
    return request.fetchRequestStatus(requestParams)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .let { observable ->
          IssueStatusObserver(listener, this, context, error).also { observable.subscribe(it) }
        }
  }

  override fun fetchIssueDetail(context: Context, params: RequestParams,
                                listener: IrregularityInteractor.Listener
  ): Disposable {
    val error = ErrorMessage()
    val request = ParcelListReader.createService(context,
        RequestApi::class.java) as RequestApi
    // Same build order as the other two fetches, with its own service code and endpoint.
    val requestParams = ParamsFactory.buildParams("ws69")
    params.params.let(requestParams::putAll)
    Utility.getQuery(requestParams)
        .let(Utility::getCheckSumStringUrl)
        .let { requestParams.put("checksum", it) }
    return request.fetchRequestResult(requestParams)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .let { observable ->
          IssueDetailObserver(listener, this, context, error).also { observable.subscribe(it) }
        }
  }

  /**
   * Typed as Any and cast in onNext, so it assumes the stream emits IrregularityPaymentResponse.
   */
  private class IssueReportObserver(
      private val listener: IrregularityInteractor.Listener,
      private val interactor: IrregularityInteractorImpl,
      private val context: Context, private val error: ErrorMessage
  ) : DisposableObserver<Any>() {

    override fun onNext(t: Any) {
      val response = t as IrregularityPaymentResponse
      // A non-empty top-level error makes onNext return without any listener call.
      if (response.error == null || response.error!!.isEmpty()) {
        // Success requires the nested error's message.errorCode to equal 200. For example, code
        // 200 with isError false calls onIssueResponse, while code 500 with a non-null nested
        // error passes that error to onError.
        if (response.irregularityResponse != null && response.irregularityResponse!!.error != null
            && response.irregularityResponse!!.error!!.message != null
            && response.irregularityResponse!!.error!!.message!!.errorCode != null
            && response.irregularityResponse!!.error!!.message!!.errorCode
            == 200) {
          val error = response.irregularityResponse?.error ?: ErrorMessage()
          // Even with code 200, the isError flag decides between onError and success.
          if (error.isError) {
            listener.onError(error)
          } else {
            listener.onIssueResponse(response)
          }
        } else if (response.irregularityResponse != null
            && response.irregularityResponse!!.error != null) {
          listener.onError(response.irregularityResponse!!.error!!)
        }
      }
    }

    override fun onError(e: Throwable) {
      Log.e("LoginModel", "Error ", e)
      handleError(interactor, context, e, error, listener)
    }

    override fun onComplete() {}
  }

  private class IssueStatusObserver(
      private val listener: IrregularityInteractor.Listener,
      private val interactor: IrregularityInteractorImpl,
      private val context: Context, private val error: ErrorMessage
  ) : DisposableObserver<Any>() {

    override fun onNext(t: Any) {
      // Same decision tree as the report observer, applied to historyResponse and ending in
      // onStatusResponse.
      val response = t as IrregularityHistoryResponse
      if (response.error == null || response.error!!.isEmpty()) {
        if (response.historyResponse != null
            && response.historyResponse!!.error != null
            && response.historyResponse!!.error!!.message != null
            && response.historyResponse!!.error!!.message!!.errorCode != null
            && response.historyResponse!!.error!!.message!!.errorCode == 200) {
          val error = response.historyResponse?.error ?: ErrorMessage()
          if (error.isError) {
            listener.onError(error)
          } else {
            listener.onStatusResponse(response)
          }
        } else {
          if (response.historyResponse != null
              && response.historyResponse!!.error != null) {
            listener.onError(response.historyResponse!!.error!!)
          }
        }
      }
    }

    override fun onError(e: Throwable) {
      Log.e("LoginModel", "Error ", e)
      handleError(interactor, context, e, error, listener)
    }

    override fun onComplete() {}
  }

  private class IssueDetailObserver(
      private val listener: IrregularityInteractor.Listener,
      private val interactor: IrregularityInteractorImpl,
      private val context: Context, private val error: ErrorMessage
  ) : DisposableObserver<Any>() {

    override fun onNext(t: Any) {
      // Same decision tree again, applied to irregularityResponse and ending in onDetailResponse.
      val response = t as IrregularityResponse
      if (response.error == null || response.error!!.isEmpty()) {
        if (response.irregularityResponse != null
            && response.irregularityResponse!!.error != null
            && response.irregularityResponse!!.error!!.message != null
            && response.irregularityResponse!!.error!!.message!!.errorCode != null
            && response.irregularityResponse!!.error!!.message!!.errorCode == 200) {
          val error = response.irregularityResponse?.error ?: ErrorMessage()
          if (error.isError) {
            listener.onError(error)
          } else {
            listener.onDetailResponse(response)
          }
        } else {
          if (response.irregularityResponse != null
              && response.irregularityResponse!!.error
              != null) {
            listener.onError(response.irregularityResponse!!.error!!)
          }
        }
      }
    }

    override fun onError(e: Throwable) {
      Log.e("LoginModel", "Error ", e)
      handleError(interactor, context, e, error, listener)
    }

    override fun onComplete() {}
  }

  companion object {
    /**
     * Fills in the ErrorMessage created when the fetch started. For RuntimeException, socket
     * timeout, HTTP and JSON-parsing failures, it sets the localized internet-error text as
     * userMessage. Any other throwable reaches onError with that object unchanged.
     */
    private fun handleError(interactor: IrregularityInteractorImpl, context: Context,
                            it: Throwable, error: ErrorMessage,
                            listener: IrregularityInteractor.Listener
    ) {
      if (it is RuntimeException || it is SocketTimeoutException ||
          it is HttpException || it is IllegalStateException ||
          it is JSONException || it is JsonSyntaxException) {
        error.message!!.userMessage = context.getString(R.string.message_internet_error)
      }
      listener.onError(error)
    }
  }
}
