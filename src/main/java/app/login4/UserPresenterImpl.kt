/*
 * Connects the address form to a UserInteractor2 and shows the outcome on a UserView. setAddress
 * reads the stored user and tokens from PreferenceStore, builds an AddressRequest and calls
 * submitUser, which turns on loading and keeps the returned Disposable. The presenter is its own
 * listener, so onSuccess and onError clear loading and update the view. render, attachContext and
 * the interactor constructor must come first, or the lateinit fields throw on use.
 */
package app.login4

import android.content.Context
import app.model2.ErrorMessage
import app.parse.PreferenceStore
import app.request4.AddressRequest
import app.response.AddressResponse
import io.reactivex.disposables.CompositeDisposable
import app.login4.UserInteractor2.UserInteractorListener

class UserPresenterImpl() : UserPresenter, UserInteractorListener {

    private lateinit var userInteractor: UserInteractor2
    private val disposables = CompositeDisposable()
    private lateinit var view: UserView
    private lateinit var context: Context

    constructor(interactor: UserInteractor2): this() {
        this.userInteractor = interactor
    }

    override fun attachContext(context: Context){
        this.context = context
    }

    override fun submitUser(request: AddressRequest) {
        view.setLoading(true)
        disposables.add(userInteractor.requestUser(context, request, this))
    }

    override fun setAddress(address: String, number: String, district: String, zipcode: String, complement: String, info: String,
                            state: String, city: String, kind: Int, id: String, source: String) {
        val preferences = PreferenceStore(context)
        // Only an empty userToken falls back to accessToken, as the other requests choose it.
        val token = if (preferences.userToken == "") preferences.accessToken else preferences.userToken
        // AddressRequest takes id, token, zipcode, address, district, city, state, number and info
        // in that order, which differs from setAddress's parameter order. A missing stored user
        // sends an empty id.
        submitUser(AddressRequest(preferences.getUser()?.id ?: "", token, zipcode, address, district, city, state, number, info))
    }

    override fun onSuccess(response: AddressResponse) {
        view.setLoading(false)
        view.showUserResponse(response)
    }

    override fun onError(error: ErrorMessage) {
        view.setLoading(false)
        view.showError(error)
    }

    override fun render(view: UserView) {
        this.view = view
    }

    override fun clearView() {
        // Disposes pending requests so no callback reaches a view that has gone.
        disposables.clear()
    }
}
