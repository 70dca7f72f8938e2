package app.login4

import app.request4.AddressRequest
import ui.base.ScreenView

interface UserPresenter : ScreenView<UserView> {
    /**
     * Shows loading, then reports once through UserView.
     */
    fun submitUser(request: AddressRequest)
}
