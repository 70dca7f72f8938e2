package app.login2

import api.request2.IssueParams

import ui.base.ScreenView

/**
 * Presenter bound to a LoginView; the login payload may be null.
 */
interface LoginPresenter : ScreenView<LoginView> {
	fun login(requestPayload: IssueParams?)
}
