/*
 * Declares the password-recovery network contract. check, reset and step each take a Context, a
 * request and a listener, and return a Disposable for cancelling. check pairs with
 * RecoveryCallback, reset with RecoveryCodeCallback, and step with RecoveryResultCallback. Each
 * callback has an onError(ErrorMessage) path plus one method for that call's typed response.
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
import io.reactivex.disposables.Disposable

/**
 * Each call gets its own callback type because each returns a different response type. Like
 * LoginInteractor, every method returns an Disposable.
 */
public interface RecoveryInteractor {

    public interface RecoveryCallback {
        public fun onResponseError(response: NewPasswordResponse)

        public fun onError(error: ErrorMessage)
    }

    public interface RecoveryCodeCallback {

        public fun onSuccess(response: ValidateCodeEnvelope)

        public fun onError(error: ErrorMessage)
    }

    public interface RecoveryResultCallback {

        public fun onCheckError(response: ChangePasswordEnvelope)

        public fun onError(error: ErrorMessage)
    }

    public fun check(context: Context, request: LoginRequest, listener: RecoveryCallback) : Disposable

    public fun reset(context: Context, request: VerifyCodeRequest, listener: RecoveryCodeCallback) : Disposable

    public fun step(context: Context, request: PasswordRequest, listener: RecoveryResultCallback) : Disposable


}
