/*
 * Sends two kinds of signed requests and turns each reply into exactly one ResultListener call.
 * Each send builds a parameter map from a fixed key plus the caller's params, appends a checksum
 * of that map, runs the call on the IO scheduler and delivers results on the main thread. The
 * subscriber is returned as the Disposable, so the caller can cancel delivery. A holder with the
 * default error message is shared between the send method and its subscriber, and onError may
 * rewrite that message's user text before reporting it.
 */
package app.interactor

import android.content.Context
import app.api.usage.ParkingParams
import app.api.usage.UsageApi
import app.api.usage.UsageTokenParams
import app.binding.ResultListener
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.payment.UrlUtils
import app.response.ActivateParkingEnvelope
import app.util.HashUtil
import util.Checks.defaultErrorMessage as getDefaultErrorMessage
import com.google.gson.JsonSyntaxException
import retrofit2.HttpException as NetworkException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import org.json.JSONException
import java.net.SocketTimeoutException

class LoginInteractor : RequestGateway {

    override fun sendEmailRequest(context: Context, params: ParkingParams, listener: ResultListener): Disposable {

        // Wrapped in a Ref, so the subscriber reports the same default message object that onError
        // edits.
        val errorMessage = Ref.ObjectRef<ErrorMessage>()
        errorMessage.element = getDefaultErrorMessage()

        val service = ParcelListReader.create(context, UsageApi::class.java)
        val parameters = ParamsFactory.create("ws10")
        parameters.putAll(params.params)

        // The checksum is computed over the query before the checksum key is added, so it covers
        // every other parameter but not itself; putting it in first would change the signed text.
        val checksum = UrlUtils.getCheckSumStringUrl(UrlUtils.getQuery(parameters))
        parameters["checksum"] = checksum

        val subscriber = PrimaryLoginSubscriber(listener, errorMessage)
        val observable = service.fetchUsageRecord(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // The subscription starts the network call; the returned observer doubles as the handle
        // the presenter disposes.
        observable.subscribe(subscriber)

        return subscriber
    }

    override fun sendSmsRequest(context: Context, params: UsageTokenParams, listener: ResultListener): Disposable {

        val errorMessage = Ref.ObjectRef<ErrorMessage>()
        errorMessage.element = getDefaultErrorMessage()

        val service = ParcelListReader.create(context, UsageApi::class.java)
        val parameters = ParamsFactory.create("ws20")
        parameters.putAll(params.params)

        val checksum = UrlUtils.getCheckSumStringUrl(UrlUtils.getQuery(parameters))
        parameters["checksum"] = checksum

        val observable = service.fetchUsageRecordAlt(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val subscriber = SecondaryLoginSubscriber(listener, errorMessage)

        observable.subscribe(subscriber)

        return subscriber
    }

    /**
     * Turns one envelope into exactly one listener call.
     */
    class PrimaryLoginSubscriber(

            private val listener: ResultListener,
            private val errorMessage: Ref.ObjectRef<ErrorMessage>

    ) : DisposableObserver<ActivateParkingEnvelope>() {

        override fun onNext(envelope: ActivateParkingEnvelope) {

            // A non-empty erro reports the default message.
            if (envelope.erro.isNullOrEmpty()) {

                // Only an error code of exactly 200 counts as success. A null response, error or
                // message makes the comparison false.
                val isSuccess = envelope.activateParkingResponse?.error?.message?.errorCode == 200

                if (!isSuccess) {

                    val error = envelope.activateParkingResponse?.error
                    // With a non-200 code and no error object, the default message is reported.
                    listener.showError(error ?: errorMessage.element)
                    return
                }

                // When the code is 200, the error object is known to exist, so the fallback
                // instance is not reached from this path.
                val error = envelope.activateParkingResponse?.error ?: ErrorMessage()

                if (error.isError) {
                    listener.showError(error)
                } else {
                    // This is the success path: the presenter's onFailure shows the envelope as
                    // the response. For example, an empty erro, code 200 and isError false leads
                    // here.
                    listener.onFailure(envelope)
                }
            } else {
                listener.showError(errorMessage.element)
            }
        }

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {

            HashUtil.logError(e, "expection", "Error ", e, "LoginModel")
            // For the listed types, the default message gets a fixed user text. Any other
            // throwable, such as a plain IOException that is not a timeout, keeps the default
            // text. The update happens only if message is non-null.
            when (e) {
                is RuntimeException, is SocketTimeoutException, is NetworkException, is IllegalStateException, is JSONException, is JsonSyntaxException ->
                    errorMessage.element.message?.userMessage = "Por favor, tente novamente!"
            }

            // Always reached, so every stream error gives the listener one showError call.
            listener.showError(errorMessage.element)
        }
    }

    /**
     * Same envelope rules as PrimaryLoginSubscriber, used for the second request type.
     */
    class SecondaryLoginSubscriber(

            private val listener: ResultListener,
            private val errorMessage: Ref.ObjectRef<ErrorMessage>

    ) : DisposableObserver<ActivateParkingEnvelope>() {

        override fun onNext(envelope: ActivateParkingEnvelope) {

            if (envelope.erro.isNullOrEmpty()) {

                val isSuccess = envelope.activateParkingResponse?.error?.message?.errorCode == 200

                if (!isSuccess) {

                    val error = envelope.activateParkingResponse?.error
                    listener.showError(error ?: errorMessage.element)
                    return
                }

                val error = envelope.activateParkingResponse?.error ?: ErrorMessage()

                if (error.isError) {
                    listener.showError(error)

                } else {
                    listener.onFailure(envelope)
                }
            } else {
                listener.showError(errorMessage.element)
            }
        }

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {

            HashUtil.logError(e, "expection", "Error ", e, "LoginModel")

            when (e) {
                is RuntimeException, is SocketTimeoutException, is NetworkException, is IllegalStateException, is JSONException, is JsonSyntaxException ->
                    errorMessage.element.message?.userMessage = "Por favor, tente novamente!"
            }

            listener.showError(errorMessage.element)
        }
    }
}
