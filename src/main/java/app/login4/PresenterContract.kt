/*
 * A ScreenView over ViewContract that starts a load from a UserUpdateRequest and an integer code.
 */
package app.login4

import app.request4.UserUpdateRequest
import ui.base.ScreenView

interface PresenterContract : ScreenView<ViewContract> {

    fun startLoad(tokenRequest: UserUpdateRequest, countryDialingCode: Int)
}
