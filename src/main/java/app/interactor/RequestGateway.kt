package app.interactor

import android.content.Context
import app.api.usage.ParkingParams
import app.api.usage.UsageTokenParams
import app.binding.ResultListener
import io.reactivex.disposables.Disposable

/**
 * Both calls report results through listener and return whatever Disposable the implementation
 * creates.
 */
interface RequestGateway {
    fun sendSmsRequest(
        context: Context,
        params: UsageTokenParams,
        listener: ResultListener
    ): Disposable

    fun sendEmailRequest(
        context: Context,
        params: ParkingParams,
        listener: ResultListener
    ): Disposable
}
