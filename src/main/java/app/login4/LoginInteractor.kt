/*
 * Declares the login network contract: six methods, each taking a Context, one request type and a
 * LoginCallback, and each returning a Disposable that the caller keeps so it can cancel the
 * pending call. Results come back only through LoginCallback: onError carries an ErrorMessage, and
 * onInvalidResponse carries the whole LoginResponse.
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
import io.reactivex.disposables.Disposable

public interface LoginInteractor {
    /**
     * In LoginInteractorImpl2, each emitted response or failure leads to exactly one call of one
     * of these two methods.
     */
    public interface LoginCallback {
        public fun onError(error: ErrorMessage)
        public fun onInvalidResponse(response: LoginResponse)
    }

    public fun loginWithAccount(context: Context, request: ValidateEmailRequest, listener: LoginCallback) : Disposable

    public fun loginWithToken(context: Context, request: RegisterRequest, listener: LoginCallback) : Disposable

    public fun loginWithSocial(context: Context, request: UpdateProfilePictureRequest, listener: LoginCallback) : Disposable

    public fun loginWithCode(context: Context, request: ValidateSmsRequest, listener: LoginCallback) : Disposable

    public fun loginWithCredentials(context: Context, request: SessionRequest, listener: LoginCallback) : Disposable

    public fun loginWithSession(context: Context, request: UpdateUserRequest, listener: LoginCallback) : Disposable
}
