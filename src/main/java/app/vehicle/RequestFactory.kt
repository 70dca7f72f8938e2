/*
 * Builds vehicle network requests that report through ResultListener and return a Disposable for
 * cancelling them. A listener gets either the parsed VehicleEnvelope or an ErrorMessage.
 */
package app.vehicle

import android.content.Context
import app.model2.ErrorMessage
import app.response.VehicleEnvelope
import app.vehicle.params.VehicleParams
import app.vehicle.params.VehicleRegistrationParams
import io.reactivex.disposables.Disposable

interface RequestFactory {

    interface ResultListener {

        fun onSuccess(response : VehicleEnvelope)

        fun onFailure(error : ErrorMessage)

    }

    /**
     * Declared nullable here, though RequestFactoryImpl's override returns a non-null observer.
     */
    fun createRegisterRequest(context: Context, request : VehicleParams, listener: ResultListener): Disposable?

    fun createLoginRequest(context: Context, request : VehicleRegistrationParams, listener: ResultListener): Disposable
}
