/*
 * Builds signed form requests for three operation codes (ws48, ws47 and ws64), sends each through
 * a Retrofit service on an IO thread, and turns the response into listener callbacks on the main
 * thread. Each request method creates its own error holder, pre-filled with a default message. It
 * also builds a parameter map topped by a checksum, and a dedicated observer that it returns as
 * the Disposable. The observer shares the holder only with the request that created it. It
 * rewrites the holder's user message on network-type failures and reports the holder whenever the
 * response has no usable error object.
 */
package app.interactor

import android.content.Context
import app.model2.ErrorMessage
import app.network.ParcelListReader
import app.network.ParamsFactory
import app.payment.UrlUtils
import app.response.ActivateParkingEnvelope
import app.response.ParkingOptionResponse
import br.com.renvavex.bikevitoria.R
import com.google.gson.JsonSyntaxException
import util.Checks
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import app.util.HashUtil as ErrorLogger
import org.json.JSONException
import parking.ParkingApi
import parking.ParkingRequest
import parking.PaymentRequest
import parking.ProfileRequest
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Implements RateInteractor. The three request methods differ only in operation code, service call
 * and observer type.
 */
class RequestInteractor : RateInteractor {
    /**
     * Sends a ws48 request built from the payment request's params and routes the result to
     * TokenObserver. The caller should keep the returned observer, because disposing it cancels
     * the upstream subscription and stops further listener calls.
     */
    override fun requestRate(
        context: Context,
        request: PaymentRequest,
        listener: RateResultListener
    ): Disposable {
        /**
         * Fetch the api service
         */
        val holder = Ref.ObjectRef<ErrorMessage>()
        // Starts from the default error. onError may overwrite its user message before reporting
        // it, and the onNext branches report it when the response carries no error object of its
        // own.
        holder.element = Checks.defaultErrorMessage()
        val api = ParcelListReader.createService(context, ParkingApi::class.java) as ParkingApi
        // The base params for the operation code go in first, so any key in request.params with
        // the same name overrides them.
        val params = ParamsFactory.buildParams("ws48")
        params.putAll(request.params)
        // The checksum is computed over the query string of every parameter added so far, so it
        // must go in last. A key added after this line would not be covered by it.
        val checkSum = UrlUtils.getCheckSumStringUrl(UrlUtils.getQuery(params))
        params["checksum"] = checkSum
        /**
         * Launch the signed async request
         */
        val observable = api!!.fetchRequestResult(params)!!
            .subscribeOn(Schedulers.io())!!
            .observeOn(AndroidSchedulers.mainThread())!!
        // Subscribing this observer starts the call. Its callbacks arrive on the main thread
        // because of the observeOn above.
        val observer: TokenObserver =
            TokenObserver(listener, holder, context)
        observable.subscribe(observer)
        return observer
    }

    /**
     * Same flow as requestRate, but with operation code ws47, fetchRequest, and a ResponseObserver
     * that reports ParkingOptionResponse results through onRateSuccess.
     */
    override fun requestRateSecondary(
        context: Context,
        request: ProfileRequest,
        listener: RateResultListener
    ): Disposable {
        /**
         * Fetch the api service
         */
        val holder = Ref.ObjectRef<ErrorMessage>()
        holder.element = Checks.defaultErrorMessage()
        val api = ParcelListReader.createService(context, ParkingApi::class.java) as ParkingApi
        val params = ParamsFactory.buildParams("ws47")
        params.putAll(request.params)
        val checkSum = UrlUtils.getCheckSumStringUrl(UrlUtils.getQuery(params))
        params["checksum"] = checkSum
        /**
         * Launch the signed async request
         */
        val observable = api!!.fetchRequest(params)!!
            .subscribeOn(Schedulers.io())!!
            .observeOn(AndroidSchedulers.mainThread())!!
        val observer: ResponseObserver =
            ResponseObserver(listener, holder, context)
        observable.subscribe(observer)
        return observer
    }

    /**
     * Same flow as requestRate, but with operation code ws64, fetchRequestStatus and a
     * CheckSumObserver.
     */
    override fun requestRateTertiary(
        context: Context,
        request: ParkingRequest,
        listener: RateResultListener
    ): Disposable {
        /**
         * Fetch the api service
         */
        val holder = Ref.ObjectRef<ErrorMessage>()
        holder.element = Checks.defaultErrorMessage()
        val api = ParcelListReader.createService(context, ParkingApi::class.java) as ParkingApi
        val params = ParamsFactory.buildParams("ws64")
        params.putAll(request.params)
        val checkSum = UrlUtils.getCheckSumStringUrl(UrlUtils.getQuery(params))
        params["checksum"] = checkSum
        /**
         * Launch the signed async request
         */
        val observable = api!!.fetchRequestStatus(params)!!
            .subscribeOn(Schedulers.io())!!
            .observeOn(AndroidSchedulers.mainThread())!!
        val observer: CheckSumObserver =
            CheckSumObserver(listener, holder, context)
        observable.subscribe(observer)
        return observer
    }

    /**
     * An observer handling the ws64 response
     */
    class CheckSumObserver(
        private val listener: RateResultListener,
        private val errorHolder: Ref.ObjectRef<ErrorMessage>,
        private val context: Context
    ) : DisposableObserver<Any>() {
        /**
         * A non-empty fault is reported to the listener with the default error message.
         */
        override fun onNext(T: Any) {
            // The cast expects the service to emit an ActivateParkingEnvelope. Any other type
            // throws ClassCastException here.
            val response: ActivateParkingEnvelope = T as ActivateParkingEnvelope
            if (response.erro.isNullOrEmpty()) {
                // True only when every link from activateParkingResponse down to errorCode is
                // present and the code equals 200. For example, a missing message or a code of 500
                // gives false.
                val ws64Error: Boolean = if (response!!.activateParkingResponse != null &&
                    response.activateParkingResponse!!.error != null &&
                    response.activateParkingResponse!!.error!!.message != null &&
                    response.activateParkingResponse!!.error!!.message!!.errorCode != null &&
                    response.activateParkingResponse!!.error!!.message!!.errorCode == 200
                ) {
                    true
                } else {
                    false
                }
                // Any other code reports the error object if one exists. With no error object, the
                // default error is reported.
                if (!ws64Error) {
                    if (response!!.activateParkingResponse != null && response.activateParkingResponse!!.error != null
                    )
                        listener.onRateError(response.activateParkingResponse!!.error!!)
                    else listener.onRateError(errorHolder.element)
                } else {
                    val error: ErrorMessage =
                        if (response!!.activateParkingResponse != null && response.activateParkingResponse!!.error != null
                        ) response.activateParkingResponse!!.error!! else ErrorMessage()
                    // With code 200, isError decides the outcome: false means success, and true
                    // reports the response's own error object.
                    if (error!!.isError) {
                        listener.onRateError(error)
                    } else {
                        /**
                         * On Successful response, call on response
                         */
                        listener.onResponseSuccess(response)
                    }
                }
            } else {
                listener.onRateError(errorHolder.element)
            }
        }

        /**
         * Logs the failure. For the listed exception types it replaces the holder's user message
         * with the internet-error string; any other Throwable is reported with the default text
         * unchanged.
         */
        override fun onError(T: Throwable) {
            ErrorLogger.logError(T, "expection", "Error ", T, "LoginModel")
            if (T is RuntimeException || T is SocketTimeoutException || T is HttpException || T is IllegalStateException || T is JSONException || T is JsonSyntaxException) errorHolder.element.message.userMessage =
                context.getString(R.string.message_internet_error)
            listener.onRateError(errorHolder.element)
        }

        /**
         * Completion triggers nothing; results reach the listener only through onNext or onError.
         */
        override fun onComplete() {}
    }

    /**
     * An observer handling the ws48 response
     */
    class TokenObserver(
        private val listener: RateResultListener,
        private val errorHolder: Ref.ObjectRef<ErrorMessage>,
        private val context: Context
    ) : DisposableObserver<Any>() {
        /**
         * Makes the same decision as CheckSumObserver.onNext. A non-empty erro reports the default
         * error. errorCode 200 with isError false calls onResponseSuccess. Every other case calls
         * onRateError with the response's error object, or with the default if there is none.
         */
        override fun onNext(T: Any) {
            val response: ActivateParkingEnvelope = T as ActivateParkingEnvelope
            if (response.erro.isNullOrEmpty()) {
                // Example: erro null, errorCode 200 and isError false leads to onResponseSuccess.
                // erro empty with errorCode 401 and an error object present reports that object.
                val ws48Error: Boolean = if (response!!.activateParkingResponse != null &&
                    response.activateParkingResponse!!.error != null &&
                    response.activateParkingResponse!!.error!!.message != null &&
                    response.activateParkingResponse!!.error!!.message!!.errorCode != null &&
                    response.activateParkingResponse!!.error!!.message!!.errorCode == 200
                ) {
                    true
                } else {
                    false
                }
                if (!ws48Error) {
                    if (response!!.activateParkingResponse != null && response.activateParkingResponse!!.error != null
                    )
                        listener.onRateError(response.activateParkingResponse!!.error!!)
                    else listener.onRateError(errorHolder.element)
                } else {
                    val error: ErrorMessage =
                        if (response!!.activateParkingResponse != null && response.activateParkingResponse!!.error != null
                        ) response.activateParkingResponse!!.error!! else ErrorMessage()
                    if (error!!.isError) {
                        listener.onRateError(error)
                    } else {
                        /**
                         * On Successful response, call on response
                         */
                        listener.onResponseSuccess(response)
                    }
                }
            } else {
                listener.onRateError(errorHolder.element)
            }
        }

        /**
         * Identical to CheckSumObserver.onError. The holder it mutates belongs only to this single
         * ws48 call.
         */
        override fun onError(T: Throwable) {
            ErrorLogger.logError(T, "expection", "Error ", T, "LoginModel")
            if (T is RuntimeException || T is SocketTimeoutException || T is HttpException || T is IllegalStateException || T is JSONException || T is JsonSyntaxException) errorHolder.element.message.userMessage =
                context.getString(R.string.message_internet_error)
            listener.onRateError(errorHolder.element)
        }

        override fun onComplete() {}
    }

    /**
     * An observer handling the ws47 response
     */
    class ResponseObserver(
        private val listener: RateResultListener,
        private val errorHolder: Ref.ObjectRef<ErrorMessage>,
        private val context: Context
    ) : DisposableObserver<Any>() {
        /**
         * Checks the error field of ParkingOptionResponse rather than erro. A non-empty value
         * reports the default error without inspecting the body.
         */
        override fun onNext(T: Any) {
            val response: ParkingOptionResponse = T as ParkingOptionResponse
            if (response.error.isNullOrEmpty()) {
                // A null errorCode simply fails the == 200 test and gives false, so no separate
                // null check is needed here.
                val ws47Error: Boolean = if (response!!.parkingOptionResponse != null &&
                    response.parkingOptionResponse!!.error != null &&
                    (response.parkingOptionResponse!!.error!!
                        .message != null && response.parkingOptionResponse!!.error!!
                        .message!!.errorCode == 200)
                ) {
                    true
                } else {
                    false
                }
                // Any code other than 200 reports the error object if present, otherwise the default.
                if (!ws47Error) {
                    // Reports parkingOptionResponse.error when present, otherwise the holder's
                    // default message.
                    if (response!!.parkingOptionResponse != null && response.parkingOptionResponse!!
                            .error != null
                    ) listener.onRateError(response.parkingOptionResponse!!.error!!)
                    else listener.onRateError(errorHolder.element)
                } else {
                    val error: ErrorMessage =
                        if (response!!.parkingOptionResponse != null && response.parkingOptionResponse!!
                                .error != null
                        ) response.parkingOptionResponse!!.error!! else ErrorMessage()
                    if (error!!.isError) {
                        listener.onRateError(error)
                    } else {
                        // Only this observer reports success through onRateSuccess, passing the
                        // full response.
                        listener.onRateSuccess(response)
                    }
                }
            } else {
                listener.onRateError(errorHolder.element)
            }
        }

        /**
         * Same handling as the other observers' onError, applied to this ws47 call's own holder.
         */
        override fun onError(T: Throwable) {
            ErrorLogger.logError(T, "expection", "Error ", T, "LoginModel")
            if (T is RuntimeException || T is SocketTimeoutException || T is HttpException || T is IllegalStateException || T is JSONException || T is JsonSyntaxException) errorHolder.element.message.userMessage =
                context.getString(R.string.message_internet_error)
            listener.onRateError(errorHolder.element)
        }

        override fun onComplete() {}
    }
}
