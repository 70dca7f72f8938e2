/*
 * Presenter contract that binds a SubscriptionView and starts the request from a
 * SecureLoginRequest.
 */
package app.subscription

import api.request.SecureLoginRequest
import ui.base.ScreenView

interface SubscriptionPresenter : ScreenView<SubscriptionView> {

    fun login(params: SecureLoginRequest)

}
