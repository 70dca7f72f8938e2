/*
 * Presenter contract that adds login and register entry points to ScreenView for a LoginView.
 */
package app.login5

import app.request6.SessionData
import app.request6.TicketData
import ui.base.ScreenView

interface LoginPresenter : ScreenView<LoginView> {


    fun login(data: TicketData?)
    fun register(data: SessionData?)
}
