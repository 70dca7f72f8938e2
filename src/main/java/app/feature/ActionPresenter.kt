/*
 * Presenter contract for a screen that loads one action using stored tokens.
 */
package app.feature

import app.auth2.TokenStore
import ui.base.ScreenView

interface ActionPresenter : ScreenView<ActionView> {

    fun loadAction(tokenStore: TokenStore)
}
