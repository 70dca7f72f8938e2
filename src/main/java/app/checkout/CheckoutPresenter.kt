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
    /** The no-document status update (ws68) under the name the choose-document screen's link calls. */
    fun sendIdentity(params: UserIdentityParams) = checkoutTicket(params)
}
