package info

import app.session2.SessionTokens
import ui.base.ScreenView

interface InfoPresenter : ScreenView<InfoView> {
    /**
     * Outcome reaches the rendered InfoView through its callbacks, not returned.
     */
    fun loadInfo(sessionTokens: SessionTokens)
}
