/*
 * Presenter contract that starts a session and collects subscriptions for later disposal.
 */
package session

import io.reactivex.disposables.Disposable
import ui.base.ScreenView

interface SessionPresenter : ScreenView<SessionView> {
    fun startSession(database: String): Disposable

    fun addObserver(sessionObservable: Disposable)
}
