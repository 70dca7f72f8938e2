/*
 * Connects a TransferView to a TransferInteractor by passing itself as the listener for every
 * request and routing each callback to view updates. attachContext and attachView must run before
 * any load method, because the lateinit fields throw if they are read while unset. Each started
 * request is kept in a CompositeDisposable so clearView can cancel all pending replies.
 */
package app.login

import android.content.Context
import app.login.TransferInteractor.TransferListener
import app.model2.ErrorMessage
import app.request5.ImeiParams
import app.request5.LocationParams
import app.request5.ProfileParams
import app.request5.SectorParams
import app.response.RateEnvelope as ListOpenRatesResponse
import app.response.OpenRatesResponse as ListRatesResponse
import io.reactivex.disposables.CompositeDisposable

class LoginPresenterImpl() : TransferPresenter, TransferListener {

    /**
     * Set by the secondary constructor or directly from outside; it must be set before any load
     * method runs.
     */
    lateinit var interactor: TransferInteractor
    private lateinit var view: TransferView
    private val compositeDisposable = CompositeDisposable()
    private lateinit var context: Context

    constructor(interactor: TransferInteractor) : this() {
        this.interactor = interactor
    }

    override fun loadLocation(request: LocationParams) {
        // Location and sector requests enable submit instead of showing loading, and their replies
        // turn submit off again.
        view.setSubmitEnabled(true)
        compositeDisposable.add(interactor.executeLocation(context, request, this))
    }

    override fun loadSector(request: SectorParams) {
        view.setSubmitEnabled(true)
        compositeDisposable.add(interactor.executeSector(context, request, this))
    }

    override fun loadImei(request: ImeiParams) {
        // IMEI and profile requests show loading, and each of their replies turns it off, through
        // onResponse, onError or onFailure.
        view.showLoading(true)
        compositeDisposable.add(interactor.executeImei(context, request, this))
    }

    override fun loadProfile(request: ProfileParams) {
        view.showLoading(true)
        compositeDisposable.add(interactor.executeProfile(context, request, this))
    }

    // TransferPresenter
    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun clearView() {
        // clear() disposes pending requests but leaves the composite usable, so the presenter can
        // start new requests after this.
        compositeDisposable.clear()
    }
    override fun attachView(view: TransferView) {
        this.view = view as TransferView
    }


    override fun onResponse(response: Any) {
        // ListOpenRatesResponse arrives from the sector and location requests; any other type is
        // cast to ListRatesResponse, which the IMEI and profile requests send, so successful
        // replies of those two go to showValidationError.
        if (response is ListOpenRatesResponse) {
            view.setSubmitEnabled(false)
            view.showResult(response)
        } else {
            view.showLoading(false)
            view.showValidationError(response as ListRatesResponse)
        }
    }

    override fun onError(strError: ErrorMessage) {
        // Resets both loading and submit, because onError can come from any of the four requests.
        view.showLoading(false)
        view.setSubmitEnabled(false)
        view.showError(strError)
    }

    override fun onFailure(error: ErrorMessage) {
        // Leaves the submit state unchanged, since only the profile and IMEI requests call
        // onFailure.
        view.showLoading(false)
        view.showFailure(error)
    }
}
