/*
 * Starts the station and favourite requests and turns each reply into ResultListener calls. Each
 * load method prefills a fresh ErrorMessage holder, subscribes one of three observers and returns
 * that observer as the Disposable that cancels it. The observers share one decision tree on a
 * StationEnvelope: the top-level erro, then the nested errorCode against 200, then isError. They
 * differ in which callback each branch reaches: StationsObserver reports every problem through
 * onSuccess, while ChecksumObserver and RefreshObserver use onFailure and stay silent on some
 * branches.
 */
package app.cytador

import util.Checks

import android.content.Context
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.network.RequestApi
import app.network.RequestService
import app.network.RequestService.LikeRequestParams
import app.network.RequestService.RequestParams
import app.payment.UrlUtils as Utility
import app.response.StationEnvelope
import br.com.renvavex.bikevitoria.R
import com.google.gson.JsonSyntaxException
import app.util.HashUtil as ErrorLogger
import retrofit2.HttpException
import java.net.SocketTimeoutException
import io.reactivex.disposables.Disposable
import org.json.JSONException
import io.reactivex.observers.DisposableObserver
import kotlin.jvm.internal.Ref.ObjectRef
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Each load builds its own holder, prefilled with the result of Checks.createErrorMessage() as the fallback message,
 * then subscribes an observer.
 */
class LoginModel : SubscriptionFactory {

    /**
     * Both context and params must be non-null; the !! operators throw NullPointerException before
     * any request starts.
     */
    override fun loadStations(context: Context?, params: RequestParams?, listener: ResultListener): Disposable {
        val holder = ObjectRef<ErrorMessage>()
        holder.element = Checks.createErrorMessage()

        val observer = StationsObserver(listener, holder, context)
        RequestService
            .load(context!!, params!!)
            .subscribe(observer)
        return observer
    }

    /**
     * Same request as loadStations, but replies go through RefreshObserver, so a 200 reply without
     * isError reaches onRawError instead of onResponseError.
     */
    override fun loadStationsWithRetry(context: Context?, params: RequestParams?, listener: ResultListener): Disposable {
        val holder = ObjectRef<ErrorMessage>()
        holder.element = Checks.createErrorMessage()
        val observer = RefreshObserver(listener, holder, context)
        RequestService
            .load(context!!, params!!)
            .subscribe(observer)
        return observer
    }

    override fun loadFavoritesWithChecksum(context: Context?, likeParams: LikeRequestParams?, listener: ResultListener): Disposable {
        val holder = ObjectRef<ErrorMessage>()

        holder.element = Checks.createErrorMessage()

        // The checksum request uses RequestApi directly rather than RequestService.load, so it
        // sets its own threads below.
        val api = ParcelListReader.createService(context!!, RequestApi::class.java) as RequestApi

        val params = ParamsFactory.createParams("ws41")

        // The like values are merged over the base "ws41" parameters, so a key present in both
        // takes the like value.
        params.putAll(likeParams!!.values)

        val url = Utility.getQuery(params)

        // The checksum is computed over the query string before the "checksum" key is added, so it
        // covers every parameter except itself.
        val checksum = Utility.getCheckSumStringUrl(url)

        params.put("checksum", checksum)

        val observer = ChecksumObserver(listener, holder, context)
        // The request runs on the IO scheduler and its results are delivered on the Android main
        // thread.
        api.requestPrimary(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        return observer
    }

    /**
     * Maps a StationEnvelope to listener calls; when erro is non-empty the holder's message is
     * reported.
     */
    class StationsObserver(
        private val listener: ResultListener,
        private val holder: ObjectRef<ErrorMessage>,
        private val context: Context?
    ) : DisposableObserver<StationEnvelope>() {

        override fun onNext(response: StationEnvelope) {

            // A non-empty erro skips all nested checks and reports the holder's prefilled message.
            if (response.erro.isNullOrEmpty()) {
                // The safe-call chain yields null when stationResponse, error or message is
                // missing, and null != 200 is true. A reply with no error object is therefore
                // treated as non-200 and reaches the holder branch.
                val errorCode = response
                    .stationResponse
                        ?.error
                            ?.message
                                ?.errorCode != (200)

                // A non-200 result reaches onSuccess with its error object, or with the holder's
                // message when there is none.
                if (errorCode) {
                    if (response
                            .stationResponse
                                ?.error != null
                    ) {
                        listener.onSuccess(
                            response.stationResponse?.error
                        )
                    } else {
                        listener.onSuccess(holder.element)
                    }
                } else {
                    (response.stationResponse?.error ?: ErrorMessage()).let {

                        if (it.isError) listener.onSuccess(it) else {
                            listener.onResponseError(response)
                        }
                    }
                }
            } else {
                listener.onSuccess(holder.element)
            }
        }

        override fun onError(e: Throwable) {
            // Every failure is logged first, whatever its type.
            ErrorLogger.logError(e, "expection", "Error ", e, "LoginModel")

            // RetrofitHttpException, IllegalStateException and Gson's JsonSyntaxException are all
            // RuntimeExceptions, so in practice this matches any RuntimeException, a
            // SocketTimeoutException or an org.json JSONException; other exceptions keep the
            // prefilled message.
            when (e) {
                is RuntimeException,
                is SocketTimeoutException,
                is HttpException,
                is IllegalStateException,
                is JSONException,
                is JsonSyntaxException,
                -> {
                    // The holder's message and the context must be non-null here, or this line
                    // throws inside onError.
                    holder.element.message!!.userMessage = context!!.getString(R.string.message_internet_error)
                }
            }

            // Failures are reported through onSuccess in this observer, with the holder's message.
            listener.onSuccess(holder.element)
        }

        /**
         * All reporting happens in onNext and onError, so completion needs no callback.
         */
        override fun onComplete() {
            /* Empty */
        }
    }

    /**
     * Used for favourite toggles; same decision tree as StationsObserver, but with different
     * callbacks.
     */
    class ChecksumObserver(
        private val listener: ResultListener,
        private val holder: ObjectRef<ErrorMessage>,
        private val context: Context?
    ) : DisposableObserver<StationEnvelope>() {

        override fun onNext(response: StationEnvelope) {

            if (response.erro.isNullOrEmpty()) {
                val errorCode = response
                    .stationResponse
                        ?.error
                            ?.message
                                ?.errorCode != (200)

                // A non-200 reply with no error object, or a reply with a non-empty erro, triggers
                // no callback at all.
                if (errorCode) {
                    if (response.stationResponse?.error != null
                    ) {
                        listener.onSuccess(response.stationResponse?.error)
                    }
                } else {
                    (response.stationResponse?.error ?: ErrorMessage()).let {

                        // A 200 reply whose error has isError true goes to onFailure; otherwise
                        // the envelope goes to onResponseError.
                        if (it.isError) listener.onFailure(it) else {
                            listener.onResponseError(response)
                        }
                    }
                }
            }
        }

        override fun onError(e: Throwable) {
            ErrorLogger.logError(e, "expection", "Error ", e, "LoginModel")

            when (e) {
                is RuntimeException,
                is SocketTimeoutException,
                is HttpException,
                is IllegalStateException,
                is JSONException,
                is JsonSyntaxException,
                -> {
                    holder.element.message!!.userMessage = context!!.getString(R.string.message_internet_error)
                }
            }

            // The holder's message, with the network text for the matched exception types, is
            // reported as a failure.
            listener.onFailure(holder.element)
        }

        override fun onComplete() {
            /* Empty */
        }
    }

    /**
     * Used by loadStationsWithRetry; it matches ChecksumObserver except that a clean 200 reply
     * reaches onRawError.
     */
    class RefreshObserver(
        private val listener: ResultListener,
        private val holder: ObjectRef<ErrorMessage>,
        private val context: Context?
    ) : DisposableObserver<StationEnvelope>() {

        override fun onNext(response: StationEnvelope) {

            if (response.erro.isNullOrEmpty()) {
                val errorCode = response
                    .stationResponse
                        ?.error
                            ?.message
                                ?.errorCode != (200)

                // Example: errorCode 404 with an error object calls onSuccess with that object; a
                // null error object calls nothing.
                if (errorCode) {
                    if (response
                            .stationResponse
                                ?.error != null
                    ) {
                        listener.onSuccess(
                            response.stationResponse?.error
                        )
                    }
                } else {
                    (response.stationResponse?.error ?: ErrorMessage()).let {

                        if (it.isError) listener.onFailure(it) else {
                            listener.onRawError(response)
                        }
                    }
                }
            }
        }

        override fun onError(e: Throwable) {
            ErrorLogger.logError(e, "expection", "Error ", e, "LoginModel")

            when (e) {
                is RuntimeException,
                is SocketTimeoutException,
                is HttpException,
                is IllegalStateException,
                is JSONException,
                is JsonSyntaxException,
                -> {
                    holder.element.message!!.userMessage = context!!.getString(R.string.message_internet_error)
                }
            }

            // Failures end in onFailure, never in onSuccess as in StationsObserver.
            listener.onFailure(holder.element)
        }

        override fun onComplete() {
            /* Empty */
        }
    }
}
