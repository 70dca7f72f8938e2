/*
 * Presenter contract for a registration screen, with a single register call.
 */
package app.auth

import app.request.PaymentRequest
import ui.base.ScreenView

interface RegisterPresenter : ScreenView<RegisterView> {
    fun register(request: PaymentRequest)
}
