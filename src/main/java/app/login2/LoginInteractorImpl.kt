package app.login2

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

class LoginInteractorImpl internal constructor() : LoginInteractor {
	class LoginCallback internal constructor(private val listener: ResultListener, private val interactor: LoginInteractorImpl, private val context: Context?, private val errorMessage: ErrorMessage) : bh.a_2<Any?>() {
		/**
		 * A response with a non-empty getErro() returns without calling the listener.
		 */
		override fun b(response: Any?) {
			response as StationInsertProblemEnvelope
			when {
				!response.getErro().isNullOrEmpty() -> return
				else -> {
					// Only errorCode 200 counts as success; a missing error block counts as
					// failure.
					val isSuccess = response.stationInsertProblemResponse?.error?.message?.errorCode == 200
					val error: ErrorMessage = when (isSuccess) {
						// On failure the error is shown when present; without one, nothing is
						// reported.
						false -> when (val error = response.stationInsertProblemResponse?.error) {
							null -> return
							else -> {
								listener.showError(error)
								return
							}

						}
						true -> {
							response.stationInsertProblemResponse?.error ?: ErrorMessage()
						}
					}
					// Even with code 200, isError routes to showError; otherwise the envelope goes
					// to onFailure as the result.
					val isError = error.isError
					return when (isError) {
						true -> listener.showError(error)
						else -> listener.onFailure(response)
					}
				}
			}
		}

		override fun e(throwable: Throwable) {
			cb.n_2.f(throwable, "expection", "Error ", throwable, "LoginModel")
			// These exception types replace the user message with the internet-error string;
			// message and context must be non-null here.
			when (throwable) {
				is RuntimeException, is SocketTimeoutException, is hk.j_2, is IllegalStateException, is JSONException, is JsonSyntaxException -> errorMessage.message!!.setUserMessage(context!!.getString(R.string.message_internet_error))
				else -> Unit
			}
			listener.showError(errorMessage)
		}

		override fun a() {}

	}

	override fun login(context: Context?, loginRequest: IssueParams?, listener: ResultListener): og.b_2? {
		val errorMessage = z.k_2.F()
		val api = ParcelListReader.create(context, RequestApi::class.java)
		val params = ParamsFactory.createParams("ws37")
		// loginRequest must be non-null; null throws before any request is sent.
		params.putAll(loginRequest!!.params)
		// The checksum covers the request id plus caller params and is added only after it is
		// computed.
		val checksum = UrlUtils.checksumUrl(UrlUtils.query(params))
		params["checksum"] = checksum
		val observable: mg.e<StationInsertProblemEnvelope?> = api!!.fetchRequest(params).d(eh.a_2.b).a(ng.a_2.a())
		val observer = LoginCallback(listener, this, context, errorMessage)
		observable.b(observer)
		// Returned so the presenter can add it to its disposables.
		return observer
	}
}
