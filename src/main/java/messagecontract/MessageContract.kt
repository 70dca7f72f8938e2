/*
 * Adds to ScreenView<MessageView> the single sendMessage action, which takes the session tokens.
 */
package messagecontract

import session2.SessionTokens
import ui.base.ScreenView

interface MessageContract : ScreenView<MessageView> {
    fun sendMessage(params: SessionTokens)
}
