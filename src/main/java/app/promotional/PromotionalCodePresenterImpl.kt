/*
 * Connects a PromotionalCodeView to a PromotionalCodeInteractor and serves as its ResultListener.
 * view and context are lateinit, so render and attachContext must run before applyCode. Every
 * callback turns loading off before passing the error or the TicketsEnvelope to the view.
 */
package app.promotional

import android.content.Context

import api.request.CodeLocationRequest

import app.binding.ResultListener

import app.model2.ErrorMessage

import app.response.TicketsEnvelope
import io.reactivex.disposables.CompositeDisposable

class PromotionalCodePresenterImpl() : PromotionalCodePresenter, ResultListener {
	private val disposables = CompositeDisposable()
	private lateinit var view: PromotionalCodeView
	private lateinit var context: Context
	private lateinit var promotionalCodeInteractor: PromotionalCodeInteractor
	
	/**
	 * The no-argument constructor leaves the interactor unset; only this constructor makes
	 * applyCode usable.
	 */
	constructor(promotionalCodeInteractor: PromotionalCodeInteractor) : this() {
		this.promotionalCodeInteractor = promotionalCodeInteractor
	}
	
	override fun applyCode(requestPayload: CodeLocationRequest?) {
		view.showLoading(true)
		// The Disposable for each request is kept in the composite.
		disposables.add(promotionalCodeInteractor.execute(context, requestPayload, this))
	}
	
	override fun showError(strError: ErrorMessage) {
		view.showLoading(false)
		view.showError(strError)
	}
	
	/**
	 * This is the success path: the envelope is cast to TicketsEnvelope and throws for any other
	 * type.
	 */
	override fun onFailure(response: Any) {
		view.showLoading(false)
		view.showResult(response as TicketsEnvelope)
	}
	
	override fun render(view: PromotionalCodeView) {
		this.view = view
	}
	
	override fun attachContext(context: Context) {
		this.context = context
	}
	
}
