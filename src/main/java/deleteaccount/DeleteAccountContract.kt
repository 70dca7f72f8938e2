/*
 * Adds to ScreenView<DeleteAccountView> the single deleteAccount action, which takes the user's
 * session.
 */
package deleteaccount

import app.session.UserSession
import ui.base.ScreenView

interface DeleteAccountContract : ScreenView<DeleteAccountView> {
    fun deleteAccount(params: UserSession)
}
