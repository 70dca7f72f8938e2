/*
 * Drives the password-recovery screen by forwarding three requests to a RecoveryInteractor and
 * passing their results to a PasswordView. The presenter is the listener for all three interactor
 * calls, so every reply comes back to its own callbacks, and each callback clears the loading
 * state before showing the outcome. render, attachContext and the interactor must all be set
 * before any doRecovery call, or the lateinit access throws. Every returned Disposable goes into
 * one CompositeDisposable, which clearView empties.
 */
package app.login4

import android.content.Context
import app.model2.ErrorMessage
import app.request4.LoginRequest
import app.request4.PasswordRequest
import app.request4.VerifyCodeRequest
import app.response.ChangePasswordEnvelope
import app.response.NewPasswordResponse
import app.response.ValidateCodeEnvelope
import io.reactivex.disposables.CompositeDisposable

class PasswordPresenter2(): RecoveryPresenter,
        RecoveryInteractor.RecoveryCallback,
        RecoveryInteractor.RecoveryResultCallback,
        RecoveryInteractor.RecoveryCodeCallback {
    lateinit var newPasswordInteractor: RecoveryInteractor
    private lateinit var view: PasswordView
    private val disposables = CompositeDisposable()
    private lateinit var context: Context

    constructor(interactor: RecoveryInteractor): this(){
        this.newPasswordInteractor = interactor
    }

    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun doRecoveryStep(request: PasswordRequest) {
        view.setLoading(true)
        disposables.add(newPasswordInteractor.step(context, request, this))
    }

    override fun doRecoveryCheck(request: LoginRequest) {
        view.setLoading(true)
        disposables.add(newPasswordInteractor.check(context, request, this))
    }

    override fun doRecoveryReset(request: VerifyCodeRequest) {
        view.setLoading(true)
        disposables.add(newPasswordInteractor.reset(context, request, this))
    }

    /**
     * One onError serves all three callback interfaces, so a failure in any request ends in
     * showErrorMessage.
     */
    override fun onError(error: ErrorMessage) {
        view.setLoading(false)
        view.showErrorMessage(error)
    }

    override fun onSuccess(response: ValidateCodeEnvelope) {
        view.setLoading(false)
        view.showSuccess(response)
    }

    override fun onResponseError(response: NewPasswordResponse) {
        view.setLoading(false)
        view.showResponseError(response)
    }

    override fun onCheckError(response: ChangePasswordEnvelope) {
        view.setLoading(false)
        view.showCheckError(response)
    }

    override fun render(view: PasswordView) {
        this.view = view
    }

    override fun clearView(){
        // clear disposes pending calls but leaves the container reusable, so later doRecovery
        // calls still work.
        disposables.clear()
    }
}
