/*
 * Runs the two active-vehicle lookups. Each lookup builds a form map from a fixed service code
 * plus the caller's params and adds a checksum of that map's query. It then posts the map through
 * a RequestService created for the context. The response is observed on the main thread by a
 * DisposableObserver, which is also the Disposable returned to the caller. The ErrorMessage
 * created per call is handed to that observer, which fills it in on transport errors.
 */
package app.vehicle2

import android.content.Context
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.payment.UrlUtils
import app.response.ActivedVehicleEnvelope
import app.session.params.CallbackParams
import app.session.params.DeviceLocationParams
import app.session.params.RequestService
import br.com.renvavex.bikevitoria.R
import app.util.HashUtil
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class ActivedVehicleInteractorImpl : ActivedVehicleInteractor {

	override fun fetchVehicleByTicket(context:Context,
																		params: DeviceLocationParams,
																		listener: ActivedVehicleInteractor.ActivedVehicleListener):Disposable {

		val error = ErrorMessage(false)

		val service = ParcelListReader.createService(context, RequestService::class.java)

		// Caller values are added after the base params from createParams, so a caller key that
		// repeats one of them replaces it.
		val options = ParamsFactory.createParams("ws13").apply {
			putAll(params.values)
		}

		// The checksum is taken over the query built before the checksum key exists, so it never
		// covers itself. Inserting the key first would change the signed input.
		val checksum = UrlUtils.getCheckSumStringUrl(UrlUtils.getQuery(options))

			options["checksum"] = checksum

		// Network work runs on the io scheduler and callbacks run on the Android main thread, so
		// listener methods may update views.
		val single = service.fetchRequestStatus(options)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())

		val callback = ActivedVehicleCallback(listener, error, context)

			single.subscribe(callback)
		// Disposing the returned observer stops later events from reaching the listener.
		return callback
	}

	override fun fetchVehicleByQrCode(context: Context,
																		params: CallbackParams,
																		listener: ActivedVehicleInteractor.ActivedVehicleListener):Disposable{

		val error = ErrorMessage(false)

		val service = ParcelListReader.createService(context, RequestService::class.java)

		// Same request shape as the ticket lookup, but with the ws44 service code and the details
		// endpoint.
		val options = ParamsFactory.createParams("ws44").apply {
			putAll(params.values)
		}

		val checksum = UrlUtils.getCheckSumStringUrl(UrlUtils.getQuery(options))

			options.put("checksum", checksum)

		val single = service.fetchRequestDetails(options)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())

		val callback = QrCheckCallback(error, context)

			single.subscribe(callback)
		return callback
	}

	private class ActivedVehicleCallback(
			private val listener:ActivedVehicleInteractor.ActivedVehicleListener,
			private val error:ErrorMessage,
			private val context:Context
	):DisposableObserver<ActivedVehicleEnvelope>(){

		override fun onNext(response:ActivedVehicleEnvelope){
			val erro = response.erro

			// A non-empty top-level erro ends handling here with no listener call. Otherwise the
			// nested error decides between success and failure, and a fresh ErrorMessage is used
			// when that error is null.
			if(erro == null || erro.isEmpty()){

				val error = response.activedVechicleResponse.error ?: ErrorMessage()

				if(!error.isError){
					listener.onSuccess(response)
				}else{
					listener.onError(error)
				}
			}
		}

		override fun onComplete(){}

		/**
		 * Every failure is logged and then reported with this call's shared ErrorMessage.
		 * RuntimeException already covers the other unchecked types listed, so the internet-error
		 * text is set for any unchecked exception, a SocketTimeoutException or a JSONException.
		 * Other checked exceptions keep the message as ErrorMessage(false) built it.
		 */
		override fun onError(e:Throwable){

			HashUtil.logError(e, "expection", "Error ", e, "ActivedVehicleModel")

			if(e is RuntimeException ||
					e is java.net.SocketTimeoutException ||
					e is HttpException ||
					e is IllegalStateException ||
					e is JSONException ||
					e is JsonSyntaxException){

				error.message.setText(context.getString(R.string.message_internet_error))
			}

			listener.onError(error)
		}
	}

	private class QrCheckCallback(
			private val error:ErrorMessage,
			private val context:Context
	):DisposableObserver<ActivedVehicleEnvelope>() {

		override fun onNext(response:ActivedVehicleEnvelope) {
			val erro = response.erro

			if ((erro == null || erro.isEmpty())) {
				val error = response.activedVechicleResponse.error ?: ErrorMessage()
			}
		}

		override fun onComplete() {}

		/**
		 * Logs the failure and applies the same internet-error text rule as the ticket callback.
		 */
		override fun onError(e:Throwable) {

			HashUtil.logError(e, "expection", "Error ", e, "ActivedVehicleModel")

			if(e is RuntimeException ||
					e is java.net.SocketTimeoutException ||
					e is HttpException ||
					e is IllegalStateException ||
					e is JSONException ||
					e is JsonSyntaxException){

				error.message.setText(context.getString(R.string.message_internet_error))
			}
		}
	}
}
