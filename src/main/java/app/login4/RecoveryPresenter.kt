package app.login4

import app.request4.LoginRequest
import app.request4.PasswordRequest
import app.request4.VerifyCodeRequest
import ui.base.ScreenView

/**
 * doRecoveryStep takes the PasswordRequest used by changePassword, and doRecoveryReset takes the
 * VerifyCodeRequest used by validateCode.
 */
public interface RecoveryPresenter : ScreenView<PasswordView> {
    public fun doRecoveryCheck(request: LoginRequest)

    public fun doRecoveryStep(request: PasswordRequest)

    public fun doRecoveryReset(request: VerifyCodeRequest)

    /** The code step's and the new-password step's buttons name the calls this way. */
    public fun verifyCode(params: VerifyCodeRequest) = doRecoveryReset(params)

    public fun requestPassword(request: PasswordRequest) = doRecoveryStep(request)
}
