/*
 * Sends four kinds of signed requests and turns their replies into callbacks on a
 * TransferListener. Each execute method follows the same path: it starts from a base parameter map
 * with a fixed code, adds the request's values, appends a checksum computed over the query string,
 * and calls one RequestApi endpoint on the IO scheduler with results delivered on the Android main
 * thread. The matching observer reads the reply and calls onResponse, onError or onFailure on the
 * listener. The observer is returned as the Disposable so the caller can cancel the call. Each
 * call gets its own error holder, which that call's observer fills in on stream errors.
 */
package app.login

import android.content.Context
import app.login.TransferInteractor.TransferListener
import app.model2.ErrorMessage
import app.network.ParcelListReader
import app.network.ParamsFactory
import app.payment.UrlUtils as Utility
import app.request5.ImeiParams
import app.request5.LocationParams
import app.request5.ProfileParams
import app.request5.RequestApi
import app.request5.SectorParams
import app.response.RateEnvelope as ListOpenRatesResponse
import app.response.OpenRatesResponse as ListRatesResponse
import br.com.renvavex.bikevitoria.R
import app.util.HashUtil
import com.google.gson.JsonSyntaxException
import retrofit2.HttpException as NetworkException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException
import util.Checks

/**
 * Keeps no state of its own; everything a call needs lives in locals and in the observer it
 * creates, so calls can run side by side.
 */
class LoginInteractorImpl : TransferInteractor {

    override fun executeSector(
        context: Context,
        request: SectorParams,
        listener: TransferListener
    ): Disposable {
        // A mutable holder preloaded with a default message; the observer's onError later
        // overwrites its userMessage and passes this same object to the listener.
        val errorMessageHolder = Ref.ObjectRef<ErrorMessage>()
        errorMessageHolder.element = Checks.createErrorMessage()
        val iRequestApi =
            ParcelListReader.createService(context, RequestApi::class.java)

        // The checksum must be computed after putAll and before it is itself added, so it covers
        // the code and every request value but not the checksum key.
        val params = ParamsFactory.createParams("ws63")
        params.putAll(request.values)
        val checksum: String = Utility.getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = checksum
        // Work runs on Schedulers.io(), but the observer's callbacks run on the main thread, so
        // listeners may touch views directly.
        val observable =
            iRequestApi.fetchLocation(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val loginObserver = LoginSectorObserver(listener, errorMessageHolder, context)
        // Subscribing starts the request at once; the returned observer is also the handle whose
        // dispose() drops any later callbacks.
        observable.subscribe(loginObserver)
        return loginObserver
    }

    override fun executeProfile(
        context: Context,
        request: ProfileParams,
        listener: TransferListener
    ): Disposable {
        val errorHolder = Ref.ObjectRef<ErrorMessage>()
        errorHolder.element = Checks.createErrorMessage()
        val iRequestApi =
            ParcelListReader.createService(context, RequestApi::class.java)

        // Same build, sign and subscribe steps as executeSector, with a different code, endpoint
        // and observer.
        val params = ParamsFactory.createParams("ws39")
        params.putAll(request.values)
        val checksum: String = Utility.getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = checksum
        val observable =
            iRequestApi.fetchUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val loginObserver = LoginProfileObserver(listener, errorHolder, context)
        observable.subscribe(loginObserver)
        return loginObserver
    }

    override fun executeImei(
        context: Context,
        request: ImeiParams,
        listener: TransferListener
    ): Disposable {
        val errorHolder = Ref.ObjectRef<ErrorMessage>()
        errorHolder.element = Checks.createErrorMessage()
        val iRequestApi =
            ParcelListReader.createService(context, RequestApi::class.java)

        // Same steps again; the reply is handled by LoginDeviceObserver, which reports errors
        // through onFailure.
        val params = ParamsFactory.createParams("ws38")
        params.putAll(request.values)
        val checksum: String = Utility.getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = checksum
        val observable =
            iRequestApi.fetchSector(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val loginObserver = LoginDeviceObserver(listener, errorHolder, context)
        observable.subscribe(loginObserver)
        return loginObserver
    }

    override fun executeLocation(
        context: Context,
        request: LocationParams,
        listener: TransferListener
    ): Disposable {
        val errorHolder = Ref.ObjectRef<ErrorMessage>()
        errorHolder.element = Checks.createErrorMessage()
        val iRequestApi =
            ParcelListReader.createService(context, RequestApi::class.java)

        // Same steps; the reply is handled by LoginVehicleObserver, which reports every error
        // through onError.
        val params = ParamsFactory.createParams("ws46")
        params.putAll(request.values)
        val checksum: String = Utility.getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = checksum
        val observable =
            iRequestApi.fetchVehicle(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val loginObserver = LoginVehicleObserver(listener, errorHolder, context)
        observable.subscribe(loginObserver)
        return loginObserver
    }

    /**
     * Handles replies cast to ListOpenRatesResponse; all of its error paths call listener.onError,
     * never onFailure.
     */
    class LoginSectorObserver(
        val listener: TransferListener,
        val errorMessage: Ref.ObjectRef<ErrorMessage>,
        val context: Context
    ) : DisposableObserver<Any>() {

        override fun onNext(t: Any) {
            val listOpenRatesResponse = t as ListOpenRatesResponse
            val mError = listOpenRatesResponse.errorText
            // When errorText holds any text, no branch matches and the listener gets no callback
            // at all for this reply.
            when {
                mError.isNullOrEmpty() -> {
                    val openRatesResponse = listOpenRatesResponse.openRatesResponse
                    val error =
                        openRatesResponse?.error
                    val errorCode = error?.message?.errorCode
                    // Only an errorCode of exactly 200 counts as success; a null code, from a
                    // missing response, error or message, is treated like any other code.
                    val isResponse = errorCode == 200
                    if (!isResponse) {
                        // If the error block itself is null, nothing is sent to the listener, so a
                        // reply with no error block and no 200 code ends silently.
                        openRatesResponse?.error?.let { error ->
                            listener.onError(error)
                        }
                    } else {
                        // A missing error block counts as a default, non-error message
                        val responseError = listOpenRatesResponse.openRatesResponse?.error ?: ErrorMessage()
                        // Even with code 200, an error block whose isError is set is still
                        // reported; otherwise the whole envelope goes to onResponse.
                        if (responseError.isError) listener.onError(responseError)
                        else listener.onResponse(listOpenRatesResponse)
                    }
                }
            }
        }

        override fun onError(e: Throwable) {
            HashUtil.logError(e, "expection", "Error ", e, "LoginModel")
            // Any matching exception, including HTTP and parse failures, gets the internet-error
            // text; any other Throwable keeps the holder's default message.
            when (e) {
                is RuntimeException, is SocketTimeoutException, is NetworkException, is IllegalStateException, is JSONException, is JsonSyntaxException ->
                    errorMessage.element.message!!.userMessage =
                        context.getString(R.string.message_internet_error)
            }
            // The listener always gets exactly one error callback per stream failure; onComplete
            // does nothing, so success is signalled only through onNext.
            listener.onError(errorMessage.element)
        }

        override fun onComplete() {}
    }

    /**
     * Reads the reply as ListRatesResponse; unlike the sector observer, it reports an error
     * flagged with code 200, and stream errors, through onFailure.
     */
    class LoginProfileObserver(
        val listener: TransferListener,
        val errorMessage: Ref.ObjectRef<ErrorMessage>,
        val context: Context
    ) : DisposableObserver<Any>() {

        override fun onNext(t: Any) {
            val listOpenRatesResponse = t as ListRatesResponse
            val mError = listOpenRatesResponse.errorText
            when {
                mError.isNullOrEmpty() -> {
                    val dataResponse = listOpenRatesResponse.rateResponse
                    val errorCode =
                        dataResponse?.error?.message?.errorCode
                    // Example: an errorCode of 404 sends the error block to onError, while 200
                    // with isError false sends the reply to onResponse.
                    val isData = errorCode == 200

                    if (!isData) {
                        dataResponse?.error?.let { error ->
                            listener.onError(error)
                        }
                    } else {
                        // A missing error block counts as a default, non-error message
                        val error = listOpenRatesResponse.rateResponse?.error ?: ErrorMessage()
                        // With code 200, an error whose isError is set goes to onFailure, not
                        // onError.
                        if (error.isError) listener.onFailure(error)
                        else listener.onResponse(listOpenRatesResponse)
                    }
                }
            }
        }

        override fun onError(e: Throwable) {
            HashUtil.logError(e, "expection", "Error ", e, "LoginModel")
            when (e) {
                is RuntimeException, is SocketTimeoutException, is NetworkException, is IllegalStateException, is JSONException, is JsonSyntaxException ->
                    errorMessage.element.message!!.userMessage =
                        context.getString(R.string.message_internet_error)
            }
            // Stream errors end in onFailure with the holder's message, after the userMessage may
            // have been replaced above.
            listener.onFailure(errorMessage.element)
        }

        override fun onComplete() {}
    }

    /**
     * Same reply type and branching as LoginProfileObserver: a non-200 code goes to onError, while
     * a 200 error with isError set and stream errors go to onFailure.
     */
    class LoginDeviceObserver(
        val listener: TransferListener,
        val errorMessage: Ref.ObjectRef<ErrorMessage>,
        val context: Context
    ) : DisposableObserver<Any>() {

        override fun onNext(t: Any) {
            val listOpenRatesResponse = t as ListRatesResponse
            val mError = listOpenRatesResponse.errorText
            when {
                mError.isNullOrEmpty() -> {
                    val openRatesResponse = listOpenRatesResponse.rateResponse
                    val error =
                        openRatesResponse?.error
                    val errorCode = error?.message?.errorCode
                    val isResponse = errorCode == 200
                    if (!isResponse) {
                        openRatesResponse?.error?.let { error ->
                            listener.onError(error)
                        }
                    } else {
                        // A missing error block counts as a default, non-error message
                        val responseError = listOpenRatesResponse.rateResponse?.error ?: ErrorMessage()
                        // The ErrorMessage() fallback has the effect that a 200 code with no error
                        // block sends the reply to onResponse.
                        if (responseError.isError) listener.onFailure(responseError)
                        else listener.onResponse(listOpenRatesResponse)
                    }
                }
            }
        }

        override fun onError(e: Throwable) {
            HashUtil.logError(e, "expection", "Error ", e, "LoginModel")
            when (e) {
                is RuntimeException, is SocketTimeoutException, is NetworkException, is IllegalStateException, is JSONException, is JsonSyntaxException ->
                    errorMessage.element.message!!.userMessage =
                        context.getString(R.string.message_internet_error)
            }
            // Reported through onFailure, so the presenter hides loading but leaves the submit
            // state alone.
            listener.onFailure(errorMessage.element)
        }

        override fun onComplete() {}
    }

    /**
     * Same reply type and callbacks as LoginSectorObserver; every failure path here calls onError.
     */
    class LoginVehicleObserver(
        val listener: TransferListener,
        val errorMessage: Ref.ObjectRef<ErrorMessage>,
        val context: Context
    ) : DisposableObserver<Any>() {

        override fun onNext(t: Any) {
            val listOpenRatesResponse = t as ListOpenRatesResponse
            val mError = listOpenRatesResponse.errorText
            when {
                mError.isNullOrEmpty() -> {
                    val dataResponse = listOpenRatesResponse.openRatesResponse
                    val errorCode =
                        dataResponse?.error?.message?.errorCode
                    val isData = errorCode == 200

                    if (!isData) {
                        dataResponse?.error?.let { error ->
                            listener.onError(error)
                        }
                    } else {
                        // A missing error block counts as a default, non-error message
                        val error = listOpenRatesResponse.openRatesResponse?.error ?: ErrorMessage()
                        // With code 200, onError is called when isError is set; otherwise the
                        // envelope goes to onResponse.
                        if (error.isError) listener.onError(error)
                        else listener.onResponse(listOpenRatesResponse)
                    }
                }
            }
        }

        override fun onError(e: Throwable) {
            HashUtil.logError(e, "expection", "Error ", e, "LoginModel")
            when (e) {
                is RuntimeException, is SocketTimeoutException, is NetworkException, is IllegalStateException, is JSONException, is JsonSyntaxException ->
                    errorMessage.element.message!!.userMessage =
                        context.getString(R.string.message_internet_error)
            }
            // Stream errors use onError, so the presenter also disables submit for this request.
            listener.onError(errorMessage.element)
        }

        override fun onComplete() {}
    }
}
