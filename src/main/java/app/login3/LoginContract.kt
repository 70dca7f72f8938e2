/*
 * Login presenter contract: binds a LoginView and starts a request.
 */
package app.login3

import api.request.ElderlyLocationRequest
import ui.base.ScreenView

interface LoginContract : ScreenView<LoginView> {
    fun login(request: ElderlyLocationRequest)
}
