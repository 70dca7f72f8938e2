package app.presenter.route

import ui.base.ScreenView
import app.request.RouteRequest

/**
 * Presenter for a RouteView that can also start a route request.
 */
interface RoutePresenter : ScreenView<RouteView> {
    fun requestRoute(params: RouteRequest)
}
