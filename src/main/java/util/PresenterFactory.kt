package util

import data.DataModule
import app.login.LoginInteractorImpl
import app.login.LoginPresenterImpl
import app.login.TransferPresenter

/** Makes a screen's presenter from the module AppComponent hands over. */
object PresenterFactory {

    /** The rates presenter (open rates ws38, pay ws39, rates ws46/ws63). */
    @JvmStatic
    fun createRateDecoder(module: DataModule): TransferPresenter = LoginPresenterImpl(LoginInteractorImpl())

    /** The bike tickets' presenter (ws29 list, ws30 cancel, ws40 renew). */
    @JvmStatic
    fun createTicketDecoder(module: DataModule): app.login.RateView = app.util.AppHelper.createReader(module)
}
