/*
 * Screen contract over RequestViewState that also displays SMS and email request parameters.
 */
package app.interactor

import app.api.usage.ParkingParams
import app.api.usage.UsageTokenParams
import ui.base.ScreenView

interface RequestView : ScreenView<RequestViewState> {
    fun showSmsRequest(params: UsageTokenParams)

    fun showEmailRequest(params: ParkingParams)
}
