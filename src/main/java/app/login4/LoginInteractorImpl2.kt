/*
 * Runs the six login calls against RequestApi and turns each reply into one LoginCallback call.
 * Each method builds a parameter map for a fixed operation key and adds the request's entries. It
 * then appends a checksum computed over the query string of those entries, and subscribes a nested
 * DisposableObserver on the io scheduler, with delivery on the Android main thread. That observer
 * is also the returned Disposable. The observers split into two groups. The token and credentials
 * callbacks also require errorCode 200 and take their network-failure text from a string resource.
 * The other four use a fixed retry text.
 */
package app.login4

import android.content.Context
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.payment.UrlUtils
import app.request4.RegisterRequest
import app.request4.RequestApi
import app.request4.SessionRequest
import app.request4.UpdateProfilePictureRequest
import app.request4.UpdateUserRequest
import app.request4.ValidateEmailRequest
import app.request4.ValidateSmsRequest
import app.response.LoginResponse
import br.com.renvavex.bikevitoria.R
import app.util.HashUtil
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import org.json.JSONException
import util.Checks
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import kotlin.jvm.internal.Ref.ObjectRef
import retrofit2.HttpException
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

public class LoginInteractorImpl2: LoginInteractor {

    /**
     * Observer for loginWithSession. Its errorMessage is the default built by
     * Checks.createErrorMessage. onError edits that instance in place, so nothing outside this
     * observer needs to hold it.
     */
    class LoginSessionCallback: DisposableObserver<LoginResponse> {

        private val listener: LoginInteractor.LoginCallback
        private val errorMessage: ErrorMessage

        public constructor(listener: LoginInteractor.LoginCallback, errorMessage: ErrorMessage) {
            this.listener = listener
            this.errorMessage = errorMessage
        }
        /**
         * The checks run in a fixed order. A non-empty top-level error string wins over any nested
         * error. For example, error = "x" goes to onError(errorMessage) even when loginResponse
         * carries a success. An empty string falls through.
         */
        override fun onNext(response: LoginResponse) {
            // responses that carry an error string are reported with the default error
            val haErro: String? = response.error
            if (haErro != null && haErro.length != 0) {
                listener.onError(errorMessage)
                return
            }
            // When loginResponse or its error is null, a freshly built ErrorMessage() is tested
            // instead, so the outcome then depends on that type's default isError.
            val error: ErrorMessage = response.loginResponse?.error ?: ErrorMessage()
            if (error.isError) {
                listener.onError(error)
            } else {
                // Reached only when neither check finds an error; the presenter hides loading and
                // shows this response.
                listener.onInvalidResponse(response)
            }
        }

        override fun onError(e: Throwable) {
            // The log comes first, so every throwable is recorded whether or not it passes the
            // type check below.
            HashUtil.logError(e, "expection", "Error ", e, "LoginModel")
            // RuntimeException alone matches every unchecked exception, IllegalStateException and
            // JsonSyntaxException included. Among checked exceptions, only SocketTimeoutException,
            // JSONException and HttpException get the retry text. Any other failure keeps the text from
            // Checks.createErrorMessage.
            if (e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException || e is JSONException || e is JsonSyntaxException) {
                // The text is written into the same object that is passed on below, so the
                // listener sees the changed message.
                errorMessage.message.userMessage = "Por favor, tente novamente!"
            }
            // Every throwable reaches the listener, so the presenter's loading state is cleared on
            // any failure.
            listener.onError(errorMessage)
        }

        /**
         * If the stream completes without emitting anything, the listener gets no call at all,
         * because every outcome is reported only from onNext or onError.
         */
        override fun onComplete() {

        }
    }

    /**
     * Same rules as LoginSessionCallback, but the ErrorMessage is read through holder.element, which
     * loginWithSocial fills before subscribing.
     */
    class LoginSocialCallback: DisposableObserver<LoginResponse> {

        private val listener: LoginInteractor.LoginCallback
        /**
         * A mutable wrapper. The observer reads holder.element on each use, so it always sees the
         * ErrorMessage the holder points to at that moment.
         */
        private val holder: ObjectRef<ErrorMessage>

        public constructor(listener: LoginInteractor.LoginCallback, holder: ObjectRef<ErrorMessage>) {
            this.listener = listener
            this.holder = holder
        }
        override fun onNext(response: LoginResponse) {
            // responses that carry an error string are reported with the default error
            val haErro: String? = response.error
            if (haErro != null && haErro.length != 0) {
                listener.onError(holder.element)
                return
            }
            val error: ErrorMessage = response.loginResponse?.error ?: ErrorMessage()
            if (error.isError) {
                listener.onError(error)
            } else {
                listener.onInvalidResponse(response)
            }
        }

        override fun onError(e: Throwable) {
            HashUtil.logError(e, "expection", "Error ", e, "LoginModel")
            if (e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException || e is JSONException || e is JsonSyntaxException) {
                // The new text changes the object inside the holder, which is the same instance
                // the next line passes on.
                holder.element.message.userMessage = "Por favor, tente novamente!"
            }
            listener.onError(holder.element)
        }

        override fun onComplete() {

        }
    }

    /**
     * Observer for loginWithCredentials. It differs from the holder-based observers in two ways.
     * It requires errorCode 200 before it reaches the isError check. It also takes its
     * network-failure text from a string resource.
     */
    class LoginCredentialsCallback: DisposableObserver<LoginResponse> {

        private val listener: LoginInteractor.LoginCallback
        private val errorMessage: ErrorMessage
        /**
         * Used only in onError, to resolve R.string.message_internet_error at the time of the
         * failure.
         */
        private val context: Context

        public constructor(listener: LoginInteractor.LoginCallback, errorMessage: ErrorMessage, context: Context) {
            this.listener = listener
            this.errorMessage = errorMessage
            this.context = context
        }
        override fun onNext(response: LoginResponse) {
            // responses that carry an error string are reported with the default error
            val haErro: String? = response.error
            if (haErro != null && haErro.length != 0) {
                listener.onError(errorMessage)
                return
            }
            // any status code other than 200 is passed on as an error
            val shouldLogin  = (response.loginResponse?.error?.message?.errorCode == 200)
            // Worked cases: errorCode 200 goes on to the isError check. Any other code, such as
            // 500, goes to onError with the server's own ErrorMessage, even when isError is false.
            // A null loginResponse gives a null code, which is not 200, so onError gets the
            // default errorMessage.
            if (!shouldLogin) {
                val error: ErrorMessage? = response.loginResponse?.error
                // When error is null here, the callback's own errorMessage is passed on.
                listener.onError(error ?: errorMessage)
            } else {
                // On this branch the error cannot be null, because errorCode was read through it,
                // so the fallback ErrorMessage() is never built here.
                val error: ErrorMessage = response.loginResponse?.error ?: ErrorMessage()
                if (error.isError) {
                    listener.onError(error)
                } else {
                    listener.onInvalidResponse(response)
                }

            }
        }

        override fun onError(e: Throwable) {
            HashUtil.logError(e, "expection", "Error ", e, "LoginModel")
            if (e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException || e is JSONException || e is JsonSyntaxException) {
                // The string is looked up through the stored Context at the moment of failure, not
                // when the call starts.
                errorMessage.message.userMessage = context.getString(R.string.message_internet_error)
            }
            listener.onError(errorMessage)
        }

        override fun onComplete() {

        }
    }

    /**
     * Observer for loginWithToken. It follows exactly the same rules as LoginCredentialsCallback:
     * the top-level error string first, then errorCode 200, then isError.
     */
    class LoginTokenCallback: DisposableObserver<LoginResponse> {

        private val listener: LoginInteractor.LoginCallback
        private val errorMessage: ErrorMessage
        private val context: Context

        public constructor(listener: LoginInteractor.LoginCallback, errorMessage: ErrorMessage, context: Context) {
            this.listener = listener
            this.errorMessage = errorMessage
            this.context = context
        }
        override fun onNext(response: LoginResponse) {
            // responses that carry an error string are reported with the default error
            val haErro: String? = response.error
            if (haErro != null && haErro.length != 0) {
                listener.onError(errorMessage)
                return
            }
            // any status code other than 200 is passed on as an error
            val shouldLogin  = (response.loginResponse?.error?.message?.errorCode == 200)
            if (!shouldLogin) {
                val error: ErrorMessage? = response.loginResponse?.error
                // A non-200 reply with no nested error passes on the default errorMessage, so the
                // listener never receives null.
                listener.onError(error ?: errorMessage)
            } else {
                val error: ErrorMessage = response.loginResponse?.error ?: ErrorMessage()
                if (error.isError) {
                    listener.onError(error)
                } else {
                    listener.onInvalidResponse(response)
                }
            }
        }

        override fun onError(e: Throwable) {
            HashUtil.logError(e, "expection", "Error ", e, "LoginModel")
            if (e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException || e is JSONException || e is JsonSyntaxException) {
                // Same in-place edit as the credentials observer: the resource text replaces
                // userMessage on the shared default.
                errorMessage.message.userMessage = context.getString(R.string.message_internet_error)
            }
            listener.onError(errorMessage)
        }

        override fun onComplete() {

        }
    }

    /**
     * Same rules as LoginSocialCallback; holder.element is filled by loginWithCode.
     */
    class LoginCodeCallback: DisposableObserver<LoginResponse> {

        private val listener: LoginInteractor.LoginCallback
        /**
         * Read on every use, so it points at the ErrorMessage that loginWithCode placed in the
         * holder.
         */
        private val holder: ObjectRef<ErrorMessage>

        public constructor(listener: LoginInteractor.LoginCallback, holder: ObjectRef<ErrorMessage>) {
            this.listener = listener
            this.holder = holder
        }
        override fun onNext(response: LoginResponse) {
            // responses that carry an error string are reported with the default error
            val haErro: String? = response.error
            if (haErro != null && haErro.length != 0) {
                listener.onError(holder.element)
                return
            }
            val error: ErrorMessage = response.loginResponse?.error ?: ErrorMessage()
            if (error.isError) {
                listener.onError(error)
            } else {
                listener.onInvalidResponse(response)
            }
        }

        override fun onError(e: Throwable) {
            HashUtil.logError(e, "expection", "Error ", e, "LoginModel")
            if (e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException || e is JSONException || e is JsonSyntaxException) {
                // This changes holder.element itself, so the next line passes on the edited
                // instance.
                holder.element.message.userMessage = "Por favor, tente novamente!"
            }
            listener.onError(holder.element)
        }

        override fun onComplete() {

        }
    }

    /**
     * Same rules as LoginSocialCallback; holder.element is filled by loginWithAccount.
     */
    class LoginAccountCallback: DisposableObserver<LoginResponse> {

        private val listener: LoginInteractor.LoginCallback
        /**
         * Filled by loginWithAccount with a default from Checks.createErrorMessage before
         * subscription.
         */
        private val holder: ObjectRef<ErrorMessage>

        public constructor(listener: LoginInteractor.LoginCallback, holder: ObjectRef<ErrorMessage>) {
            this.listener = listener
            this.holder = holder
        }
        override fun onNext(response: LoginResponse) {
            // responses that carry an error string are reported with the default error
            val haErro: String? = response.error
            if (haErro != null && haErro.length != 0) {
                listener.onError(holder.element)
                return
            }
            val error: ErrorMessage = response.loginResponse?.error ?: ErrorMessage()
            if (error.isError) {
                listener.onError(error)
            } else {
                listener.onInvalidResponse(response)
            }
        }

        override fun onError(e: Throwable) {
            HashUtil.logError(e, "expection", "Error ", e, "LoginModel")
            if (e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException || e is JSONException || e is JsonSyntaxException) {
                // The retry text overwrites whatever userMessage the default held.
                holder.element.message.userMessage = "Por favor, tente novamente!"
            }
            listener.onError(holder.element)
        }

        override fun onComplete() {

        }
    }

    override fun loginWithAccount(
        context: Context,
        request: ValidateEmailRequest,
        listener: LoginInteractor.LoginCallback
    ): Disposable {
        // holder.element is set before the callback exists, so e always finds an ErrorMessage to edit
        // and pass on.
        val holder: ObjectRef<ErrorMessage> = ObjectRef<ErrorMessage>().apply { element = Checks.createErrorMessage() }
        // A service is created on every call; nothing is cached between logins.
        val api = (ParcelListReader.createService(context,RequestApi::class.java) as RequestApi)
        val params = ParamsFactory.createParams("ws17")
        // The request's entries are added after the base parameters, so a request key equal to a
        // base key replaces that base value.
        params.putAll(request.map)
        val debug = UrlUtils.getQuery(params)
        // The checksum is computed over every parameter except itself. Anything added after this
        // line would not be covered by it, so "checksum" must stay the last entry put.
        val checksum = UrlUtils.getCheckSumStringUrl(debug)
        params.put("checksum", checksum)
        // subscribeOn runs the request on an io thread. observeOn delivers onNext and onError on
        // the main thread, so the listener can update views directly.
        val emitter = api.fetchRequestUpdate(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val callback = LoginAccountCallback(listener, holder)
        emitter.subscribe(callback)
        // The observer is returned as the Disposable. Disposing it stops both the request and any
        // later callback.
        return callback
    }

    override fun loginWithToken(
        context: Context,
        request: RegisterRequest,
        listener: LoginInteractor.LoginCallback
    ): Disposable {
        // A plain ErrorMessage is enough here, because LoginTokenCallback keeps its own reference
        // and edits it in place.
        val errorMessage: ErrorMessage = Checks.createErrorMessage()
        val api = (ParcelListReader.createService(context,RequestApi::class.java) as RequestApi)
        val params = ParamsFactory.createParams("ws12")
        params.putAll(request.values)
        val debug = UrlUtils.getQuery(params)
        val checksum = UrlUtils.getCheckSumStringUrl(debug)
        params.put("checksum", checksum)
        // The same endpoint as loginWithAccount, but with a different operation key and the token
        // observer rules.
        val emitter = api.fetchRequestUpdate(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val callback = LoginTokenCallback(listener, errorMessage, context)
        emitter.subscribe(callback)
        return callback
    }

    override fun loginWithSocial(
        context: Context,
        request: UpdateProfilePictureRequest,
        listener: LoginInteractor.LoginCallback
    ): Disposable {
        // Filled before subscription, just as in loginWithAccount, so LoginSocialCallback always
        // finds an element.
        val holder: ObjectRef<ErrorMessage> = ObjectRef<ErrorMessage>().apply { element = Checks.createErrorMessage() }
        val api = (ParcelListReader.createService(context,RequestApi::class.java) as RequestApi)
        val params = ParamsFactory.createParams("ws19")
        params.putAll(request.values)
        val debug = UrlUtils.getQuery(params)
        val checksum = UrlUtils.getCheckSumStringUrl(debug)
        params.put("checksum", checksum)
        // This call uses fetchRequestHistory; the reply is still read as a LoginResponse.
        val emitter = api.fetchRequestHistory(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val callback = LoginSocialCallback(listener, holder)
        emitter.subscribe(callback)
        return callback
    }

    override fun loginWithCode(
        context: Context,
        request: ValidateSmsRequest,
        listener: LoginInteractor.LoginCallback
    ): Disposable {
        // Filled before subscription so that LoginCodeCallback can edit and pass on
        // holder.element.
        val holder: ObjectRef<ErrorMessage> = ObjectRef<ErrorMessage>().apply { element = Checks.createErrorMessage() }
        val api = (ParcelListReader.createService(context,RequestApi::class.java) as RequestApi)
        val params = ParamsFactory.createParams("ws18")
        params.putAll(request.map)
        val debug = UrlUtils.getQuery(params)
        val checksum = UrlUtils.getCheckSumStringUrl(debug)
        params.put("checksum", checksum)
        // The same endpoint as loginWithSession; the two differ only in operation key, request and
        // observer.
        val emitter = api.fetchRequestCancel(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val callback = LoginCodeCallback(listener, holder)
        emitter.subscribe(callback)
        return callback
    }

    override fun loginWithCredentials(
        context: Context,
        request: SessionRequest,
        listener: LoginInteractor.LoginCallback
    ): Disposable {
        // The default error passed on for error strings, non-200 replies without a nested error,
        // and network failures.
        val errorMessage: ErrorMessage = Checks.createErrorMessage()
        val api = (ParcelListReader.createService(context,RequestApi::class.java) as RequestApi)
        val params = ParamsFactory.createParams("ws1")
        params.putAll(request.values)
        val debug = UrlUtils.getQuery(params)
        val checksum = UrlUtils.getCheckSumStringUrl(debug)
        params.put("checksum", checksum)
        // fetchRequestDetails is used here, and only here; LoginCredentialsCallback checks its
        // reply.
        val emitter = api.fetchRequestDetails(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val callback = LoginCredentialsCallback(listener, errorMessage, context)
        emitter.subscribe(callback)
        return callback
    }

    override fun loginWithSession(
        context: Context,
        request: UpdateUserRequest,
        listener: LoginInteractor.LoginCallback
    ): Disposable {
        val errorMessage: ErrorMessage = Checks.createErrorMessage()
        val api = (ParcelListReader.createService(context,RequestApi::class.java) as RequestApi)
        // The operation key comes first; the request's values follow, then the checksum, in the
        // same order as in the other five methods.
        val params = ParamsFactory.createParams("ws16")
        params.putAll(request.values)
        val debug = UrlUtils.getQuery(params)
        val checksum = UrlUtils.getCheckSumStringUrl(debug)
        params.put("checksum", checksum)
        val emitter = api.fetchRequestCancel(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // This observer has no Context; its failures use the fixed retry text, not the string
        // resource.
        val callback = LoginSessionCallback(listener, errorMessage)
        emitter.subscribe(callback)
        return callback
    }


}
