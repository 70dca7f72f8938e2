/*
 * Runs every fetch through the same steps. A RequestApi is made through ParcelListReader, and a
 * parameter map is seeded by ParamsFactory with a service code and merged with the caller's
 * values. A checksum over that map's query string is added. The call then runs on the io scheduler
 * and is observed on the Android main thread. Each request gets its own DisposableObserver
 * callback, which unwraps the response envelope and reports to the listener through showError or
 * onFailure. A per-request ObjectRef holding a default ErrorMessage is shared between the fetch
 * and its callback, and handleError fills it when the call itself fails.
 */
package app.history

import android.content.Context
import android.util.Log
import app.binding.ResultListener
import br.com.renvavex.bikevitoria.R
import com.google.gson.JsonSyntaxException
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader
import io.reactivex.disposables.Disposable
import org.json.JSONException
import app.payment.UrlUtils as Utility
import app.request2.ExtendedRequestParams
import app.request2.FilterParams
import app.request2.FilteredParams
import app.request2.FilteredSearchParams
import app.request2.RequestApi
import app.request2.SearchParams
import app.response.HistoryEnvelope
import app.response.StationHistoryEnvelope
import app.response.StationPurchaseHistoryEnvelope
import kotlin.jvm.internal.Ref.ObjectRef
import util.Checks
import java.net.SocketTimeoutException
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class HistoryInteractorImpl : HistoryInteractor {

    override fun fetchHistoryDetails(
        context: Context, params: ExtendedRequestParams, listener: ResultListener
    ): Disposable {
        // error.element is the ErrorMessage that e() fills and reports if the request fails.
        val error = ObjectRef<ErrorMessage>().also { it.element = Checks.createErrorMessage() }
        // The RequestApi is obtained anew on each call, with the Context passed in.
        val api = ParcelListReader.create(context, RequestApi::class.java)
        // The map starts with what ParamsFactory seeds for "ws34"; putAll then adds the caller's
        // values, and a caller key equal to a seeded key replaces it.
        val newParams = ParamsFactory.create("ws34")
        newParams.putAll(params.values)

        // The checksum covers only the entries present at this point, so every parameter must be
        // in newParams before this line; anything added afterwards is sent unchecked.
        val paramsList = Utility.getQuery(newParams)
        val checksum = Utility.getCheckSumStringUrl(paramsList)

        // The checksum is stored only after it is computed, so it is not part of its own input.
        newParams["checksum"] = checksum
        // Subscribes the callback with b and returns that same callback as the Disposable handle.
        return api.fetchList(newParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let { val callback = StatementCallback(listener, this, context, error); it.subscribe(callback); callback }
    }

    /**
     * Same steps with service code "ws35" and fetchStatus; CardDetailsCallback reads the reply as
     * a StationPurchaseHistoryEnvelope.
     */
    override fun fetchCardHistory(
        context: Context, params: FilterParams, listener: ResultListener
    ): Disposable {
        val error = ObjectRef<ErrorMessage>().also { it.element = Checks.createErrorMessage() }
        val api = ParcelListReader.create(context, RequestApi::class.java)
        val newParams = ParamsFactory.create("ws35")
        newParams.putAll(params.values)

        val paramsList = Utility.getQuery(newParams)
        val checksum = Utility.getCheckSumStringUrl(paramsList)

        newParams["checksum"] = checksum
        return api.fetchStatus(newParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let { val callback = CardDetailsCallback(listener, this, context, error); it.subscribe(callback); callback }
    }

    /**
     * Same steps with service code "ws33" and fetchRatings; HistoryListCallback reads the reply as
     * a StationHistoryEnvelope.
     */
    override fun fetchHistoryList(
        context: Context, params: FilteredParams, listener: ResultListener
    ): Disposable {
        val error = ObjectRef<ErrorMessage>().also { it.element = Checks.createErrorMessage() }
        val api = ParcelListReader.create(context, RequestApi::class.java)
        val newParams = ParamsFactory.create("ws33")
        newParams.putAll(params.values)

        val paramsList = Utility.getQuery(newParams)
        val checksum = Utility.getCheckSumStringUrl(paramsList)

        newParams["checksum"] = checksum
        return api.fetchRatings(newParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let { val callback = HistoryListCallback(listener, this, context, error); it.subscribe(callback); callback }
    }

    /**
     * Uses the same code "ws35" and fetchStatus as fetchCardHistory and differs only in its params
     * type and callback class. Both callbacks read a StationPurchaseHistoryEnvelope in the same
     * way.
     */
    override fun fetchCardSummary(
        context: Context, params: SearchParams, listener: ResultListener
    ): Disposable {
        val error = ObjectRef<ErrorMessage>().also { it.element = Checks.createErrorMessage() }
        val api = ParcelListReader.create(context, RequestApi::class.java)
        val newParams = ParamsFactory.create("ws35")
        newParams.putAll(params.values)

        val paramsList = Utility.getQuery(newParams)
        val checksum = Utility.getCheckSumStringUrl(paramsList)

        newParams["checksum"] = checksum
        return api.fetchStatus(newParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let { val callback = CardHistoryCallback(listener, this, context, error); it.subscribe(callback); callback }
    }

    /**
     * Same steps with service code "ws7" and fetchDetails; SummaryCallback reads the reply as a
     * HistoryEnvelope, which the presenter sends to showSummary.
     */
    override fun fetchStatement(
        context: Context, params: FilteredSearchParams, listener: ResultListener
    ): Disposable {
        val error = ObjectRef<ErrorMessage>().also { it.element = Checks.createErrorMessage() }
        val api = ParcelListReader.create(context, RequestApi::class.java)
        val newParams = ParamsFactory.create("ws7")
        newParams.putAll(params.values)

        val paramsList = Utility.getQuery(newParams)
        val checksum = Utility.getCheckSumStringUrl(paramsList)

        newParams["checksum"] = checksum
        return api.fetchDetails(newParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let { val callback = SummaryCallback(listener, this, context, error); it.subscribe(callback); callback }
    }

    companion object {
        /**
         * For the listed exception types, the user message inside the given ErrorMessage is
         * overwritten with the internet-error string. Any other Throwable keeps the default
         * message. Either way showError is called once. The ErrorMessage is the same object held
         * in the request's ObjectRef, so the change is made in place.
         */
        fun handleError(
            interactor: HistoryInteractorImpl, context: Context, throwable: Throwable,
            errorMessage: ErrorMessage, listener: ResultListener
        ) {
            // RuntimeException matches all of its subclasses, so IllegalStateException,
            // JsonSyntaxException and any other unchecked exception take this branch too.
            when (throwable) {
                is RuntimeException, is SocketTimeoutException,
                is HttpException, is IllegalStateException,
                is JSONException, is JsonSyntaxException -> {
                    errorMessage.message.userMessage = context.getString(R.string.message_internet_error)
                }
            }
            listener.showError(errorMessage)
        }
    }

    /**
     * Handles replies for fetchHistoryList. Checks run in this order: a non-empty erro gives the
     * default error. Otherwise an errorCode other than 200 gives the body's error, or the default
     * one. Otherwise an error object flagged isError is shown. Only then does the envelope go to
     * onFailure. Example: erro null, errorCode 200, isError false → listener.onFailure(envelope).
     */
    class HistoryListCallback(
        private val listener: ResultListener,
        private val interactor: HistoryInteractorImpl,
        private val context: Context,
        private val error: ObjectRef<ErrorMessage>
    ) : DisposableObserver<Any>() {
        override fun onNext(response: Any) {
            // The reply arrives typed as Any; this cast fixes it to the envelope this service is
            // read as, and it throws ClassCastException for any other type.
            val envelope = response as StationHistoryEnvelope
            // Shadows the constructor's error; e() still reads the constructor's ObjectRef.
            val error = envelope.erro
            // A non-empty erro reports the default error.
            if (error.isNullOrEmpty()) {
                val body = envelope.stationHistoryResponse
                // The safe calls make a null body, error or message yield null, which is not equal
                // to 200, so those replies fall into the failure branch.
                val bodyStatus = body?.error?.message?.errorCode == 200
                if (!bodyStatus) {
                    // With no body or no error object, the default error is reported.
                    body?.error?.let {
                        listener.showError(it)
                    } ?: listener.showError(this.error.element)
                } else {
                    // Here bodyStatus is true, which means body and body.error are non-null, so
                    // the ErrorMessage() fallback is not reached on this path.
                    val errorMsg = body?.error ?: ErrorMessage()

                    // A code of 200 alone is not enough: the same error object can still carry
                    // isError.
                    if (errorMsg.isError) {
                        listener.showError(errorMsg)
                    } else {
                        // onFailure is the listener's delivery of a good reply; the presenter
                        // hides progress and shows the envelope.
                        listener.onFailure(envelope)
                    }
                }
            } else {
                listener.showError(this.error.element)
            }
        }

        /**
         * Nothing to do here; the listener is only called from onNext and onError.
         */
        override fun onComplete() {}

        /**
         * Logs, then lets handleError set the message on error.element and report it.
         */
        override fun onError(expection: Throwable) {
            // The log tag is "LoginModel" in every callback in this class.
            Log.e("LoginModel", "Error ", expection)
            handleError(interactor, context, expection, error.element, listener)
        }
    }

    /**
     * Handles replies for fetchCardHistory by reading stationPurchaseHistoryResponse. The decision
     * order and listener calls are the same as in HistoryListCallback.
     */
    class CardDetailsCallback(
        private val listener: ResultListener,
        private val interactor: HistoryInteractorImpl,
        private val context: Context,
        private val error: ObjectRef<ErrorMessage>
    ) : DisposableObserver<Any>() {
        override fun onNext(response: Any) {
            val envelope = response as StationPurchaseHistoryEnvelope
            // This local shadows the constructor's error, so the default ErrorMessage below must
            // be reached as this.error.
            val error = envelope.erro
            if (error.isNullOrEmpty()) {
                val body = envelope.stationPurchaseHistoryResponse
                val bodyStatus = body?.error?.message?.errorCode == 200
                if (!bodyStatus) {
                    body?.error?.let {
                        listener.showError(it)
                    } ?: listener.showError(this.error.element)
                } else {
                    val errorMsg = body?.error ?: ErrorMessage()

                    if (errorMsg.isError) {
                        listener.showError(errorMsg)
                    } else {
                        listener.onFailure(envelope)
                    }
                }
            } else {
                listener.showError(this.error.element)
            }
        }

        override fun onComplete() {}

        /**
         * handleError may overwrite the user message of the shared ErrorMessage before reporting
         * it.
         */
        override fun onError(expection: Throwable) {
            Log.e("LoginModel", "Error ", expection)
            handleError(interactor, context, expection, error.element, listener)
        }
    }

    /**
     * Handles replies for fetchStatement by reading historyResponse from a HistoryEnvelope, with
     * the same decision order as the other callbacks.
     */
    class SummaryCallback(
        private val listener: ResultListener,
        private val interactor: HistoryInteractorImpl,
        private val context: Context,
        private val error: ObjectRef<ErrorMessage>
    ) : DisposableObserver<Any>() {
        override fun onNext(response: Any) {
            val envelope = response as HistoryEnvelope
            // Shadows the constructor's error; the default is read as this.error.element below.
            val error = envelope.erro
            if (error.isNullOrEmpty()) {
                val body = envelope.historyResponse
                val bodyStatus = body?.error?.message?.errorCode == 200
                if (!bodyStatus) {
                    body?.error?.let {
                        listener.showError(it)
                    } ?: listener.showError(this.error.element)
                } else {
                    val errorMsg = body?.error ?: ErrorMessage()

                    if (errorMsg.isError) {
                        listener.showError(errorMsg)
                    } else {
                        listener.onFailure(envelope)
                    }
                }
            } else {
                listener.showError(this.error.element)
            }
        }

        override fun onComplete() {}

        override fun onError(expection: Throwable) {
            Log.e("LoginModel", "Error ", expection)
            handleError(interactor, context, expection, error.element, listener)
        }
    }

    /**
     * Handles replies for fetchCardSummary and is line for line the same as CardDetailsCallback.
     * Both forward a StationPurchaseHistoryEnvelope, which the presenter sends to
     * showCardResponse.
     */
    class CardHistoryCallback(
        private val listener: ResultListener,
        private val interactor: HistoryInteractorImpl,
        private val context: Context,
        private val error: ObjectRef<ErrorMessage>
    ) : DisposableObserver<Any>() {
        override fun onNext(response: Any) {
            val envelope = response as StationPurchaseHistoryEnvelope
            val error = envelope.erro
            if (error.isNullOrEmpty()) {
                val body = envelope.stationPurchaseHistoryResponse
                val bodyStatus = body?.error?.message?.errorCode == 200
                if (!bodyStatus) {
                    body?.error?.let {
                        listener.showError(it)
                    } ?: listener.showError(this.error.element)
                } else {
                    val errorMsg = body?.error ?: ErrorMessage()
                    if (errorMsg.isError) {
                        listener.showError(errorMsg)
                    } else {
                        listener.onFailure(envelope)
                    }
                }
            } else {
                listener.showError(this.error.element)
            }
        }

        override fun onComplete() {}

        override fun onError(expection: Throwable) {
            Log.e("LoginModel", "Error ", expection)
            handleError(interactor, context, expection, error.element, listener)
        }

    }

    /**
     * Handles replies for fetchHistoryDetails with the same StationHistoryEnvelope logic as
     * HistoryListCallback. On success the presenter reaches showHistory through its else branch.
     */
    class StatementCallback(
        private val listener: ResultListener,
        private val interactor: HistoryInteractorImpl,
        private val context: Context,
        private val error: ObjectRef<ErrorMessage>
    ) : DisposableObserver<Any>() {
        override fun onNext(response: Any) {
            val envelope = response as StationHistoryEnvelope
            // Shadows the constructor's error; the default is read as this.error.element below.
            val error = envelope.erro
            if (error.isNullOrEmpty()) {
                val body = envelope.stationHistoryResponse
                val bodyStatus = body?.error?.message?.errorCode == 200
                if (!bodyStatus) {
                    body?.error?.let {
                        listener.showError(it)
                    } ?: listener.showError(this.error.element)
                } else {
                    val errorMsg = body?.error ?: ErrorMessage()
                    if (errorMsg.isError) {
                        listener.showError(errorMsg)
                    } else {
                        listener.onFailure(envelope)
                    }
                }
            } else {
                listener.showError(this.error.element)
            }
        }

        override fun onComplete() {}

        override fun onError(expection: Throwable) {
            Log.e("LoginModel", "Error ", expection)
            handleError(interactor, context, expection, error.element, listener)
        }
    }
}
