/*
 * Connects a MapView to a MapPresenterFactory interactor, starting its requests and receiving its
 * results as the InteractorCallback. The no-argument constructor leaves interactor uninitialized,
 * and attachContext and attachView must run before any show call.
 */
package app.map

import app.response.VehicleEnvelope
import android.annotation.SuppressLint
import android.content.Context
import app.vehicle.params.JourneyLookupParams
import app.vehicle.params.JourneyParams
import app.parse.PreferenceStore
import app.model.VehicleType
import io.reactivex.disposables.CompositeDisposable
import app.model2.ErrorMessage
import app.model2.Ticket
import app.model2.Vehicle

class VehiclePresenterImpl() : MapContract,
    MapPresenterFactory.InteractorCallback {

  override fun attachContext(context: Context) {
    this.context = context
  }

  lateinit var context: Context

  lateinit var view: MapView
  lateinit var interactor: MapPresenterFactory
  /**
   * Holds the Disposables of pending requests so clearView can cancel them.
   */
  var disposables: CompositeDisposable = CompositeDisposable()

  constructor(interactor: MapPresenterFactory) : this() {
    this.interactor = interactor
  }

  override fun showError(strError: ErrorMessage) {
    // Only the error path turns the loading indicator off; showResponseError and showVehicles
    // leave it on.
    view.showLoading(false)
    view.showError(strError)
  }

  override fun attachView(view: MapView) {
    this.view = view

  }

  override fun showSensors(params: JourneyLookupParams) {
    view.showLoading(true)
    disposables.add(interactor.createSensorRequest(context, params, this))
  }

  override fun showBikes(params: JourneyParams) {
    view.showLoading(true)
    disposables.add(interactor.createStationRequest(context, params, this))
  }

  override fun clearView() {
    // clear disposes every pending request but keeps the composite usable for later ones.
    disposables.clear()
  }

  override fun showResponseError(response: VehicleEnvelope) {
    view.showStatus(response)

  }

  override fun showVehicles(vehicles: ArrayList<Vehicle>, vehicleEnum: VehicleType) {
    view.updateMarkers(vehicles, vehicleEnum)
  }

  @SuppressLint("CheckResult")
  override fun showMarkers(vehicleEnum: VehicleType, ticketList: ArrayList<Ticket>,
      preferenceStore: PreferenceStore) {
    // Runs synchronously and returns nothing, so nothing is added to disposables.
    interactor.loadMarkers(context,ticketList,preferenceStore,vehicleEnum,this)
  }


}
