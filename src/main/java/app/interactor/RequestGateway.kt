package app.interactor

import android.content.Context
import app.api.usage.ParkingParams
import app.api.usage.UsageTokenParams
import app.binding.ResultListener

/**
 * Both calls report results through listener and return whatever og.b_2 the implementation
 * creates.
 */
interface RequestGateway {
    fun sendSmsRequest(
        context: Context,
        params: UsageTokenParams,
        listener: ResultListener
    ): og.b_2

    fun sendEmailRequest(
        context: Context,
        params: ParkingParams,
        listener: ResultListener
    ): og.b_2
}
