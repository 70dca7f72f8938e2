/*
 * Sends three password-recovery requests and turns each reply into one listener call. check, step
 * and reset each build a parameter map from a ParamsFactory key and the request's values, add a
 * checksum computed over those parameters, run the matching RequestApi call on the io scheduler
 * and deliver results on the Android main thread. Each call gets its own default ErrorMessage from
 * Checks and its own observer: check uses SubmitCallback, step uses ValidateCallback and reset
 * uses SendCallback. The observer is returned as the Disposable, so disposing it stops later
 * callbacks from reaching the listener.
 */
package app.login4

import android.content.Context
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.payment.UrlUtils as Utility
import app.request4.LoginRequest
import app.request4.PasswordRequest
import app.request4.RequestApi
import app.request4.VerifyCodeRequest
import app.response.ChangePasswordEnvelope
import app.response.NewPasswordResponse
import app.response.ValidateCodeEnvelope
import app.util.HashUtil as LogUtil
import br.com.renvavex.bikevitoria.R
import retrofit2.HttpException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import org.json.JSONException
import util.Checks

class PasswordInteractorImpl : RecoveryInteractor {
    override fun check(context: Context, request: LoginRequest, listener: RecoveryInteractor.RecoveryCallback): Disposable {
        val error = Checks.createErrorMessage()
        val service = ParcelListReader.create<RequestApi>(context, RequestApi::class.java)
        val params = ParamsFactory.create("ws58")
        params.putAll(request.values)
        // The checksum is computed from the query string before the checksum key is added, so it
        // never covers itself; moving this after the next line would change the value sent.
        val checksum = Utility.getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = checksum

        // Network work runs on the io scheduler and the observer's methods run on the main thread,
        // so listeners may update the UI directly.
        val call: Observable<NewPasswordResponse> = service.fetchRequestToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // error is the fallback the observer reports when the reply has no usable nested error or
        // the call fails.
        val observer = SubmitCallback(listener, error, context)

        call.subscribe(observer)

        // The observer is also the Disposable that the presenter collects and clears.
        return observer
    }

    /**
     * Same steps as check, with a PasswordRequest, the fetchRequestVehicle call and a
     * ChangePasswordEnvelope reply.
     */
    override fun step(context: Context, request: PasswordRequest, listener: RecoveryInteractor.RecoveryResultCallback): Disposable {
        val error = Checks.createErrorMessage()
        val service = ParcelListReader.create<RequestApi>(context, RequestApi::class.java)
        val params = ParamsFactory.create("ws60")
        params.putAll(request.values)
        val checksum = Utility.getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = checksum

        val call: Observable<ChangePasswordEnvelope> = service.fetchRequestVehicle(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val observer = ValidateCallback(listener, error, context)

        call.subscribe(observer)

        return observer
    }

    override fun reset(context: Context, request: VerifyCodeRequest, listener: RecoveryInteractor.RecoveryCodeCallback): Disposable {
        val error = Checks.createErrorMessage()
        val service = ParcelListReader.create<RequestApi>(context, RequestApi::class.java)
        val params = ParamsFactory.create("ws59")
        // reset reads request.params where the other two requests read values.
        params.putAll(request.params)
        val checksum = Utility.getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = checksum

        val call: Observable<ValidateCodeEnvelope> = service.fetchRequestResult(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val observer = SendCallback(listener, error, context)

        call.subscribe(observer)

        return observer
    }

    /**
     * Turns a NewPasswordResponse into a listener call; each onNext ends in exactly one of onError
     * or onResponseError.
     */
    class SubmitCallback internal constructor(private val listener: RecoveryInteractor.RecoveryCallback, private val error: ErrorMessage, private val context: Context) : DisposableObserver<NewPasswordResponse>() {

        override fun onNext(response: NewPasswordResponse) {
            // A non-empty top-level error field is reported through onError with the default error.
            if (response.error.isNullOrEmpty()) {
                var isSuccess = false

                // Success needs the nested errorCode to equal 200, and a null anywhere in the
                // chain counts as failure. For example, errorCode 500 sends the nested error to
                // onError, and a missing nested error sends the default.
                if(response.newPasswordResponse?.error?.message?.errorCode == 200) {
                    isSuccess = true
                }

                if (!isSuccess) {
                    // On failure the nested error is reported, or the default error when it is missing.
                    listener.onError(response.newPasswordResponse?.error ?: error)
                } else {
                    // This local shadows the error field. Even with errorCode 200, a set isError
                    // flag routes the reply to onError.
                    val error = response.newPasswordResponse?.error ?: ErrorMessage()

                    if (error.isError) {
                        listener.onError(error)
                    } else {
                        // This is the only outcome of check that is not onError; the listener
                        // receives the whole response.
                        listener.onResponseError(response)
                    }
                }
            } else {
                listener.onError(error)
            }
        }

        /**
         * Transport and parsing failures arrive here. The throwable is logged, and for any of the
         * listed types the default error's user message is replaced with the internet-error
         * string. Any other throwable is reported with the default message unchanged.
         */
        override fun onError(e: Throwable) {
            LogUtil.logError(e, "expection", "Error ", e, "LoginModel")
            if (e is RuntimeException ||
                    e is SocketTimeoutException ||
                    e is HttpException ||
                    e is IllegalStateException ||
                    e is JSONException ||
                    e is com.google.gson.JsonSyntaxException) {
                // The default error object is changed in place, and only when its message is
                // non-null.
                error.message?.userMessage = context.getString(R.string.message_internet_error)
            }
            listener.onError(error)
        }

        /**
         * Completion carries no signal; the listener hears only through onNext or onError.
         */
        override fun onComplete() {

        }
    }

    /**
     * reset's observer uses the same rules as SubmitCallback, applied to the erro field and
     * validateCodeResponse of a ValidateCodeEnvelope.
     */
    class SendCallback internal constructor(private val listener: RecoveryInteractor.RecoveryCodeCallback, private val error: ErrorMessage, private val context: Context) : DisposableObserver<ValidateCodeEnvelope>() {

        override fun onNext(response: ValidateCodeEnvelope) {
            if (response.erro.isNullOrEmpty()) {
                var isSuccess = false

                if(response.validateCodeResponse?.error?.message?.errorCode == 200) {
                    isSuccess = true
                }

                if (!isSuccess) {
                    listener.onError(response.validateCodeResponse?.error ?: error)
                } else {
                    val error = response.validateCodeResponse?.error ?: ErrorMessage()

                    if (error.isError) {
                        listener.onError(error)
                    } else {
                        // Only errorCode 200 with isError unset reaches onSuccess.
                        listener.onSuccess(response)
                    }
                }
            } else {
                listener.onError(error)
            }
        }

        /**
         * Same logging and message replacement as in SubmitCallback.onError.
         */
        override fun onError(e: Throwable) {
            LogUtil.logError(e, "expection", "Error ", e, "LoginModel")
            if (e is RuntimeException ||
                    e is SocketTimeoutException ||
                    e is HttpException ||
                    e is IllegalStateException ||
                    e is JSONException ||
                    e is com.google.gson.JsonSyntaxException) {
                error.message?.userMessage = context.getString(R.string.message_internet_error)
            }
            listener.onError(error)
        }

        override fun onComplete() {

        }
    }

    /**
     * step's observer reads the erro field and changePasswordResponse of a ChangePasswordEnvelope,
     * with the same 200 and isError rules.
     */
    class ValidateCallback internal constructor(private val listener: RecoveryInteractor.RecoveryResultCallback, private val error: ErrorMessage, private val context: Context) : DisposableObserver<ChangePasswordEnvelope>() {

        override fun onNext(response: ChangePasswordEnvelope) {
            if (response.erro.isNullOrEmpty()) {
                var isSuccess = false
                if(response.changePasswordResponse?.error?.message?.errorCode == 200) {
                    isSuccess = true
                }
                if (!isSuccess) {
                    listener.onError(response.changePasswordResponse?.error ?: error)
                } else {
                    val error = response.changePasswordResponse?.error ?: ErrorMessage()
                    if (error.isError) {
                        listener.onError(error)
                    } else {
                        // The non-error outcome of step goes to onCheckError along with the full
                        // envelope.
                        listener.onCheckError(response)
                    }
                }
            } else {
                listener.onError(error)
            }
        }

        override fun onError(e: Throwable) {
            LogUtil.logError(e, "expection", "Error ", e, "LoginModel")
            if (e is RuntimeException ||
                    e is SocketTimeoutException ||
                    e is HttpException ||
                    e is IllegalStateException ||
                    e is JSONException ||
                    e is com.google.gson.JsonSyntaxException) {
                error.message?.userMessage = context.getString(R.string.message_internet_error)
            }
            listener.onError(error)
        }

        override fun onComplete() {

        }
    }
}
