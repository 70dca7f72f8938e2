/*
 * Sends the ws37 request and turns its StationInsertProblemEnvelope reply into ResultListener
 * calls. login builds the parameter map from ParamsFactory defaults plus the caller's params and
 * appends a checksum computed over the query string. It then subscribes a LoginCallback, with the
 * work on the IO scheduler and delivery on the main thread. The callback reports errors through
 * showError and passes a successful envelope to onFailure. Network, parse and runtime failures
 * reach onError, which rewrites the user text of the shared default ErrorMessage before showing
 * it.
 */
package app.login2

import util.Checks

import android.content.Context

import api.request2.IssueParams
import api.request2.RequestApi

import app.binding.ResultListener

import app.model2.ErrorMessage

import app.network.ParamsFactory
import app.network.ParcelListReader

import app.payment.UrlUtils

import app.response.StationInsertProblemEnvelope

import br.com.renvavex.bikevitoria.R

import com.google.gson.JsonSyntaxException

import org.json.JSONException

import java.net.SocketTimeoutException
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class LoginInteractorImpl internal constructor() : LoginInteractor {
	/**
	 * Holds the default ErrorMessage created for this one login call, so both onNext and onError
	 * may report the same object.
	 */
	class LoginCallback internal constructor(private val listener: ResultListener, private val interactor: LoginInteractorImpl, private val context: Context?, private val errorMessage: ErrorMessage) : DisposableObserver<Any>() {
		/**
		 * A response with a non-empty getErro() reports the default error to the listener.
		 */
		override fun onNext(response: Any) {
			response as StationInsertProblemEnvelope
			when {
				!response.erro.isNullOrEmpty() -> listener.showError(errorMessage)
				else -> {
					// Only errorCode 200 counts as success; a missing response, error or message
					// makes isSuccess false.
					val isSuccess = response.stationInsertProblemResponse?.error?.message?.errorCode == 200
					val error: ErrorMessage = when (isSuccess) {
						// On failure the error is shown when present; without one, the default error
						// is reported.
						false -> when (val error = response.stationInsertProblemResponse?.error) {
							null -> return listener.showError(errorMessage)
							else -> {
								listener.showError(error)
								return
							}

						}
						true -> {
							response.stationInsertProblemResponse?.error ?: ErrorMessage()
						}
					}
					val isError = error.isError
					// Even with errorCode 200, a set isError routes to showError; otherwise the
					// whole envelope goes to onFailure, which the presenter treats as the result.
					return when (isError) {
						true -> listener.showError(error)
						else -> listener.onFailure(response)
					}
				}
			}
		}

		override fun onError(throwable: Throwable) {
			app.util.HashUtil.logError(throwable, "expection", "Error ", throwable, "LoginModel")
			// RuntimeException is listed, so every unchecked exception takes the first branch;
			// context and errorMessage.message must be non-null there, or the !! throws inside
			// onError.
			when (throwable) {
				is RuntimeException, is SocketTimeoutException, is HttpException, is IllegalStateException, is JSONException, is JsonSyntaxException -> errorMessage.message!!.userMessage = context!!.getString(R.string.message_internet_error)
				else -> Unit
			}
			listener.showError(errorMessage)
		}

		override fun onComplete() {}

	}

	/**
	 * context and loginRequest must be non-null; the returned observer is also the Disposable that
	 * cancels this request.
	 */
	override fun login(context: Context?, loginRequest: IssueParams?, listener: ResultListener): Disposable? {
		val errorMessage = Checks.createErrorMessage()
		val api = ParcelListReader.create(context!!, RequestApi::class.java)
		val params = ParamsFactory.createParams("ws37")
		// putAll lets caller keys override the ws37 defaults with the same name.
		params.putAll(loginRequest!!.params)
		// The checksum is computed before it is added, so it covers every other parameter but not
		// itself.
		val checksum = UrlUtils.checksumUrl(UrlUtils.query(params))
		params["checksum"] = checksum
		val observable: Observable<StationInsertProblemEnvelope?> = api!!.fetchRequest(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
		val observer = LoginCallback(listener, this, context, errorMessage)
		// Subscribing starts the request immediately.
		observable.subscribe(observer)
		return observer
	}
}
