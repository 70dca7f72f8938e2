/*
 * Drives the login screen by forwarding each doLogin call to LoginInteractor, with itself as the
 * callback. Each request shows loading first and hides it in either callback path. The view then
 * receives the error or the response. Every returned Disposable goes into one CompositeDisposable.
 * The order of calls matters: render and attachContext must run before any doLogin, because view
 * and context are lateinit and would throw if read unset.
 */
package app.login4

import android.content.Context
import app.model2.ErrorMessage
import app.request4.RegisterRequest
import app.request4.SessionRequest
import app.request4.UpdateProfilePictureRequest
import app.request4.UpdateUserRequest
import app.request4.ValidateEmailRequest
import app.request4.ValidateSmsRequest
import app.response.LoginResponse
import io.reactivex.disposables.CompositeDisposable

public class LoginPresenterImpl2 : LoginPresenter2, LoginInteractor.LoginCallback {
    private lateinit var loginInteractor: LoginInteractor
    private lateinit var view: LoginView2

    /**
     * Holds every pending login call. clear() disposes them but leaves the composite usable, so
     * logins after clearView still get tracked.
     */
    private var disposables = CompositeDisposable()
    private lateinit var context: Context

    public constructor(loginInteractor: LoginInteractor) {
        this.loginInteractor = loginInteractor
    }

    /**
     * Leaves loginInteractor unset, so any doLogin call on an instance built this way throws until
     * the interactor is assigned.
     */
    public constructor() {

    }

    override fun doLoginWithAccount(request: ValidateEmailRequest) {
        view.showLoading(true)
        // Loading is shown before the call starts. The presenter is passed as the LoginCallback,
        // so its onError or onInvalidResponse ends the loading.
        disposables.add(loginInteractor.loginWithAccount(context, request,this))
    }

    override fun onError(error: ErrorMessage) {
        view.showLoading(false)
        view.showError(error)
    }

    override fun onInvalidResponse(body: LoginResponse) {
        view.showLoading(false)
        view.showResponse(body)
    }

    override fun doLoginWithToken(request: RegisterRequest) {
        view.showLoading(true)
        disposables.add(loginInteractor.loginWithToken(context, request,this))
    }

    override fun doLoginWithSocial(request: UpdateProfilePictureRequest) {
        view.showLoading(true)
        disposables.add(loginInteractor.loginWithSocial(context, request,this))
    }

    override fun doLoginWithCode(request: ValidateSmsRequest) {
        view.showLoading(true)
        disposables.add(loginInteractor.loginWithCode(context, request,this))
    }

    override fun doLoginWithCredentials(request: SessionRequest) {
        view.showLoading(true)
        disposables.add(loginInteractor.loginWithCredentials(context, request,this))
    }

    override fun doLoginWithSession(request: UpdateUserRequest) {
        view.showLoading(true)
        disposables.add(loginInteractor.loginWithSession(context, request,this))
    }


    override fun render(view: LoginView2) {
        this.view = view
    }

    override fun clearView() {
        // This disposes every in-flight login, so no callback reaches the view after it is
        // cleared.
        disposables.clear()
    }

    override fun attachContext(context: Context) {
        this.context = context
    }
}
