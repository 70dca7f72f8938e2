/*
 * Builds signed requests for six ticket and payment operations, runs each on RxJava and hands the
 * result to an observer that reports to a PaymentCallback. Every fetch method follows the same
 * path: seed an error holder, start from ParamsFactory with an operation code, merge the caller's
 * params, append a checksum of the query, subscribe on the IO scheduler and observe on the main
 * thread. The observer doubles as the returned Disposable. Stream failures go through
 * handleLoginError, except in fetchCardOptions, whose observer handles them itself.
 */
package app.login

import util.Checks

import android.content.Context
import app.api.ticket.FirebaseParams
import app.api.ticket.PositionTicketParams
import app.api.ticket.RenewParams
import app.api.ticket.StationTicketParams
import app.api.ticket.TicketApi
import app.api.ticket.TicketParams
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.payment.UrlUtils as Utility
import app.response.TicketsEnvelope
import br.com.renvavex.bikevitoria.R
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import org.json.JSONException
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref.ObjectRef
import retrofit2.HttpException
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class LoginInteractor :
    PaymentFactory {

    override
    fun fetchCardOptions(
        context: Context,
        cardParams: FirebaseParams,
        listener: PaymentFactory.PaymentCallback
    ): Disposable {

        // The holder starts with a default message from Checks and is shared by reference with the
        // observer, whose onError rewrites its user text before reporting it.
        val holderError = ObjectRef<ErrorMessage>()
        holderError.element = Checks.createErrorMessage()
        val apiService = ParcelListReader.get(context, TicketApi::class.java)

        // ws29 picks the operation; the other methods differ mainly in this code, the params type,
        // the API call and the observer class.
        val params = ParamsFactory.create("ws29")
        params.putAll(cardParams.params)
        // The checksum covers the query string of every param merged so far, so putAll must run
        // first; the checksum key is added afterwards and is not part of its own input.
        val auth = Utility.getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = auth
        // Network work runs on the IO scheduler while callbacks arrive on the Android main thread,
        // which lets the presenter update its view directly.
        val call: Observable<TicketsEnvelope> = apiService.getCardOptions(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val loginObserver = LoginErrorObserver(listener, holderError, context)
        call.subscribe(loginObserver)
        // Subscribing starts the request at once; returning the observer gives the caller a handle
        // to dispose it before it completes.
        return loginObserver


    }

    /**
     * Sends operation ws30 through getRates and reports through LoginObserverA.
     */
    override fun fetchRates(
        context: Context,
        ticketParams: TicketParams,
        listener: PaymentFactory.PaymentCallback
    ): Disposable {
        val holderError = ObjectRef<ErrorMessage>()
        holderError.element = Checks.createErrorMessage()
        val apiService = ParcelListReader.get(context, TicketApi::class.java)
        val params = ParamsFactory.create("ws30")
        params.putAll(ticketParams.params)
        val auth = Utility.getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = auth

        val call: Observable<TicketsEnvelope> = apiService.getRates(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val loginObserverA = LoginObserverA(listener, this, context, holderError)
        call.subscribe(loginObserverA)
        return loginObserverA
    }

    /**
     * Sends operation ws53 through getLimits and reports through LoginObserverD.
     */
    override fun fetchLimits(
        context: Context,
        ticketParams: StationTicketParams,
        listener: PaymentFactory.PaymentCallback
    ): Disposable {
        val holderError = ObjectRef<ErrorMessage>()
        holderError.element = Checks.createErrorMessage()
        val apiService = ParcelListReader.get(context, TicketApi::class.java)

        val params = ParamsFactory.create("ws53")
        params.putAll(ticketParams.params)
        val auth = Utility.getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = auth
        val call: Observable<TicketsEnvelope> = apiService.getLimits(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val loginObserverD = LoginObserverD(listener, this, context, holderError)
        call.subscribe(loginObserverD)
        return loginObserverD
    }

    /**
     * Sends operation ws40 through getTariffs and reports through LoginObserverB.
     */
    override fun fetchTariffs(
        context: Context,
        renewParams: RenewParams,
        listener: PaymentFactory.PaymentCallback
    ): Disposable {
        val holderError = ObjectRef<ErrorMessage>()
        holderError.element = Checks.createErrorMessage()
        val apiService = ParcelListReader.get(context, TicketApi::class.java)

        val params = ParamsFactory.create("ws40")
        params.putAll(renewParams.params)
        val auth = Utility.getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = auth
        val call: Observable<TicketsEnvelope> = apiService.getTariffs(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val loginObserverB = LoginObserverB(listener, this, context, holderError)
        call.subscribe(loginObserverB)
        return loginObserverB
    }

    /**
     * Sends operation ws31 through getFees and reports through LoginObserverF.
     */
    override fun fetchFees(
        context: Context,
        ticketParams: PositionTicketParams,
        listener: PaymentFactory.PaymentCallback
    ): Disposable {
        val holderError = ObjectRef<ErrorMessage>()
        holderError.element = Checks.createErrorMessage()
        val apiService = ParcelListReader.get(context, TicketApi::class.java)

        val params = ParamsFactory.create("ws31")
        params.putAll(ticketParams.params)
        val auth = Utility.getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = auth
        val call: Observable<TicketsEnvelope> = apiService.getFees(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val loginObserverF = LoginObserverF(listener, this, context, holderError)
        call.subscribe(loginObserverF)
        return loginObserverF
    }

    /**
     * Uses the same getFees call as fetchFees; only the ws52 code in the params and LoginObserverE
     * set this request apart.
     */
    override fun fetchStatements(
        context: Context,
        ticketParams: PositionTicketParams,
        listener: PaymentFactory.PaymentCallback
    ): Disposable {
        val holderError = ObjectRef<ErrorMessage>()
        holderError.element = Checks.createErrorMessage()
        val apiService = ParcelListReader.get(context, TicketApi::class.java)

        val params = ParamsFactory.create("ws52")
        params.putAll(ticketParams.params)
        val auth = Utility.getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = auth
        val call: Observable<TicketsEnvelope> = apiService.getFees(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val loginObserverE = LoginObserverE(listener, this, context, holderError)
        call.subscribe(loginObserverE)
        return loginObserverE
    }

    companion object {

        /**
         * Maps a stream failure to a user-facing error and always ends with showError, even for
         * exception types it does not rewrite. When the type matches, errorMessage.message must be
         * non-null, or the !! throws before the listener is called.
         */
        fun handleLoginError(
            interactor: LoginInteractor,
            context: Context,
            exception: Throwable,
            errorMessage: ErrorMessage,
            listener: PaymentFactory.PaymentCallback

        ) {
            if (
                exception is RuntimeException ||
                exception is SocketTimeoutException ||
                exception is HttpException ||
                exception is IllegalStateException ||
                exception is JSONException ||
                exception is JsonSyntaxException
            ) {
                errorMessage.let {
                    it.message!!.userMessage = context.getString(R.string.message_internet_error)
                }
            }
            listener.showError(errorMessage)
        }
    }
}
