/*
 * Presenter contract for a login screen, with a single login call taking credentials.
 */
package app.auth

import auth.Credentials
import ui.base.ScreenView

interface LoginPresenter : ScreenView<LoginView> {
    fun login(credentials: Credentials)
}
