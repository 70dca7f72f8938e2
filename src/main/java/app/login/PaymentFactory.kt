/*
 * Declares six fetch operations, each taking a Context, a parameter object and a PaymentCallback,
 * and returning an RxJava Disposable that the caller can dispose to stop waiting for the result.
 * Results and errors come back through the nested callback, not the return value.
 */
package app.login

import android.content.Context
import app.api.ticket.FirebaseParams
import app.api.ticket.PositionTicketParams
import app.api.ticket.RenewParams
import app.api.ticket.StationTicketParams
import app.api.ticket.TicketParams
import app.model2.ErrorMessage
import io.reactivex.disposables.Disposable

interface PaymentFactory {

    fun fetchFees(context: Context, params: PositionTicketParams,
                  callback: PaymentCallback): Disposable

    fun fetchLimits(context: Context, params: StationTicketParams,
                    callback: PaymentCallback): Disposable

    fun fetchStatements(context: Context, params: PositionTicketParams,
                        callback: PaymentCallback): Disposable

    fun fetchTariffs(context: Context, params: RenewParams,
                     callback: PaymentCallback): Disposable

    fun fetchCardOptions(context: Context, params: FirebaseParams,
                         callback: PaymentCallback): Disposable

    fun fetchRates(context: Context, params: TicketParams,
                   callback: PaymentCallback): Disposable

    /**
     * Receives the outcome of a fetch. onSuccess gets an untyped Any, so the receiver must cast it
     * to the type it expects. The two error methods both take an ErrorMessage.
     */
    interface PaymentCallback {

        fun onSuccess(obj: Any)

        fun onError(error: ErrorMessage)

        fun showError(error: ErrorMessage)

    }
}
