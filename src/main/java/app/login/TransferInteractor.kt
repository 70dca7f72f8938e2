/*
 * Contract for four transfer requests, each taking its own parameter type and returning a
 * Disposable that cancels it. All four report their outcomes to the same TransferListener.
 */
package app.login

import android.content.Context
import app.model2.ErrorMessage
import app.request5.ImeiParams
import app.request5.LocationParams
import app.request5.ProfileParams
import app.request5.SectorParams
import io.reactivex.disposables.Disposable

interface TransferInteractor {

    fun executeSector(
        context: Context,
        params: SectorParams,
        listener: TransferListener
    ): Disposable

    fun executeProfile(
        context: Context,
        params: ProfileParams,
        listener: TransferListener
    ): Disposable

    fun executeImei(
        context: Context,
        params: ImeiParams,
        listener: TransferListener
    ): Disposable

    fun executeLocation(
        context: Context,
        params: LocationParams,
        listener: TransferListener
    ): Disposable

    interface TransferListener {

        /**
         * The response arrives as Any, so the receiver must check or cast it to the type it
         * expects.
         */
        fun onResponse(response: Any)

        fun onError(error: ErrorMessage)

        fun onFailure(error: ErrorMessage)
    }
}
