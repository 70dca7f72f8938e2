/*
 * Presenter contract that binds a PromotionalCodeView and applies a code request.
 */
package app.promotional

import api.request.CodeLocationRequest

import ui.base.ScreenView

interface PromotionalCodePresenter : ScreenView<PromotionalCodeView> {
	fun applyCode(requestPayload: CodeLocationRequest?)
}
