/*
 * Connects a LoginView to a LoginInteractor and acts as the interactor's ResultListener. view and
 * context are lateinit, so render and attachContext must run before login. Each login turns
 * loading on, and every callback turns it off again before forwarding the outcome.
 */
package app.login2

import android.content.Context

import api.request2.IssueParams

import app.binding.ResultListener

import app.model2.ErrorMessage

import app.response.LoginEnvelope
import app.response.StationInsertProblemEnvelope
import io.reactivex.disposables.CompositeDisposable

class LoginPresenterImpl() : LoginPresenter, ResultListener {
	private val disposables = CompositeDisposable()
	private lateinit var view: LoginView
	private lateinit var context: Context
	private lateinit var interactor: LoginInteractor

	/**
	 * The no-argument constructor leaves interactor unset; only this constructor makes login
	 * usable.
	 */
	constructor(interactor: LoginInteractor) : this() {
		this.interactor = interactor
	}

	override fun login(requestPayload: IssueParams?) {
		view.showLoading(true)
		// The Disposable is collected so that clearView can cancel pending requests; a null return
		// throws here.
		disposables.add(interactor.login(context, requestPayload, this)!!)
	}

	override fun showError(strError: ErrorMessage) {
		view.showLoading(false)
		view.showError(strError)
	}

	/**
	 * Receives the successful envelope: a StationInsertProblemEnvelope goes to showSuccess, and
	 * anything else is cast to LoginEnvelope.
	 */
	override fun onFailure(response: Any) {
		view.showLoading(false)
		when (response) {
			is StationInsertProblemEnvelope -> view.showSuccess(response)
			else -> view.onLoginResponse(response as LoginEnvelope)
		}
	}

	override fun render(view: LoginView) {
		this.view = view
	}

	override fun attachContext(context: Context) {
		this.context = context
	}

	/**
	 * clear cancels pending requests but keeps the composite usable for later logins.
	 */
	override fun clearView() {
		disposables.clear()
	}

}
