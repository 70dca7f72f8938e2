/*
 * Builds checksum-signed requests for two vehicle endpoints, runs them on the IO scheduler and
 * delivers each VehicleEnvelope on the Android main thread to an observer that picks showError or
 * showResponseError on InteractorCallback. Each request creates its own fallback ErrorMessage,
 * which its observer reports when the envelope has no usable nested error, and edits when the
 * request fails. loadMarkers is a separate synchronous path that builds the marker list from
 * stored vehicles and tickets, adds placeholder vehicles, and passes the list to showVehicles.
 */
package app.map

import app.response.VehicleEnvelope
import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import app.network.ParamsFactory
import app.network.ParcelListReader.createService
import io.reactivex.observers.DisposableObserver
import app.vehicle.params.JourneyLookupParams
import app.vehicle.params.JourneyParams
import app.vehicle.params.VehicleRequestService
import com.google.gson.JsonSyntaxException
import app.util.HashUtil
import app.map.MapPresenterFactory.InteractorCallback
import app.parse.PreferenceStore
import io.reactivex.schedulers.Schedulers
import app.payment.UrlUtils as Utility
import retrofit2.HttpException
import app.model.VehicleType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.toObservable
import org.json.JSONException
import kotlin.jvm.internal.Ref
import java.net.SocketTimeoutException
import util.Checks
import app.model2.ErrorMessage
import app.model2.Ticket
import app.model2.Vehicle

class VehicleInteractorImpl : MapPresenterFactory {

  override fun createStationRequest(context: Context, params: JourneyParams, listener: InteractorCallback): Disposable {
    // The Ref wrapper lets the observer read the same fallback holder that this call fills.
    val error = Ref.ObjectRef<ErrorMessage>()
    error.element = Checks.createErrorMessage()
    val pRequestService = createService(context, VehicleRequestService::class.java)
    val baseParams = ParamsFactory.createParams("ws14")
    baseParams.putAll(params.params)
    // The checksum is computed after the caller's params are merged and before its own key is
    // added, so it covers every other parameter but not itself.
    val checkSumString = Utility.getCheckSumStringUrl(Utility.getQuery(baseParams))
    baseParams["checksum"] = checkSumString
    val responseList = pRequestService.fetchJourneyCatalog(baseParams).subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread())
    // subscribeWith returns the observer itself, which is the Disposable the caller keeps.
    val observableDoOnSubscribe = responseList.
        subscribeWith(VehicleResponseObserver(listener, error))
    return observableDoOnSubscribe


  }

  @SuppressLint("CheckResult")
  override fun loadMarkers(context: Context, ticketList: ArrayList<Ticket>,
      preferenceStore: PreferenceStore,
      vehicleEnum: VehicleType,
      listener: InteractorCallback) {
    val vehicles = preferenceStore.vehicles
    val result = ArrayList<Vehicle>()
    var vehicleR = Vehicle()
    // STATION never calls showVehicles; BIKE and every other type end in exactly one call.
    if (vehicleEnum != VehicleType.STATION) {
      if (vehicleEnum == VehicleType.BIKE) {
        val vehicle = vehicles.filter { it.type == "B" }
        result.addAll(vehicle)
        if (result.size > 0) {
          listener.showVehicles(result, vehicleEnum)
        } else {
          if (ticketList.isEmpty()) {
            // Without a pass, the single ride's card (BikeView) comes first.
            result.add(Vehicle().apply { type = "B"; singlePass = true })
            // Result then holds two entries: the single-pass card, then this registered
            // placeholder, which has no type.
            vehicleR.isRegistered = true
          } else if (!ticketList.isEmpty()) {
            // toObservable on a list emits synchronously here, so the flags below are set before
            // the placeholder is added to result.
            vehicleR.isTicket = true
            // Only the first ticket of the list is applied to the placeholder vehicle.
            ticketList.toObservable().firstOrError().subscribe { ticket ->
              vehicleR.isTicket = ticket != null
              vehicleR.isRegistered = false
            }
          } else if (!ticketList.isEmpty() && vehicles.isEmpty()) {
            // Never reached: the two branches above already cover every ticket list.
          }
          result.add(vehicleR)
          listener.showVehicles(result, vehicleEnum)
        }
      } else if (vehicleEnum != VehicleType.BIKE) {

        // All stored vehicles are shown unfiltered, and the placeholder is added to the list
        // returned by preferenceStore.vehicles. For example, an empty store shows one registered
        // "C" entry, and two stored vehicles show three, unless the account type is 2.
        if (vehicles.isEmpty()) {
          vehicleR.type = "C"
          vehicleR.isRegistered = true
          vehicles.add(vehicleR)
        } else if (!vehicles.isEmpty()) {
          // Accounts of type 2 get no extra car placeholder.
          val personal = preferenceStore.user?.accountType == 2

          if (!personal && vehicles.size > 0) {
            vehicleR = Vehicle()
            vehicleR.type = "C"
            vehicleR.isRegistered = true
            vehicles.add(vehicleR)
          }

        }
        listener.showVehicles(vehicles, vehicleEnum)
      }
    }


  }

  override fun createSensorRequest(context: Context, params: JourneyLookupParams, listener: InteractorCallback): Disposable {

    // Same flow as createStationRequest with a different code and observer, but the fallback
    // ErrorMessage is passed directly, without a Ref.
    var error = Checks.createErrorMessage()
    val pRequestService = createService(context, VehicleRequestService::class.java)
    val baseParams = ParamsFactory.createParams("ws15")
    baseParams.putAll(params.params)
    val checkSumString = Utility.getCheckSumStringUrl(Utility.getQuery(baseParams))
    baseParams["checksum"] = checkSumString
    val responseList = pRequestService.fetchVehicleData(baseParams).
        subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread())
    return responseList.subscribeWith(VehicleDetailObserver(listener, error))
  }

  class VehicleResponseObserver(val callback: InteractorCallback, val error: Ref.ObjectRef<ErrorMessage>) :
      DisposableObserver<VehicleEnvelope>() {

    override fun onComplete() {
      Log.d("LoginModel", "Completed")
    }

    override fun onNext(vehicleResponse: VehicleEnvelope) {
      if (vehicleResponse.erro.isNullOrEmpty()) {
        val expected2 = vehicleResponse.vechicleResponse?.error?.isError == true
        if (!expected2) {
          val messageCode = vehicleResponse.vechicleResponse?.error?.message?.errorCode == 200
          // The assertions up to message hold because messageCode is true only when each of them
          // was non-null. For example, code 200 with action true falls through to showError.
          if (messageCode && !vehicleResponse.vechicleResponse!!.error!!.message!!.action!!) {
            callback.showResponseError(vehicleResponse)
            return
          }
        }
        // Reached when isError is set, the code is not 200 or action is true; a missing nested
        // error falls back to the request's own ErrorMessage.
        callback.showError(vehicleResponse.vechicleResponse?.error ?: error.element)
      } else {


        callback.showError(error.element)

      }


    }

    override fun onError(e: Throwable) {
      HashUtil.logError(e, "expection", "Error ", e, "LoginModel")
      // RuntimeException already includes IllegalStateException and Gson's JsonSyntaxException;
      // other throwables keep the old user message but are still shown.
      if (e is RuntimeException || e is SocketTimeoutException || e is HttpException ||
          e is IllegalStateException || e is JSONException || e is JsonSyntaxException) {
        error.element.message.setUserMessage("Por favor, tente novamente!")
      }
      callback.showError(error.element)
    }

  }

  class VehicleDetailObserver(val callback: InteractorCallback, val error: ErrorMessage) :
      DisposableObserver<VehicleEnvelope>() {
    override fun onComplete() {
    }

    /**
     * A non-empty erro shows the fallback error. A code other than 200 shows the nested error, or
     * the fallback when absent. Code 200 shows it only when isError is set, and otherwise calls
     * showResponseError.
     */
    override fun onNext(response: VehicleEnvelope) {
      if (response.erro.isNullOrEmpty()) {
        val errorBool = response.vechicleResponse?.error?.message?.errorCode == 200
        if (!errorBool) {
          // The elvis applies only when the nested error is null, because let returns showError's
          // Unit, which is never null.
          response.vechicleResponse?.error?.let { callback.showError(it) } ?: callback.showError(error)
        } else {
          // This local shadows the fallback field; it is non-null because the code 200 was read
          // through it.
          val error = response.vechicleResponse!!.error!!
          if (error.isError) {
            callback.showError(error)
          } else {
            callback.showResponseError(response)
          }
        }

      } else {
        callback.showError(error)
      }

    }

    override fun onError(e: Throwable) {
      HashUtil.logError(e, "expection", "Error ", e, "LoginModel")
      if (e is RuntimeException || e is SocketTimeoutException || e is HttpException ||
          e is IllegalStateException || e is JSONException || e is JsonSyntaxException) {
        error.message.setUserMessage("Por favor, tente novamente!")
      }
      callback.showError(error)
    }

  }

}
