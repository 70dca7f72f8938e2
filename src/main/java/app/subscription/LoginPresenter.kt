/*
 * Presenter contract that binds a LoginView and starts a login from a PaymentSession.
 */
package app.subscription

import app.session3.PaymentSession
import ui.base.ScreenView

interface LoginPresenter : ScreenView<LoginView> {

    fun login(params: PaymentSession)

}
