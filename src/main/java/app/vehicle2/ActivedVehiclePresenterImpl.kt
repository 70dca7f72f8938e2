/*
 * Presenter that forwards ticket and QR lookups to the interactor and relays the results to the
 * attached view. It hides the loading state before showing a vehicle or an error. Every returned
 * Disposable is collected so clearView can cancel pending lookups.
 */
package app.vehicle2

import android.content.Context
import app.model2.ErrorMessage
import app.response.ActivedVehicleEnvelope
import app.session.params.CallbackParams
import app.session.params.DeviceLocationParams
import io.reactivex.disposables.CompositeDisposable

class ActivedVehiclePresenterImpl : ActivedVehiclePresenter, ActivedVehicleInteractor.ActivedVehicleListener {

	private val disposables = CompositeDisposable()
	private lateinit var view: ActivedVehicleView
	private lateinit var activedVehicleInteractor: ActivedVehicleInteractor
	private lateinit var context: Context

	constructor(interactor:ActivedVehicleInteractor){
		this.activedVehicleInteractor = interactor
	}

	constructor(){}

	/**
	 * attachContext must run first, because reading the lateinit context before then throws
	 * UninitializedPropertyAccessException.
	 */
	override fun requestByTicket(params:DeviceLocationParams) {
		disposables.add(activedVehicleInteractor.fetchVehicleByTicket(context, params, this))
	}

	override fun requestByQrCode(params:CallbackParams) {
		disposables.add(activedVehicleInteractor.fetchVehicleByQrCode(context, params, this))
	}

	/**
	 * attachView must have run before any result arrives, since view is lateinit.
	 */
	override fun onError(strError: ErrorMessage) {
		this.view.showLoading(false)
		this.view.showError(strError)
	}

	override fun onSuccess(activedVehicleResponse: ActivedVehicleEnvelope) {
		this.view.showLoading(false)
		this.view.showVehicle(activedVehicleResponse)
	}

	override fun attachView(view:ActivedVehicleView) {
		this.view = view
	}

	/**
	 * clear disposes all pending lookups but, unlike dispose, lets the composite accept new ones
	 * later.
	 */
	override fun clearView() {
		disposables.clear()
	}

	override fun attachContext(context:Context){
		this.context = context
	}

}
