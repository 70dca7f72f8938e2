/*
 * Contract for running a promotional-code request that reports to a ResultListener and returns the
 * Disposable that cancels it.
 */
package app.promotional

import android.content.Context

import api.request.CodeLocationRequest

import app.binding.ResultListener
import io.reactivex.disposables.Disposable

interface PromotionalCodeInteractor {
	fun execute(
		context: Context?,
		loginRequest: CodeLocationRequest?,
		listener: ResultListener
	): Disposable
}
