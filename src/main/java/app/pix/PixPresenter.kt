/*
 * Presenter contract for the Pix screen: bind a PixView and submit credentials.
 */
package app.pix

import app.auth3.Credentials
import ui.base.ScreenView

interface PixPresenter : ScreenView<PixView> {
    fun submit(credential: Credentials)
}
