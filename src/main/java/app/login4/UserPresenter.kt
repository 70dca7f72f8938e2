package app.login4

import app.request4.AddressRequest
import ui.base.ScreenView

interface UserPresenter : ScreenView<UserView> {
    /**
     * Shows loading, then reports once through UserView.
     */
    fun submitUser(request: AddressRequest)

    /**
     * Sends the address form for the stored user. The complement, kind, id and source arguments are
     * the screen's own; the request (ws49) carries the fields it names.
     */
    fun setAddress(address: String, number: String, district: String, zipcode: String, complement: String, info: String,
                   state: String, city: String, kind: Int, id: String, source: String)
}
