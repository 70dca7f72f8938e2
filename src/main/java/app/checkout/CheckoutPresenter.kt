package app.checkout

import ui.base.ScreenView
import userrequest.UserIdentityParams
import userrequest.UserVerificationParams

/**
 * render and attachContext must be called before either checkout method.
 */
interface CheckoutPresenter : ScreenView<CheckoutView> {
    fun checkoutCard(params: UserVerificationParams)
    fun checkoutTicket(params: UserIdentityParams)
}
