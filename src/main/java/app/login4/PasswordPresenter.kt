/*
 * Submits a ValidationTokenRequest through ProfileInteractor.fetchProfile, with itself as the
 * callback. Loading is shown before the call and hidden on onError or onResponse. view and context
 * are lateinit, so render and attachContext must run before submit. Only the one-argument
 * constructor sets the interactor. clearView disposes pending calls through the
 * CompositeDisposable.
 */
package app.login4

import android.content.Context
import app.model2.ErrorMessage
import app.request4.ValidationTokenRequest
import app.response.ValidateTokenEnvelope
import io.reactivex.disposables.CompositeDisposable

public class PasswordPresenter : StationActionDelegate, ProfileInteractor.ProfileCallback {

    private lateinit var interactor: ProfileInteractor
    private lateinit var view: ProfileView

    private var disposables = CompositeDisposable()
    private lateinit var context: Context

    public constructor(interactor: ProfileInteractor) {
        this.interactor = interactor
    }

    public constructor() {

    }

    override fun onError(error: ErrorMessage) {
        view.showLoading(false)
        view.showError(error)
    }

    override fun onResponse(response: ValidateTokenEnvelope) {
        view.showLoading(false)
        view.showResult(response)
    }

    override fun render(view: ProfileView) {
        this.view = view
    }

    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun submit(request: ValidationTokenRequest) {
        view.showLoading(true)
        disposables.add(interactor.fetchProfile(context, request, this))
    }

    override fun clearView() {
        disposables.clear()
    }
}
