/*
 * Both methods take the same path: get a VehicleRequestService, build base params with a tag
 * ("ws5" or "ws6"), merge in the caller's params, add a checksum, then call the service on the io
 * scheduler and observe on the main thread. A DisposableObserver turns the envelope or the error
 * into one call to onSuccess or onFailure. The observer is returned as the Disposable, so the
 * caller can dispose it to stop further callbacks.
 */
package app.vehicle

import android.content.Context
import android.util.Log
import app.login4.LoginPresenter2
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader as ServiceFactory
import app.payment.UrlUtils
import app.response.VehicleEnvelope
import app.network.CrossProcessLock
import app.vehicle.params.VehicleParams
import app.vehicle.params.VehicleRegistrationParams
import app.vehicle.params.VehicleRequestService
import br.com.renvavex.bikevitoria.R
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import org.json.JSONException
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class RequestFactoryImpl : RequestFactory {
    override fun createRegisterRequest(context: Context, request: VehicleParams, listener: RequestFactory.ResultListener) : Disposable {
        // reported to the listener when the request fails
        var errorMessage = ErrorMessage()
        var vehicleRequestService =
            ServiceFactory.create(
                context, VehicleRequestService::class.java
            ) as VehicleRequestService
        // The caller's params are merged after the base ones, so a matching key overrides the base
        // value.
        val params: MutableMap<String, String> = ParamsFactory.buildParams("ws5")
        params.putAll(request.params)
        // The checksum is computed before its own key is added, so it covers every other param and
        // not itself.
        val checksum = UrlUtils.getCheckSumStringUrl(UrlUtils.getQuery(params))
        params["checksum"] = checksum

        // The network call runs on the io scheduler, and the listener runs on the main thread.
        val observable = vehicleRequestService
            .fetchVehicleCatalog(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = object : DisposableObserver<VehicleEnvelope>() {
                override fun onNext(t: VehicleEnvelope) {
                    val error_ = t.erro
                    // A non-empty erro reports errorMessage to onFailure.
                    if (error_.isNullOrEmpty()) {
                        // only an error code of 200 carries a usable result
                        if (t.vechicleResponse?.error?.message?.errorCode == 200) {
                            if (t.vechicleResponse?.error?.isError == true) {
                                    listener.onFailure(t.vechicleResponse?.error!!)
                            } else {
                                listener.onSuccess(t)
                            }

                        } else {
                            listener.onFailure(t.vechicleResponse?.error ?: errorMessage)
                        }
                    } else {
                        listener.onFailure(errorMessage)
                    }
                }

                // The listed exception types set a user message from the internet-error string;
                // any other throwable sends errorMessage without it. The same errorMessage is used
                // by onNext and onError.
                override fun onError(expection: Throwable) {

                    Log.d("LoginModel", "Error $expection")

                    if (expection is RuntimeException
                        || (expection is SocketTimeoutException)
                        || (expection is HttpException)
                        || (expection is IllegalStateException)
                        || (expection is JSONException)
                        || (expection is JsonSyntaxException)
                    )
                        errorMessage.message.userMessage =
                            context.getString(R.string.message_internet_error)
                    listener.onFailure(errorMessage)

                }

                override fun onComplete() {
                }

            }
        // Subscribing starts the request.
        observable.subscribe(observer)
        return observer
    }

    override fun createLoginRequest(
        context: Context,
        request: VehicleRegistrationParams,
        listener: RequestFactory.ResultListener
    ): Disposable {
        // Gets its client through CrossProcessLock rather than ServiceFactory.
        val vehicleRequestService = CrossProcessLock(context).createClient().create(
            VehicleRequestService::class.java
        ) as VehicleRequestService

        val params: MutableMap<String,String> = ParamsFactory.buildParams("ws6")

        params.putAll(request.params)

        val checksum = UrlUtils.getCheckSumStringUrl(UrlUtils.getQuery(params))
        params["checksum"] = checksum

        val observable = vehicleRequestService
            .fetchJourneyData(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = object : DisposableObserver<VehicleEnvelope>() {
                override fun onNext(t: VehicleEnvelope) {
                    val error_ = t.erro

                    if (error_.isNullOrEmpty()) {
                        // No errorCode check here: isError alone decides, on the response's error
                        // or on a fresh ErrorMessage when the response or its error is null.
                        val errorMessage = t.vechicleResponse?.error ?: ErrorMessage()

                        if(errorMessage.isError) {
                            listener.onFailure(errorMessage)
                        } else {
                            listener.onSuccess(t)
                        }
                    } else {
                        // A non-empty erro is reported as a fresh ErrorMessage, not as the
                        // server's text.
                        listener.onFailure(ErrorMessage())
                    }
                }

                override fun onError(expection: Throwable) {

                    // A new ErrorMessage is built per failure, and its title is always set here.
                    var errorMessage = ErrorMessage()

                    LoginPresenter2.INITIAL_VALUE.let { Log.d("LoginModel", "Error $expection") }

                    errorMessage.message.userTitle = "Alerta"

                    if (expection is RuntimeException
                        || (expection is SocketTimeoutException)
                        || (expection is HttpException)
                        || (expection is IllegalStateException)
                        || (expection is JSONException)
                        || (expection is JsonSyntaxException)
                    )
                        errorMessage.message.userMessage = context.getString(R.string.message_internet_error)

                    listener.onFailure(errorMessage)
                }

                override fun onComplete() {
                }

            }
        observable.subscribe(observer)
        return observer
    }
}
