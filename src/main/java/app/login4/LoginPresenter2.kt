/*
 * Login presenter contract: one doLogin method for each login request type, with render,
 * attachContext and clearView inherited from ScreenView and bound to LoginView2.
 */
package app.login4

import app.request4.RegisterRequest
import app.request4.SessionRequest
import app.request4.UpdateProfilePictureRequest
import app.request4.UpdateUserRequest
import app.request4.ValidateEmailRequest
import app.request4.ValidateSmsRequest
import ui.base.ScreenView

public interface LoginPresenter2: ScreenView<LoginView2> {
    public companion object {
        val INITIAL_VALUE: Int = 0
    }

    public fun doLoginWithAccount(request: ValidateEmailRequest)

    public fun doLoginWithToken(request: RegisterRequest)

    public fun doLoginWithSocial(request: UpdateProfilePictureRequest)

    public fun doLoginWithCode(request: ValidateSmsRequest)

    public fun doLoginWithCredentials(request: SessionRequest)

    public fun doLoginWithSession(request: UpdateUserRequest)
}
