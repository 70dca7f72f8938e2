package app.login4

import app.request4.UserGlobalIdRequest
import ui.base.ScreenView

interface LoginPresenterContract : ScreenView<LoginView> {

    /**
     * Starts the login request; the outcome is delivered to LoginView.
     */
    fun submit(request: UserGlobalIdRequest)

    /** The terms dialog's accept button names the same call this way. */
    fun fetchUserGlobalId(request: UserGlobalIdRequest) = submit(request)
}
