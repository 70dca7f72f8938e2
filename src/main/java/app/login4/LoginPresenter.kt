/*
 * Presents the result of a SecondaryInteractor request on a ViewContract. render and attachContext
 * must have run, and the interactor must be set, before startLoad, because startLoad reads those
 * lateinit fields and an unset one throws. startLoad records the code, puts the view into its
 * loading state and keeps the request's Disposable. The listener callbacks then undo that state
 * and hand the response or the error to the view, while clearView disposes requests still pending.
 */
package app.login4

import android.content.Context
import app.model2.ErrorMessage
import app.request4.UserUpdateRequest
import app.response.CardResponse
import io.reactivex.disposables.CompositeDisposable

class LoginPresenter : PresenterContract, SecondaryInteractor.SecondaryInteractorListener {

    lateinit var view: ViewContract
    lateinit var userInteractor: SecondaryInteractor
    val disposables = CompositeDisposable()
    /**
     * Kept so the callback restores the same control that startLoad changed; a second startLoad
     * before the first result overwrites it.
     */
    var requestCode: Int = 0
    lateinit var context: Context

    constructor() {}

    constructor(interactor: SecondaryInteractor) {
        this.userInteractor = interactor
    }

    override fun onError(strError: ErrorMessage) {
        setLoading(false, requestCode)
        view.showError(strError)
    }

    override fun onSuccess(response: CardResponse) {
        setLoading(false, requestCode)
        view.showResult(response)
    }

    /**
     * A code of 0 toggles showLoading, and any other code passes the flag to setSubmitEnabled,
     * e.g. startLoad(r, 5) calls setSubmitEnabled(true) and the later callback calls
     * setSubmitEnabled(false).
     */
    fun setLoading(isLoading: Boolean, countryDialingCode: Int) {
        if (countryDialingCode == 0) {
            view.showLoading(isLoading)
        } else {
            view.setSubmitEnabled(isLoading)
        }
    }

    override fun render(view: ViewContract) {
        this.view = view
    }

    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun clearView() {
        disposables.clear()
    }

    override fun startLoad(request: UserUpdateRequest, countryDialingCode: Int) {
        this.requestCode = countryDialingCode
        setLoading(true, countryDialingCode)
        disposables.add(userInteractor.requestSecondary(context, request, this))
    }
}
